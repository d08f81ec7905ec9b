/*
 * Declares the Retrofit endpoint that fetches the read news articles for one identity. The
 * companion builds the single implementation from a Retrofit client and holds it.
 */
package com.valnevio.livedata.read_news

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

interface ReadNewsApi {

    companion object : ApiBase {
        /**
         * Only initialize sets this, so reading it before initialize throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ReadNewsApi

        override fun initialize(client: Retrofit) {
            instance = client.create(ReadNewsApi::class.java)
        }
    }

    @GET("/identity/{uuid}/read-news-articles")
    fun readNewsArticles(@Path(value = "uuid") uuid: String): LiveData<ApiResponse<ReadNewsArticlesResponse>>

}
