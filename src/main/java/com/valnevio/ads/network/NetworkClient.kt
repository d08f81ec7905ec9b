package com.valnevio.ads.network

import android.content.Context
import com.valnevio.ads.helpers.AConfigHelper
import com.skydoves.sandwich.ApiResponseCallAdapterFactory
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The client of the ad API. One instance is kept per base URL and user, and built again when the
 * configuration's ad API address or the user changes.
 */
internal class NetworkClient private constructor(
    val baseUrl: String,
    val userUuid: String
) {
    val apiService: AdmixesApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
        )
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
        .build()
        .create(AdmixesApiService::class.java)

    companion object {
        @Volatile
        private var instance: NetworkClient? = null

        /**
         * Throws IllegalArgumentException when the configuration has no ad API address yet.
         */
        fun getInstance(context: Context, userUuid: String): NetworkClient = synchronized(this) {
            val url = requireNotNull(AConfigHelper.adApiUrl()) { "smore_ad_api is not configured" }
                .let { if (it.endsWith("/")) it else "$it/" }
            instance?.takeIf { it.baseUrl == url && it.userUuid == userUuid }
                ?: NetworkClient(url, userUuid).also { instance = it }
        }
    }
}
