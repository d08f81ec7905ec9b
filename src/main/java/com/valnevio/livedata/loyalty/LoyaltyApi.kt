/*
 * Declares the Retrofit call that posts to a per-identity day-streak path and returns the parsed
 * reply as LiveData. initialize must run before instance is read, or the lateinit access throws.
 */
package com.valnevio.livedata.loyalty

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Retrofit
import retrofit2.http.POST
import retrofit2.http.Path

interface LoyaltyApi {

    @POST("/identity/{uuid}/day-streak")
    fun checkLoyalty(
        @Path("uuid", encoded = false) uuid: String
    ): LiveData<ApiResponse<LoyaltyResponse>>

    companion object : ApiBase {
        lateinit var instance: LoyaltyApi
        override fun initialize(client: Retrofit) {
            instance = client.create(LoyaltyApi::class.java)
        }
    }
}
