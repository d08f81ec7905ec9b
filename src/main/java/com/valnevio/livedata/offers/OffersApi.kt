/*
 * Declares a Retrofit GET endpoint returning the offers for one identity uuid as LiveData of
 * ApiResponse<OffersResponse>.
 */
package com.valnevio.livedata.offers

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

interface OffersApi {

    @GET("/identity/{uuid}/get-offers")
    fun getShopOffersLiveData(
        @Path("uuid") uuid: String,
    ): LiveData<ApiResponse<OffersResponse>>

    companion object: ApiBase {
        // Reading this before initialize has run throws, because a lateinit property has no value
        // until set.
        lateinit var instance: OffersApi

        override fun initialize(client: Retrofit) {
            instance = client.create(OffersApi::class.java)
        }
    }
}
