package com.syverex.SmoreApp.api

import com.valnevio.livedata.MoshiInstanceHolder
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.SmoreError
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

// This checks the API for a 403 response. If the response body shows the
// token-expired error code, then it notifies a TokenExpirationListener.
class TokenExpirationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code == 403) {
            val url = request.url.toString()

            // A 403 from the identity/access token call does not notify the listener.
            if (!url.contains("/identity?with=ab_groups,access_token")) {
                val responseBodyString = response.peekBody(Long.MAX_VALUE).string()
                if (responseBodyString != null) {
                    val errorMessage = try {
                        MoshiInstanceHolder.instance.adapter(SmoreError::class.java).fromJson(responseBodyString)
                    } catch (e: Exception) {
                        Timber.d(e, "403 response body is not a readable error")
                        null
                    }
                    // A null parse result or a null code does not compare as true, so nothing
                    // fires.
                    if (errorMessage?.code?.equals(ApiError.TOKEN_EXPIRED.code) == true) {
                        // If no listener is registered, the expired token is only logged.
                        Smore.getInstance().mTokenExpirationListener?.onTokenExpired()
                        Timber.d("Logging user out because token has expired")
                    }
                }
            }
        }
        // Every response, 403 or not, is passed back to the caller.
        return response
    }
}
