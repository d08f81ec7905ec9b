/*
 * Retrofit interface that fetches an onboarding variant by name, sent as the name query parameter.
 * Its companion holds the created service, and initialize must set instance before anything reads
 * it, or the read throws.
 */
package com.valnevio.livedata.remoteonboarding

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.data.model.RemoteOnboardingResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface RemoteOnboardingApi {

    @GET("/onboarding-variant")
    fun getOnboardingVariant(@Query("name") name: String): LiveData<ApiResponse<RemoteOnboardingResponse>>

    companion object : ApiBase {
        lateinit var instance: RemoteOnboardingApi

        override fun initialize(client: Retrofit) {
            instance = client.create(RemoteOnboardingApi::class.java)
        }
    }

}
