/*
 * Bridges the Outbrain recommendations library into the ad SDK as a view adapter. initialize
 * registers the library once per process, using a flag shared by all instances. loadViewAd checks
 * the activity and wrapper, picks a SimpleViewBinder and calls loadNativeAd. That method fetches
 * recommendations and inflates the binder layout into a FrameLayout filled from the first
 * recommendation. The built view is kept in mNativeAdView, so showViewAd only delivers a view
 * after onRender has reported success, and decomission drops it.
 */
package com.valnevio.ads.adapters.ext

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.BuildConfig
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.SimpleViewBinder
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.OutBrainAdDataWrapper
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRecommendationImpl
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.OutbrainException
import com.squareup.picasso.Picasso
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("unused")
class OutBrainAdapter(sdk: AdmixesAdsSDK): AdMixesAdapterBase(sdk),
    ViewAdapter {

    companion object {
        /**
         * Because the flag lives in the companion, one successful registration covers every
         * adapter instance, and later initialize calls just report success.
         */
        private var isInitialized = AtomicBoolean(false)
    }

    /**
     * Set only when a fetch returns at least one recommendation; read by showViewAd and cleared by
     * decomission.
     */
    var mNativeAdView: FrameLayout? = null

    private var _dataWrapper: OutBrainAdDataWrapper? = null
    private val enableTestMode: Boolean = BuildConfig.DEBUG

    override val adapterVersion: String
        get() = "1.0.0"

    override val sdkVersion: String
        get() = "4.23.0"

    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        if (isInitialized.get()) {
            callback.initialized()
            return
        }

        try {
            // A config without an appKey entry falls back to a fixed default string instead of
            // failing.
            val appKey = config["appKey"] ?: "YOUR_OUTBRAIN_APP_KEY"
            Outbrain.register(sdk.context, appKey)
            isInitialized.set(true)
            callback.initialized()
        } catch (e: OutbrainException) {
            isInitialized.set(false)
            callback.failedToInitialize()
        }
        // Runs after the callback on both the success and the failure path, but not on the early
        // return taken once the library is registered.
        Outbrain.setTestMode(BuildConfig.DEBUG)
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        bases: Array<NativeAdViewBinderBase>?
    ) {
        // The cast happens before the try block, so any other wrapper type throws
        // ClassCastException instead of reaching the listener as a failure.
        _dataWrapper = dataWrapper as OutBrainAdDataWrapper
        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }
        // Only empty strings are rejected here; any other url or widgetId goes on to the fetch.
        if (_dataWrapper?.url == "" || _dataWrapper?.widgetId == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }

        try {
            when (dataWrapper.type) {
                AdTypes.NATIVE -> {
                    // The first SimpleViewBinder among the supplied binders is used for rendering
                    val binder: NativeAdViewBinderBase? = synchronized("arraySync") { bases?.firstOrNull { it is SimpleViewBinder } }
                    if (binder == null || binder !is SimpleViewBinder) {
                        listener.onAdViewLoadFailed(AdmixesError.nativeAdBinderNull)
                        return
                    }
                    // Listener methods are passed as lambdas; onClick receives the clicked
                    // recommendation's URL.
                    loadNativeAd(activity,
                        enableTestMode,
                        _dataWrapper!!.url,
                        _dataWrapper!!.widgetId,
                        binder,
                        onClick = { listener.onAdViewClicked(it) },
                        onRender = { listener.onAdViewLoaded() },
                        onFailed = { listener.onAdViewLoadFailed(it) })
                }
                else -> listener.onAdViewLoadFailed(AdmixesError.notSupportedOutBrainType)
            }
        } catch (e: Exception) {
            // Exceptions thrown while starting the load are logged and reported as unknownError;
            // errors raised later inside the asynchronous recommendations listener are not caught
            // by this block.
            Timber.e(e)
            listener.onAdViewLoadFailed(AdmixesError.unknownError)
        }
    }

    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        // When no view has been loaded, neither listener callback is invoked.
        mNativeAdView?.let { ad ->
            listener.onAdViewReady(ad)
            listener.onAdViewDisplayed()
        }
    }

    override fun decomission() {
        super.decomission()
        mNativeAdView = null
    }

    private fun loadNativeAd(
        context: Context,
        testMode: Boolean,
        url: String,
        widgetId: String,
        binder: SimpleViewBinder,
        onClick: (String) -> Unit,
        onRender: () -> Unit,
        onFailed: (AdmixesError) -> Unit
    ) {
        Outbrain.testRTB(testMode)
        Outbrain.fetchRecommendations(
            OBRequest(url, widgetId),
            object : RecommendationsListener {
                @SuppressLint("InflateParams")
                override fun onOutbrainRecommendationsSuccess(recommendations: OBRecommendationsResponse) {
                    // The response's recommendations are copied into a list so isNotEmpty and
                    // first can be used on them.
                    val recommendationsArray = recommendations.all.toList()
                    // Only the first recommendation is rendered; an empty response calls
                    // onFailed.
                    if (recommendationsArray.isNotEmpty()) {
                        val recommendation = recommendationsArray.first()
                        val nativeAdView = FrameLayout(context).also { fl ->
                            val layoutInflater =
                                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            // Inflating with attachToRoot false and then calling addView keeps the
                            // layout's own root and resolves its layout params against the
                            // FrameLayout.
                            layoutInflater.inflate(binder.nativeAdLayout, fl, false).also { v ->
                                fl.addView(v)
                            }
                        }
                        // findViewById returns null when the binder id is not in the layout, and
                        // the property assignments below would then throw.
                        val nativeAdTitle = nativeAdView.findViewById<TextView>(binder.titleId)
                        val nativeMainImage = nativeAdView.findViewById<ImageView>(binder.iconImageId)
                        val nativeBrand = nativeAdView.findViewById<Button>(binder.ctaId)

                        nativeAdTitle.text = recommendation.content
                        // The image loads asynchronously after onRender may already have fired; it
                        // is resized to 1000 by 1000 and center-cropped to fill that size.
                        Picasso.get()
                            .load(recommendation.thumbnail.url)
                            .resize(1000, 1000)
                            .centerCrop()
                            .into(nativeMainImage)
                        // Only the call-to-action button reports a click; the cast to
                        // OBRecommendationImpl exposes the url passed to onClick.
                        nativeBrand.setOnClickListener {
                            onClick((recommendation as OBRecommendationImpl).url)
                        }
                        // The view is stored before onRender so that a showViewAd call made from
                        // the loaded callback finds it.
                        mNativeAdView = nativeAdView
                        onRender()
                    } else {
                        // An empty response is reported as a load failure with an empty
                        // specificError.
                        onFailed(AdmixesError.nativeAdLoadFailed.apply { specificError = "" })
                    }
                }

                override fun onOutbrainRecommendationsFailure(obException: Exception) {
                    // The exception message becomes specificError, or an empty string when the
                    // message is null.
                    val error = AdmixesError.nativeAdLoadFailed.apply {
                        specificError = obException.message ?: ""
                    }
                    onFailed(error)
                }
            })
    }
}
