package com.valnevio.ads.network

import com.valnevio.ads.models.AdmixesSettings
import com.valnevio.ads.models.Data
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The ad API (base URL: the configuration parameter smore_ad_api).
 */
internal interface AdmixesApiService {

    /**
     * The global settings and the settings of each ad network of the application.
     */
    @GET("settings")
    suspend fun fetchSettings(
        @Query("appId") appId: String,
        @Query("uuId") uuId: String,
        @Query("apiKey") apiKey: String?
    ): ApiResponse<AdmixesSettings>

    /**
     * The ad to show in an ad slot (placement): its network, parameters and fallbacks.
     */
    @GET("ad")
    suspend fun fetchAd(
        @Query("appId") appId: String,
        @Query("uuId") uuId: String,
        @Query("timestamp") timestamp: String,
        @Query("appVersion") appVersion: String,
        @Query("ipAddress") ipAddress: String,
        @Query("sdkInt") sdkInt: Int,
        @Query("apiKey") apiKey: String?,
        @Query("adSlot") adSlot: String,
        @Query("availableANs") availableANs: String?
    ): ApiResponse<Data>

    /**
     * The event counts of one ad network since the last report.
     */
    @FormUrlEncoded
    @POST("event")
    suspend fun sendEvent(
        @Field("applicationUuid") applicationUuid: String,
        @Field("deviceUuid") deviceUuid: String,
        @Field("networkUuid") networkUuid: String?,
        @Field("country") country: String?,
        @Field("requestCount") requestCount: Int,
        @Field("clickCount") clickCount: Int,
        @Field("impressionCount") impressionCount: Int,
        @Field("errorCount") errorCount: Int,
        @Field("apiKey") apiKey: String
    ): ApiResponse<Unit>
}
