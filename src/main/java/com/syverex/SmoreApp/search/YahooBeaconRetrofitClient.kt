/*
 * Builds one Retrofit instance the first time client is read. It uses a shared OkHttp client whose
 * logging level and extra test interceptor depend on Smore.isTest().
 */
package com.syverex.SmoreApp.search

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object YahooBeaconRetrofitClient {
    /**
     * BODY level logs the full request and response bodies of every beacon call, in test builds only.
     */
    private val mHttpLoggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(if (Smore.isTest()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
    /**
     * In test builds, a second interceptor from RestClient is added after the logger; otherwise
     * only the logger is attached.
     */
    private val mOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(mHttpLoggingInterceptor)
        .apply { if (Smore.isTest()) addInterceptor(RestClient.testInterceptor()) }
        .build()

    var mRetrofit: Retrofit? = null

    val client: Retrofit
        get() {
            // mRetrofit is public and mutable, so a non-null value set from outside is returned
            // instead of a newly built one.
            if (null == mRetrofit) {
                mRetrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(mOkHttpClient)
                    .build()
            }

            return mRetrofit!!
        }
}
