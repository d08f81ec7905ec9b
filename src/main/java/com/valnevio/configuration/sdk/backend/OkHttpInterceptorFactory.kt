package com.valnevio.configuration.sdk.backend

import android.util.Log
import okhttp3.Interceptor

/**
 * Network interceptors of the configuration SDK's clients: each logs, under its tag, the URL and
 * the answer code of every request it sees on the wire.
 */
object OkHttpInterceptorFactory {
    @JvmStatic
    fun create(tag: String): Interceptor = Interceptor { chain ->
        val request = chain.request()
        val response = chain.proceed(request)
        Log.d(tag, "${request.method} ${request.url} -> ${response.code}")
        response
    }
}
