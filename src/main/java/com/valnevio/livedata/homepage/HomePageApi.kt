/*
 * Declares two Retrofit GET calls to the same home-page path: one returns LiveData holding an
 * ApiResponse wrapper, and the other returns a plain Call that the caller executes.
 */
package com.valnevio.livedata.homepage

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

interface HomePageApi{
    companion object : ApiBase {
        fun getInstance() = instance

        @get:JvmName("instance")
        lateinit var instance: HomePageApi

        /**
         * This must run before instance or getInstance is read, because reading the lateinit field
         * earlier throws UninitializedPropertyAccessException.
         */
        override fun initialize(client: Retrofit) {
            instance = client.create(HomePageApi::class.java)
        }
    }

    @GET("/home-page")
    fun getHomePage(): LiveData<ApiResponse<HomePageResponse>>

    @GET("/home-page")
    fun getHomePageSync(): Call<HomePageResponse>
}
