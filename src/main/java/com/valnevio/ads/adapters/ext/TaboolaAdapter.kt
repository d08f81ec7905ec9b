/*
 * Adapts the Taboola SDK to the ad view adapter contract for two ad types: MREC ads, built as a
 * Taboola classic unit, and native ads, built from one fetched recommendation and inflated into
 * the caller's layout. initialize sets up Taboola once per process, with publisher info and two
 * privacy properties taken from the SDK config. loadViewAd checks the data wrapper, then picks the
 * builder by ad type and passes clicks, success and failure back to the listener. Each builder
 * stores its view in a field. showViewAd later hands that view to the listener, and decomission
 * drops it.
 */
package com.valnevio.ads.adapters.ext

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk
import timber.log.Timber
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.SimpleViewBinder
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.TaboolaAdDataWrapper
import com.squareup.picasso.Picasso
import com.taboola.android.TBLClassicUnit
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLClassicListener
import com.taboola.android.listeners.TBLNativeListener
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import com.taboola.android.tblnative.TBLRequestData
import java.util.concurrent.atomic.AtomicBoolean

class TaboolaAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {

    companion object {
        /**
         * Shared by every adapter instance, so Taboola.init runs at most once per process. It is
         * set only after a successful setup, so a call with missing keys can be retried later.
         */
        private val isInitialized: AtomicBoolean = AtomicBoolean(false)
    }

    override val adapterVersion = "1.0.0"
    override val sdkVersion = "3.8.17"

    /**
     * Set by createMRECAd as soon as the fetch starts, before any result arrives. A successful
     * native load sets it back to null.
     */
    private var mTBLClassicUnit: TBLClassicUnit? = null

    /**
     * Holds the wrapper from the latest loadViewAd call, cast to the Taboola type.
     */
    private var _dataWrapper: TaboolaAdDataWrapper? = null
    /**
     * Only set inside the native fetch callback, once the layout has been filled.
     */
    private var mNativeAdView: FrameLayout? = null

    override fun initialize(
        config: Map<String, String>,
        callback: IAdSDKInitialization
    ) {
        if (isInitialized.get()) {
            callback.initialized()
            return
        }
        val apiKey = config["apiKey"]
        val appName = config["publisherName"]
        // Both keys are required, and an empty value counts as missing. The caller gets
        // failedToInitialize and the flag stays false.
        if (appName.isNullOrEmpty() || apiKey.isNullOrEmpty()) {
            AdmixesError.sdkInitializationFailed(AdSdk.TABOOLA.title)
            callback.failedToInitialize()
            return
        }
        val taboolaInit = TBLPublisherInfo(appName).setApiKey(apiKey)

        Taboola.setLogLevel(Log.VERBOSE)
        Taboola.init(taboolaInit)
        // The values are the strings "true" or "false". For example, ageRestricted = false gives
        // "cex" the value "true", and doNotSell = true gives "cdns" the value "true".
        Taboola.setGlobalExtraProperties(object : HashMap<String, String>() {
            init {
                put("cex", (!sdk.config.ageRestricted).toString())
                put("cdns", sdk.config.doNotSell.toString())
            }
        })

        isInitialized.set(true)
        callback.initialized()
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        nativeAdViewBinderBase: Array<NativeAdViewBinderBase>?
    ) {
        // This cast runs before the try block, so a wrapper of any other type throws straight to
        // the caller instead of reaching the listener.
        _dataWrapper = dataWrapper as TaboolaAdDataWrapper
        if (activity == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }
        // An empty placement, page URL or source type is rejected. mode is not checked here.
        if (_dataWrapper!!.placementName == "" || _dataWrapper!!.pageUrl == "" || _dataWrapper!!.sourceType == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }
        try {
            when (dataWrapper.type) {
                AdTypes.MREC-> {
                    createMRECAd(
                        context = activity,
                        placementName = _dataWrapper!!.placementName,
                        sourceType = _dataWrapper!!.sourceType,
                        pageUrl = _dataWrapper!!.pageUrl,
                        mode = _dataWrapper!!.mode,
                        onAdClicked = { url ->
                            listener.onAdViewClicked(url)
                        },
                        onAdRendered = {
                            listener.onAdViewLoaded()
                        },
                        onAdFailed = { entry ->
                            listener.onAdViewLoadFailed(entry)
                        },
                    )
                }
                AdTypes.NATIVE -> {
                    // Uses the first SimpleViewBinder in the array and ignores any other binder
                    // type. A null or empty array, or no match, reports nativeAdBinderNull, and
                    // the return inside run exits loadViewAd.
                    val binder = (if (nativeAdViewBinderBase.isNullOrEmpty()) null else synchronized("arraySync") {
                        nativeAdViewBinderBase.find { it is SimpleViewBinder }
                    }) as? SimpleViewBinder ?: kotlin.run {
                        listener.onAdViewLoadFailed(AdmixesError.nativeAdBinderNull)
                        return
                    }
                    createNativeAd(
                        context = activity,
                        binder = binder,
                        placementName = _dataWrapper!!.placementName,
                        sourceType = _dataWrapper!!.sourceType,
                        pageUrl = _dataWrapper!!.pageUrl,
                        onAdClicked = { url ->
                            listener.onAdViewClicked(url)
                        },
                        onAdRendered = {
                            listener.onAdViewLoaded()
                        },
                        onAdFailed = { entry ->
                            listener.onAdViewLoadFailed(entry)
                        },
                    )
                }
                else -> {
                    listener.onAdViewLoadFailed(AdmixesError.notSupportedTaboolaType)
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while building and starting a request land here. Fetch
            // callbacks that run later are outside this try.
            Timber.Forest.e(e)
            listener.onAdViewLoadFailed(AdmixesError.unknownError)
        }
    }

    /**
     * The classic unit is checked first. A successful native load clears it, so the most recent
     * success wins. If neither field is set, the listener gets no callback at all.
     */
    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {
        if (mTBLClassicUnit != null) {
            listener.onAdViewReady(this.mTBLClassicUnit!!)
            listener.onAdViewDisplayed()
            return
        }
        if (mNativeAdView != null) {
            listener.onAdViewReady(this.mNativeAdView!!)
            listener.onAdViewDisplayed()
            return
        }
    }

    /**
     * Only drops the references. Nothing is done to the Taboola units themselves.
     */
    override fun decomission() {
        mTBLClassicUnit = null
        mNativeAdView = null
    }

    private fun createMRECAd(
        context: Context,
        placementName: String,
        pageUrl: String,
        sourceType: String,
        mode: String,
        onAdClicked: (String) -> Unit,
        onAdRendered: () -> Unit,
        onAdFailed: (entry: AdmixesError) -> Unit,
    ) {
        Timber.Forest.d("createMRECAd: [pageUrl=$pageUrl\nsourceType=$sourceType\nplacementName=$placementName\nmode=$mode]")
        val builder = Taboola.getClassicPage(pageUrl, sourceType).build(
            context,
            placementName,
            mode,
            1,
            object : TBLClassicListener() {
                // The listener learns the ad was loaded before the base class handles the event.
                override fun onAdReceiveSuccess() {
                    Timber.Forest.d("onAdReceiveSuccess")
                    onAdRendered()
                    super.onAdReceiveSuccess()
                }

                override fun onAdReceiveFail(errorMessage: String?) {
                    Timber.Forest.d("onAdReceiveFail")
                    // Attaches the Taboola message to the shared error object, using an empty
                    // string when the message is null.
                    onAdFailed(AdmixesError.mrecAdLoadFailed.apply { specificError = errorMessage ?: "" })
                    super.onAdReceiveFail(errorMessage)
                }

                override fun onEvent(eventType: Int, customData: String?) {
                    Timber.Forest.d("onEvent: $eventType, $customData")
                    super.onEvent(eventType, customData)
                }

                override fun onItemClick(
                    placementName: String?,
                    itemId: String?,
                    clickUrl: String?,
                    organic: Boolean,
                    customData: String?
                ): Boolean {
                    // The click is reported to the listener instead of the default handling
                    if (clickUrl != null) {
                        onAdClicked(clickUrl)
                        return false
                    }
                    return super.onItemClick(placementName, itemId, clickUrl, organic, customData)
                }
            })
        // The unit is stored right after the fetch starts, whatever the result. So showViewAd can
        // hand it over before onAdReceiveSuccess has run.
        builder.fetchContent()
        builder.setBackgroundColor(Color.WHITE)
        mTBLClassicUnit = builder
    }

    private fun createNativeAd(
        context: Context,
        binder: SimpleViewBinder,
        placementName: String,
        sourceType: String,
        pageUrl: String,
        onAdClicked: (String) -> Unit,
        onAdRendered: () -> Unit,
        onAdFailed: (entry: AdmixesError) -> Unit,
    ) {
        // The native page takes sourceType first, while the classic page takes pageUrl first.
        val tblNativePage = Taboola.getNativePage(sourceType, pageUrl)
        val tblNativeUnit = tblNativePage.build(
            placementName,
            null,
            TBLRequestData().setRecCount(1),
            object : TBLNativeListener() {
                override fun onItemClick(
                    placementName: String?,
                    itemId: String?,
                    clickUrl: String?,
                    organic: Boolean,
                    customData: String?
                ): Boolean {
                    // Native clicks use Taboola's default handling. The listener is told about
                    // clicks only through the call-to-action button set up below.
                    return super.onItemClick(
                        placementName, itemId, clickUrl, organic, customData
                    )
                }
            }
        )

        tblNativeUnit.fetchRecommendations(object :
            TBLRecommendationRequestCallback {
            override fun onRecommendationsFetched(tblRecommendationsResponse: TBLRecommendationsResponse?) {
                if (tblRecommendationsResponse == null) {
                    onAdFailed(AdmixesError.nativeAdLoadFailed)
                    return
                }

                // Only the first placement in the response map is used, and only its first item. A
                // missing map, no placements or no items all report nativeAdLoadFailed.
                val firstPlacement = tblRecommendationsResponse.placementsMap?.values?.firstOrNull()
                if (firstPlacement == null || firstPlacement.items.isEmpty()) {
                    onAdFailed(AdmixesError.nativeAdLoadFailed)
                    return
                }

                val recItem = firstPlacement.items.first()

                val nativeAdView = FrameLayout(context)
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflating with attachToRoot = false and then calling addView lets the layout
                // keep layout params built for a FrameLayout parent.
                val parentLayout = nativeAdView.let { inflater.inflate(binder.nativeAdLayout, it, false) }
                nativeAdView.addView(parentLayout)

                // Each binder id must exist in nativeAdLayout with the matching view type.
                val titleTextView: TextView = nativeAdView.findViewById(binder.titleId)
                val descTextView: TextView = nativeAdView.findViewById(binder.bodyTextId)
                val mediaImageView: ImageView = nativeAdView.findViewById(binder.iconImageId)
                val callToActionButton: Button = nativeAdView.findViewById(binder.ctaId)

                // The Taboola views only supply text. A null description view leaves the
                // description text empty.
                val tblTitleView = recItem.getTitleView(context)
                val tblDescriptionView = recItem.getDescriptionView(context)

                titleTextView.text = tblTitleView.text
                descTextView.text = tblDescriptionView?.text
                // Picasso loads the image in the background, so onAdRendered can fire before the
                // image appears.
                loadImage(recItem.imageUrl, mediaImageView)

                callToActionButton.setOnClickListener {
                    onAdClicked(recItem.url)
                }
                // The view is stored, and the classic unit cleared, before onAdRendered. That way
                // a listener that calls showViewAd from onAdViewLoaded gets this native view.
                mNativeAdView = nativeAdView
                mTBLClassicUnit = null
                onAdRendered()
            }

            override fun onRecommendationsFailed(throwable: Throwable?) {
                // A null throwable or message gives an empty specificError.
                onAdFailed(AdmixesError.nativeAdLoadFailed.apply { specificError = throwable?.message ?: "" })
            }
        })
    }

    private fun loadImage(url: String, mediaImageView: ImageView) {
        // centerCrop scales the image to cover the 1000x1000 box and cuts off the overflow. For
        // example, a 2000x1000 image keeps its size and loses 500 pixels from each side.
        Picasso.get().load(url).resize(1000, 1000).centerCrop().into(mediaImageView)
    }

}
