/*
 * Requests an ad description from a configured endpoint and turns it into a web-view ad for the
 * listener. fetchAd moves to the main thread, builds the request URL from the profile through
 * appendToApiUrl, and sends it with the shared OkHttp client. The JSON body is parsed on the
 * network callback thread, then a ValnevioAdWebView and UrlLAW are built on the main thread.
 * Listener callbacks run on the main looper, and onComplete follows each onSuccess or onFailure.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.url_ad

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdApiResponse
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdWebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioWebClient
import com.valnevio.livedata.MoshiInstanceHolder
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Fetches ad JSON from apiUrl with query parameters built from the profile, then renders it in an
 * ValnevioAdWebView.
 */
class UrlLAP(val apiUrl: String,
             val apiKey: String,
             val placementId: String, val adWidth: Int, val adHeight: Int, id: String?, val adDurationOverride: Int) : ValnevioLAP(id) {
    /**
     * Formats only the year, so a birth date in 1990 becomes yob=1990; it is used only from
     * appendToApiUrl, which runs inside a main-thread post.
     */
    @SuppressLint("SimpleDateFormat")
    private val birthDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy")
    /**
     * Main-looper handler; URL building, web-view creation and all listener callbacks run through
     * it, because OkHttp delivers results on its own threads.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener?) {
        loadStarted("valnevio")
        handler.post {
            // A null URL means appendToApiUrl rejected the profile (and has already reported the
            // failure) or apiUrl did not parse, so no request is sent.
            val url = appendToApiUrl(profile, listener) ?: return@post
            Timber.d("valnevio ad url: %s", url.toString())
            val request: Request = Request.Builder().url(url.toString()).build()
            // The Firebase Performance wrapper enqueues the call asynchronously and records its
            // network timing; callbacks arrive on an OkHttp worker thread.
            FirebasePerfOkHttpClient.enqueue(Smore.getInstance().restClient.httpClient.newCall(request), object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Timber.e("Failed loading valnevio ad: [%s]", e.message)
                    handler.post {
                        listener?.onFailure(e.message, "APP_ERROR_IO")
                        listener?.onComplete()
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        // Closes the unused body so the connection is released before the failure
                        // is reported.
                        response.close()
                        Timber.e("Failed loading valnevio ad")
                        handler.post {
                            listener?.onFailure("Failed loading valnevio ad", "APP_ERROR_IO")
                            listener?.onComplete()
                        }
                    } else {
                        try {
                            val adapter = MoshiInstanceHolder.instance.adapter(ValnevioAdApiResponse::class.java)
                            if (response.body != null) {
                                // The body is read here, on the callback thread, because the
                                // finally block closes the response before the posted block runs.
                                val response1 = adapter.fromJson(response.body!!.source())
                                handler.post {
                                    val valnevioAdView = ValnevioAdWebView(Smore.getInstance())
                                    val urlLAW = UrlLAW(valnevioAdView, call.request().url.toString(), object : ValnevioAdListener {
                                        override fun onClicked() {
                                            clicked()
                                        }

                                        override fun onImpressed() {
                                            // Without background preloading, the ad content is
                                            // loaded into the web view only when an impression is
                                            // reported.
                                            if (!FirebaseRemoteConfigHelper.isPreloadWebBG) {
                                                valnevioAdView.loadData(response1!!)
                                            }
                                            impressed()
                                        }
                                    }, adDurationOverride)
                                    valnevioAdView.webViewClient = ValnevioWebClient(urlLAW)
                                    // With preloading on, the JSON is rendered right away, before
                                    // the ad is handed to the listener.
                                    if (FirebaseRemoteConfigHelper.isPreloadWebBG) {
                                        valnevioAdView.loadData(response1!!)
                                    }
                                    // Success is reported once the view is built, not when its web
                                    // content has finished loading.
                                    listener?.onSuccess(urlLAW)
                                    listener?.onComplete()
                                    loadFinished()
                                }
                            }
                        } catch (e: Exception) {
                            // A parse error in the body is reported with the same generic IO
                            // failure code as a network error.
                            handler.post {
                                listener?.onFailure("Failed loading valnevio ad", "APP_ERROR_IO")
                                listener?.onComplete()
                            }
                        } finally {
                            response.close()
                        }
                    }
                }
            })
        }
    }

    /**
     * Adds query parameters to apiUrl; setQueryParameter replaces any existing value with the same
     * name, so matching parameters already in apiUrl are overridden. Returns null after notifying
     * the listener when there is no profile or IP, and also returns null when apiUrl is not a
     * valid HTTP or HTTPS URL.
     */
    private fun appendToApiUrl(profile: AdRequestProfile?, listener: AdRequestListener?): HttpUrl? {
        if (profile == null || profile.ipAddress == null) {
            listener?.onFailure("no ip", "APP_ERROR_NO_IP")
            listener?.onComplete()
            return null
        }
        val builder = apiUrl.toHttpUrlOrNull()?.newBuilder()
                ?.setQueryParameter("apiKey", apiKey)
                ?.setQueryParameter("placementId", placementId)
                ?.setQueryParameter("ip", profile.ipAddress)
                ?.setQueryParameter("ua", profile.userAgent)
                ?.setQueryParameter("language", "eng")
                ?.setQueryParameter("size", adWidth.toString() + "x" + adHeight)
                ?.setQueryParameter("gpid", profile.googleAdId)
        if (profile.hasGender() && builder != null) {
            // Gender is sent lowercased using the device's default locale.
            builder.setQueryParameter("gender", profile.gender.lowercase(Locale.getDefault()))
        }
        if (profile.birthDate != null && builder != null) {
            builder.setQueryParameter("yob", birthDateFormat.format(profile.birthDate))
        }
        // Coordinates are sent as Kotlin Double strings, for example lat=51.5.
        if (profile.location != null) {
            builder?.setQueryParameter("lat", profile.location.latitude.toString())
            builder?.setQueryParameter("lon", profile.location.longitude.toString())
        }
        return builder?.build()
    }
}
