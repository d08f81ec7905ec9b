/*
 * Wraps one shared Volley request queue with HTTP logging. Callers build a
 * VolleyHelper.JsonObjectRequest and pass it to add, which logs the method and URL and then
 * enqueues the request. The subclass logs the raw response or the error when Volley parses or
 * fails the request. It sends only a User-agent header taken from the WebView default.
 */
package com.syverex.SmoreApp.helpers

import android.util.AndroidRuntimeException
import android.webkit.WebSettings
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.syverex.SmoreApp.Smore
import org.json.JSONObject

class VolleyHelper {
    companion object {
        @JvmStatic
        val instance by lazy {
            VolleyHelper()
        }

        /**
         * Maps Volley's method codes to names for log lines; any code not listed, such as 4,
         * becomes "(METHOD_4)".
         */
        fun methodName(method: Int): String {
            return when (method) {
                Request.Method.GET -> "GET"
                Request.Method.POST -> "POST"
                Request.Method.PUT -> "PUT"
                Request.Method.DELETE -> "DELETE"
                Request.Method.PATCH -> "PATCH"
                else -> {
                    "(METHOD_${method})"
                }
            }
        }
    }

    var queue: RequestQueue = Volley.newRequestQueue(Smore.getInstance())

    fun <T: Any> add(request: Request<T>) {
        DILog.d("Volley", "---> HTTP ${methodName(request.method)} ${request.url}")
        if (request.body != null) {
            DILog.d("Volley", request.body.toString())
        }
        queue.add(request)
    }

    class JsonObjectRequest(
        method: Int,
        url: String,
        jsonRequest: JSONObject?,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener?) : com.android.volley.toolbox.JsonObjectRequest(
        method,
        url,
        jsonRequest,
        listener,
        errorListener
    ) {

        /**
         * Logs the headers and the body decoded as UTF-8 before the standard JSON parse, so the
         * body is logged even when parsing later fails.
         */
        override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
            DILog.d("Volley","<--- HTTP OK ${methodName(method)} ${url}")
            DILog.d("Volley", "${response.headers}")
            DILog.d("Volley", response.data.decodeToString())
            return super.parseNetworkResponse(response)
        }

        /**
         * specify "User-agent" header and just reuse the default mechanism of user-agent selection (WebSettings.getDefaultUserAgent)
         */
        override fun getHeaders(): MutableMap<String, String> {
            // The returned map holds only this header and replaces whatever the base request would
            // send; if the WebView lookup throws, the base headers are used instead.
            try {
                val ua = WebSettings.getDefaultUserAgent(Smore.getInstance().applicationContext)
                val headers = HashMap<String, String>()
                headers["User-agent"] = ua
                return headers
            } catch (e: AndroidRuntimeException) {
                return super.getHeaders()
            }
        }

        override fun deliverError(error: VolleyError) {
            DILog.d("Volley", "<--- HTTP ERR ${methodName(method)} ${url}")
            if (error.networkResponse != null) {
                val status = error.networkResponse.statusCode
                val data = error.networkResponse.data.decodeToString()
                DILog.reportError("Volley", "$status $data", error)
            } else {
                DILog.reportError("Volley", "error: ${error.localizedMessage}", error)
            }
            // Called after logging so that the request's error listener still receives the error.
            super.deliverError(error)
        }
    }
}
