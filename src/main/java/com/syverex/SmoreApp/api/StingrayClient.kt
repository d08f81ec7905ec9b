/*
 * Builds the Retrofit implementation of StingrayApi once per StingrayClient. An OkHttp client logs
 * each call and stamps client, device and language headers onto it. In test mode it also routes
 * calls through RestClient's test interceptor. Moshi parses bodies, and LiveDataCallAdapterFactory
 * lets API methods return LiveData.
 */
package com.syverex.SmoreApp.api

import com.syverex.SmoreApp.Smore
import com.valnevio.livedata.LiveDataCallAdapterFactory
import com.valnevio.livedata.MoshiInstanceHolder
import com.syverex.SmoreApp.helpers.Util
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class StingrayClient {

    var stingrayApi: StingrayApi

    init {
        // Application interceptors run in the order they are added, so the logger sees each
        // request before the headers are put on.
        val client = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor("stingray"))
            .addInterceptor(Interceptor { chain ->
                val original = chain.request()

                // The language is read per request, so a change to the default locale applies to
                // the next call.
                val language = Locale.getDefault().language
                // Copies the request with the extra headers, keeping its method and body.
                val requestBuilder = original
                    .newBuilder()
                    .addHeader("X-Client-Id", "YOUR_STINGRAY_CLIENT_ID")
                    .addHeader("X-Device-Id", Util.getAndroidId())
                    .addHeader("X-Language", language)
                    .method(original.method, original.body)
                chain.proceed(requestBuilder.build())
            })
            .apply { if (Smore.isTest()) addInterceptor(RestClient.testInterceptor { "/stingray" }) }
            .build()
        stingrayApi = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(MoshiInstanceHolder.instance))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .client(client)
            .baseUrl("https://music-service.stingray.com/api/v1/")
            .build().create(StingrayApi::class.java)
    }

    private fun loggingInterceptor(tag: String): Interceptor {
        val logging = HttpLoggingInterceptor(TimberLogger(tag))
        // BASIC logs only the request and response lines, not headers or bodies, so the added
        // headers are not written out.
        logging.level = HttpLoggingInterceptor.Level.BASIC
        return logging
    }
}
