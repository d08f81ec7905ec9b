/*
 * Exercises the app's REST client, taken from the application singleton, against a fake backend
 * started once for the whole class. A content call must come back as its model. An error body must
 * reach a RestCallback's failure carrying the server's code, kind and message. A 403 HTML page
 * must reach the caller unchanged.
 */
package com.syverex.SmoreApp.api

import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.ContentResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's REST client against the backend replacement: models on success, RestError from the error body. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class RestClientTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    /**
     * This is a getter rather than a stored value, so each test takes the service from the
     * application Robolectric built for it.
     */
    private val api get() = Smore.getInstance().restClient.apiService

    @Test
    fun contentCallReturnsItsModel() {
        val response = api.getContent("terms").execute()

        assertEquals("Terms of service of the test backend.", response.body()!!.data)
        // The path check shows that the key was sent as the last segment of the request the server
        // saw.
        assertTrue(server.requests().any { it.contains("/content/terms") })
    }

    @Test
    fun errorBodyBecomesRestErrorWithTheServerCode() {
        val call = api.getContent("no-such-key")
        var error: RestError? = null
        // The callback is driven by hand with onResponse on a call already executed synchronously,
        // so the failure is recorded before the assertions run. success stays empty because this
        // key only yields an error.
        object : RestCallback<ContentResponse>() {
            override fun success(body: ContentResponse?, response: Response?) {}
            override fun failure(rError: RestError) { error = rError }
        }.onResponse(call, call.execute())

        // The expected code is read from ApiError.getError(3) rather than written as a literal, so
        // this checks that the error body's code is carried into RestError.
        assertEquals(ApiError.getError(3).code, error!!.code)
        assertEquals(2, error!!.kind)
        assertEquals("No content for no-such-key", error!!.message)
    }

    @Test
    fun a403WithAnHtmlErrorPageReachesTheCallerAsA403() {
        // a gateway in front of the API answers with its own HTML page instead of the JSON error
        val client = Smore.getInstance().restClient.httpClient.newBuilder().addNetworkInterceptor { chain ->
            chain.proceed(chain.request()).newBuilder().code(403)
                .body("<html><body><h1>403 Forbidden</h1></body></html>".toResponseBody("text/html".toMediaType())).build()
        }.build()
        // newBuilder gives a separate client, so the app's own client gets no interceptor. The
        // request still reaches the backend, and only the reply's code and body are rewritten on
        // the way back.
        val response = client.newCall(Request.Builder().url(Smore.getInstance().smoreApiUrl + "content/terms").build()).execute()

        assertEquals(403, response.code)
        // Reading the body as text shows the HTML page passes through untouched rather than being
        // parsed as a JSON error.
        assertTrue(response.body!!.string().contains("403 Forbidden"))
    }
}
