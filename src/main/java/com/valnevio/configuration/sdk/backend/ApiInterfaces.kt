/*
 * Declares the Retrofit calls to the configuration endpoint and builds the client that serves
 * them. Both calls hit the same path with the same four query parameters. They differ only in the
 * type Gson parses the body into, ConfigurationResponseDto or UiConfigResponseDto. The api getter
 * assembles a new OkHttp client and Retrofit proxy on every read, so callers keep the result, as
 * ValnevioApi does through its lazy field.
 */
package com.valnevio.configuration.sdk.backend

import android.os.Handler
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestClient
import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterfaces {

    /**
     * Retrofit leaves out a query parameter whose argument is null, so a null id or version code
     * is simply absent from the URL.
     */
    @GET("/configurationAPI/v1")
    fun getConfiguration(
        @Query(PARAM_CLIENT_ID) clientId: String?,
        @Query(PARAM_APP_ID) appId: String?,
        @Query(PARAM_AFFILIATE_ID) affiliateId: String?,
        @Query(PARAM_APP_VERSION_CODE) appVersionCode: Int?
    ): Call<ConfigurationResponseDto?>

    @GET("/configurationAPI/v1")
    fun getUiConfiguration(
        @Query(PARAM_CLIENT_ID) clientId: String?,
        @Query(PARAM_APP_ID) appId: String?,
        @Query(PARAM_AFFILIATE_ID) affiliateId: String?,
        @Query(PARAM_APP_VERSION_CODE) appVersionCode: Int?
    ): Call<UiConfigResponseDto>



    companion object {
        private const val URL = "https://config-api.example"
        // Applied to read, write and connect alike, so each phase of a stalled call can wait about
        // ten seconds before it fails.
        private const val TIMEOUT_SEC = 10
        private const val TAG = "ConfigSdkApi"

        const val PARAM_CLIENT_ID = "clientId"
        const val PARAM_APP_ID = "appId"
        const val PARAM_AFFILIATE_ID = "affiliateId"
        const val PARAM_APP_VERSION_CODE = "appVersionCode"

        private val handler: Handler = Handler(Looper.getMainLooper())

        val api: ApiInterfaces
            get() {

                val client = OkHttpClient.Builder()
                    .readTimeout(TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                    .connectTimeout(TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                    .apply {
                        val interceptor = HttpLoggingInterceptor().apply {
                            // Full request and response bodies are logged only when Smore.isTest()
                            // is true; otherwise the logger records nothing.
                            level = if (Smore.isTest()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                        }
                        addInterceptor(interceptor)


                        val smoreIdInterceptor =
                            OkHttpInterceptorFactory.create(TAG)
                        // As a network interceptor it runs only for requests that actually go to
                        // the network, and it sees each request as sent, including redirects.
                        addNetworkInterceptor(smoreIdInterceptor)
                        // Application interceptors run in the order they were added, so this one
                        // comes after the logger.
                        if (Smore.isTest()) addInterceptor(RestClient.testInterceptor { "/config" })

                    }
                    .build()


                return Retrofit.Builder()
                    .baseUrl(URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterfaces::class.java)
            }
    }

}
