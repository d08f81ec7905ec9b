/*
 * Declares the Retrofit endpoint for daily trends, with a companion that holds the implementation
 * created from a Retrofit client. initialize must run before instance is read, since reading an
 * unset lateinit property throws.
 */
package com.valnevio.livedata.googletrends

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleTrendsApi {
    companion object : ApiBase {
        lateinit var instance: GoogleTrendsApi

        override fun initialize(client: Retrofit) {
            instance = client.create(GoogleTrendsApi::class.java)
        }
    }

    @GET("/trends/api/dailytrends")
    fun getGoogleTrends(
            @Query("ed")
            estimatedDay: String,
            @Query("geo")
            location: String
    ): LiveData<ApiResponse<String>>
}
