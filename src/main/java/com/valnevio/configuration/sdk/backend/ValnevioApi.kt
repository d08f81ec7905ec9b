/*
 * Fetches configuration from the backend and hands it to listeners. loadConfiguration runs a
 * blocking call on an IO coroutine and retries connection failures up to five times. It reports
 * its result on the main thread, and a new call cancels the previous job through the shared
 * Statics.mainConfigJob. loadUiConfiguration instead enqueues an asynchronous Retrofit call and
 * reports from its callback. Both report success as status 0, and failure as null data with a code
 * and description.
 */
package com.valnevio.configuration.sdk.backend

import android.content.Context
import android.util.Log
import com.valnevio.configuration.sdk.Configuration
import com.valnevio.configuration.sdk.SdkUtils
import com.google.gson.JsonObject
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValnevioApi(private val mContext: Context, private val mConfig: Configuration) {

    interface ResponseListener {
        fun onConfigurationResponse(configuration: Map<String, String>?, statusCode: Int, statusDescription: String?)
    }

    interface UiConfigResponseListener {
        fun onUiConfigurationResponse(configuration: JsonObject?, statusCode: Int, statusDescription: String?)
    }

    fun loadConfiguration(listener: ResponseListener?) {
        // Cancelling the earlier job ends its retry loop at its next delay, so only the newest
        // request keeps retrying.
        Statics.mainConfigJob?.cancel()
        var retry = 0
        Statics.mainConfigJob = CoroutineScope(Dispatchers.IO).launch {

            // Each pass makes one request, and only connection-type exceptions loop again. That
            // allows at most five attempts before the 503 fallback below.
            while (retry < 5) {
                retry++

                try {
                    val res = Statics.mInterfaces.getConfiguration(
                        mConfig.propertyClientId,
                        mConfig.propertyAppId,
                        mConfig.propertyAffiliateId,
                        SdkUtils.getAppVersionCode(mContext)
                    ).execute()

                    val response = res.body()
                    // A body statusCode of 0 marks success; an HTTP 2xx carrying any other code
                    // counts as failure.
                    val isSuccess = res.isSuccessful && response != null && response.statusCode == 0

                    CoroutineScope(Dispatchers.Main).launch {

                        if (isSuccess) {
                            listener?.onConfigurationResponse(response!!.configuration, 0, null)

                        } else
                            if (response?.statusCode != null) {
                                listener?.onConfigurationResponse(null, response.statusCode!!.toInt(), response.statusDescription)

                            } else {
                                listener?.onConfigurationResponse(null, 503, null)
                            }
                    }
                    return@launch

                } catch (e: Exception) {

                    Log.d("CONFIG_DEBUG", "[$e] ${e.message} [$retry]")

                    // Unknown host, refused connection and socket errors wait 500 ms and retry;
                    // for example, five DNS failures take about 2.5 s before the 503 below. Any
                    // other exception is reported once with code 1 and ends the job.
                    if (e is UnknownHostException || e is ConnectException || e is SocketException) {
                        delay(500)
                        continue

                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            listener?.onConfigurationResponse(null, 1, e.message)
                        }
                        return@launch
                    }
                }
            }

            // Reached only when all five attempts failed with connection errors.
            CoroutineScope(Dispatchers.Main).launch {
                listener?.onConfigurationResponse(null, 503, null)
            }
        }
    }

    /**
     * This call is neither retried nor cancelled. Its callbacks run where Retrofit delivers them,
     * which on Android is the main thread by default.
     */
    fun loadUiConfiguration(listener: UiConfigResponseListener, properyClientId: String, uiAffiliateId: String) {
        Statics.mInterfaces.getUiConfiguration(
            properyClientId,
            mConfig.propertyAppId,
            uiAffiliateId,
            SdkUtils.getAppVersionCode(mContext)
        ).enqueue(
            object : Callback<UiConfigResponseDto> {
                override fun onResponse(
                    call: Call<UiConfigResponseDto>,
                    response: Response<UiConfigResponseDto>
                ) {
                    response.body().let { res ->
                        if (response.isSuccessful && res != null && res.statusCode == 0) {
                            // The status passed on here is the body's own code, which the check
                            // above has already required to be 0.
                            listener.onUiConfigurationResponse(res.configuration, res.statusCode!!.toInt(), res.statusDescription)
                        } else {
                            // A missing body, as on an HTTP error status, gives code 1 with "Bad
                            // implementation". A body with a null status also falls back to code 1
                            // but keeps its own description.
                            listener.onUiConfigurationResponse(
                                null,
                                res?.statusCode?.toInt() ?: 1,
                                if (res == null) "Bad implementation" else res.statusDescription
                            )                        }
                    }
                }

                override fun onFailure(call: Call<UiConfigResponseDto>, t: Throwable) {
                    // Transport errors and failures to parse the body arrive here, reported as
                    // code 1 with the throwable's message.
                    listener.onUiConfigurationResponse(null, 1, t.message)
                }
            }
        )
    }

    private object Statics {
        /**
         * Shared across all ValnevioApi instances, so loadConfiguration on any instance cancels a
         * job started by another.
         */
        var mainConfigJob: Job? = null
        /**
         * Built on first use and then shared, so every call reuses one OkHttp client and Retrofit
         * proxy.
         */
        val mInterfaces: ApiInterfaces by lazy {
            ApiInterfaces.api
        }
    }

}
