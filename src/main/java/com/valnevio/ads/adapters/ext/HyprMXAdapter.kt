/*
 * Connects the ads SDK to HyprMX. initialize starts HyprMX behind a flag shared by every instance.
 * loadViewAd casts and checks the data wrapper, then sends each ad type to a banner view or to a
 * rewarded or interstitial placement, with lambdas that turn HyprMX callbacks into
 * IViewAdapterListener calls. Each load stores its view or placement in a field, and showViewAd
 * later uses the first field that is set, in the order banner, rewarded, interstitial. decomission
 * clears all three fields and destroys any banner.
 */
package com.valnevio.ads.adapters.ext

import android.content.Context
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
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.HyprMXAdDataWrapper
import com.hyprmx.android.sdk.banner.HyprMXBannerListener
import com.hyprmx.android.sdk.banner.HyprMXBannerSize
import com.hyprmx.android.sdk.banner.HyprMXBannerView
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXErrors
import com.hyprmx.android.sdk.core.HyprMXIf
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementListener
import java.util.concurrent.atomic.AtomicBoolean

class HyprMXAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {

    /**
     *  Static vars
     */
    companion object {
        /**
         * Shared by all adapter instances in the process. Once any initialization completes, later
         * initialize calls report success at once without calling HyprMX again. A failed
         * initialization resets it to false, so a later call tries again.
         */
        internal val isInitialized = AtomicBoolean(false)
    }

    private var _dataWrapper: HyprMXAdDataWrapper? = null

    /**
     * Each load overwrites only its own field. A banner kept from an earlier load is still chosen
     * first by showViewAd until decomission clears it.
     */
    private var mRewardedPlacement: Placement? = null

    private var mInterstitialPlacement: Placement? = null

    private var mBannerView: HyprMXBannerView? = null

    /**
     * Reads distributor_id from config and passes the SDK's user id, consent and age restriction
     * to HyprMX. The callback fires either at once on the early returns or later from the HyprMX
     * listener.
     */
    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        if (isInitialized.get()) {
            callback.initialized()
            return
        }

        val distributor = config["distributor_id"]
        // A missing or empty distributor id fails without contacting HyprMX, and the shared flag
        // stays false.
        if (distributor == null || distributor.isEmpty()) {
            AdmixesError.sdkInitializationFailed(AdSdk.HYPRMX.title)
            callback.failedToInitialize()
            return
        }

        val user = sdk.userUuid()
        // Consent has only two outcomes here: any config without hasUserConsent is sent as
        // declined.
        val consent = if (sdk.config.hasUserConsent) ConsentStatus.CONSENT_GIVEN else ConsentStatus.CONSENT_DECLINED
        val coppa = sdk.config.ageRestricted

        HyprMX.initialize(sdk.context, distributor, user, consent, coppa, object : HyprMXIf.HyprMXInitializationListener {
            override fun initializationComplete() {
                isInitialized.set(true)
                callback.initialized()
            }

            override fun initializationFailed() {
                isInitialized.set(false)
                callback.failedToInitialize()
            }

        })
    }

    /**
     * Checks run in a fixed order, null activity and then empty ad unit, before dispatching on the
     * wrapper type. These and the lock-screen checks fail synchronously; every other outcome
     * reaches the listener from the HyprMX callbacks. Banner and MREC share loadBannerAd and
     * differ only in the size passed.
     */
    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        containerActiviy: ComponentActivity?,
        adViewBinderClass: Array<NativeAdViewBinderBase>?
    ) {
        // The wrapper must be a HyprMXAdDataWrapper. The cast is outside the try block, so any
        // other type throws to the caller instead of being reported to the listener.
        _dataWrapper = (dataWrapper as HyprMXAdDataWrapper);
        if (containerActiviy == null) {
            listener.onAdViewLoadFailed(AdmixesError.activityNull);
            return
        }
        // Only the exact empty string is rejected; a blank ad unit such as a single space goes on
        // to HyprMX.
        if (_dataWrapper!!.adUnit == "") {
            listener.onAdViewLoadFailed(AdmixesError.adUnitError)
            return
        }
        try {
            when (dataWrapper.type) {
                AdTypes.BANNER -> {
                    loadBannerAd(containerActiviy, _dataWrapper!!.adUnit, HyprMXBannerSize.HyprMXAdSizeBanner,
                        { listener.onAdViewClicked() },
                        { listener.onAdViewLoaded() },
                        { error -> listener.onAdViewLoadFailed(error) }
                    )
                }
                AdTypes.MREC -> {
                    loadBannerAd(containerActiviy, _dataWrapper!!.adUnit, HyprMXBannerSize.HyprMXAdSizeMediumRectangle,
                        { listener.onAdViewClicked() },
                        { listener.onAdViewLoaded() },
                        { error -> listener.onAdViewLoadFailed(error) }
                    )
                }
                AdTypes.REWARDED -> {
                    // Lock-screen requests fail before any placement is fetched, so
                    // mRewardedPlacement keeps its earlier value.
                    if (dataWrapper.isLockScreen){
                        listener.onAdViewLoadFailed(AdmixesError.hyprMxRewardedNotSupported)
                        return
                    }
                    loadRewardedAd(
                        _dataWrapper!!.adUnit,
                        { listener.onAdViewLoaded() },
                        { error -> listener.onAdViewLoadFailed(error) },
                        { error -> listener.onAdViewDisplayFailed(error) },
                        { listener.onAdCompleted() })
                }
                AdTypes.INTERSTITIAL -> {
                    // Same lock-screen rule as the rewarded case, with the interstitial error;
                    // mInterstitialPlacement is left unchanged.
                    if (dataWrapper.isLockScreen){
                        listener.onAdViewLoadFailed(AdmixesError.hyprMxInterstitialNotSupported)
                        return
                    }
                    loadInterstitialAd(
                        _dataWrapper!!.adUnit,
                        { listener.onAdViewLoaded() },
                        { error -> listener.onAdViewLoadFailed(error) },
                        { error -> listener.onAdViewDisplayFailed(error) },
                        { listener.onAdCompleted() })
                }
                else -> {
                    // Every AdTypes value other than the four above is rejected synchronously.
                    listener.onAdViewLoadFailed(AdmixesError.hyprMxNotSupportedType)
                }
            }
        }catch (ex:Exception){
            // Any exception thrown synchronously while the view or placement is being built is
            // logged and reported as an unknown load error.
            Timber.e(ex)
            listener.onAdViewLoadFailed(AdmixesError.unknownError);
        }
    }

    /**
     * Reports displayed right after showAd is called rather than waiting for onAdStarted, which
     * both placement listeners ignore. A banner is only handed to the listener through
     * onAdViewReady; this method does not attach it to any layout, and containerActiviy is not
     * used.
     */
    override fun showViewAd(containerActiviy: ComponentActivity?, listener: IViewAdapterListener) {
        if (mBannerView != null) {
            listener.onAdViewReady(mBannerView!!)
            listener.onAdViewDisplayed()
        } else if (mRewardedPlacement != null) {
            if (mRewardedPlacement != null) {
                // If a placement has been fetched but no ad is available yet, the call reports
                // nothing to render instead of waiting.
                if (mRewardedPlacement!!.isAdAvailable) {
                    mRewardedPlacement!!.showAd()
                    listener.onAdViewDisplayed()
                }else{
                    listener.onAdViewDisplayFailed(AdmixesError.nothingToRender)
                }
            }
        } else if (mInterstitialPlacement != null) {
            if (mInterstitialPlacement != null) {
                if (mInterstitialPlacement!!.isAdAvailable) {
                    mInterstitialPlacement!!.showAd()
                    listener.onAdViewDisplayed()
                }else{
                    listener.onAdViewDisplayFailed(AdmixesError.nothingToRender)
                }
            }
        }else{
            listener.onAdViewDisplayFailed(AdmixesError.nothingToRender)
        }
    }

    /**
     * Runs the base cleanup first, then drops both placements and destroys the banner before
     * releasing it. After that, showViewAd reports nothing to render.
     */
    override fun decomission() {
        super.decomission();
        mRewardedPlacement = null;
        mInterstitialPlacement = null;
        mBannerView?.destroy()
        mBannerView = null;
    }

    /**
     * Creates a new banner view on each call and stores it in mBannerView before loading, so
     * showViewAd can hand it out once onRendered has fired. Only the loaded, failed and clicked
     * events are passed on; the opened, closed and left-application events are ignored.
     */
    private fun loadBannerAd(context: Context,
                             unit: String,
                             size: HyprMXBannerSize,
                             onClicked:() -> Unit,
                             onRendered:() -> Unit,
                             onFailed:(AdmixesError) -> Unit) {

        mBannerView = generateBannerView(context,unit,size)
        mBannerView?.apply {
            setListener(object: HyprMXBannerListener {
                override fun onAdLoaded(ad: HyprMXBannerView) {
                    onRendered()
                }

                override fun onAdFailedToLoad(ad: HyprMXBannerView, error: HyprMXErrors) {
                    // The error depends on the size passed in: Banner gives the banner error,
                    // MediumRectangle the MREC error, and any other size the not-supported error.
                    // loadViewAd only ever passes the first two sizes.
                    val ex = when(size){
                        HyprMXBannerSize.HyprMXAdSizeBanner ->{
                            AdmixesError.hyprMxBannerFailedToLoad
                        }
                        HyprMXBannerSize.HyprMXAdSizeMediumRectangle ->{
                            AdmixesError.hyprMxMRECFailedToLoad
                        }
                        else ->{
                            AdmixesError.hyprMxNotSupportedType
                        }
                    }
                    ex.specificError = error.toString()
                    onFailed(ex)
                }

                override fun onAdOpened(ad: HyprMXBannerView) {

                }

                override fun onAdClosed(ad: HyprMXBannerView) {

                }

                override fun onAdClicked(ad: HyprMXBannerView) {
                    onClicked()
                }

                override fun onAdLeftApplication(ad: HyprMXBannerView) {
                }

            })
            loadAd()
        }
    }

    private fun generateBannerView(context:Context, unit: String, size: HyprMXBannerSize) : HyprMXBannerView{
        return HyprMXBannerView(context,null,unit,size)
    }

    /**
     * Fetches the placement for the ad unit from HyprMX and sets its listener before calling
     * loadAd on it. onAdAvailable maps to a successful load and onAdNotAvailable to a load
     * failure.
     */
    private fun loadInterstitialAd(unit: String,
                                   onRendered:() -> Unit,
                                   onFailed:(AdmixesError) -> Unit,
                                   onDisplayFailed: (AdmixesError) -> Unit,
                                   onCompleted:() ->  Unit) {
        mInterstitialPlacement = HyprMX.getPlacement(unit)
        mInterstitialPlacement?.apply {
            setPlacementListener(object : PlacementListener {
                override fun onAdAvailable(placement: Placement?) {
                    onRendered()
                }

                override fun onAdNotAvailable(placement: Placement?) {
                    onFailed(AdmixesError.hyprMxInterstitialFailedToLoad)
                }

                override fun onAdStarted(placement: Placement?) {}

                override fun onAdDisplayError(placement: Placement?, hyprMXErrors: HyprMXErrors?) {
                    val ex = AdmixesError.hyprMxInterstitialFailedToShow
                    // The HyprMX error text is attached as detail; if the error is null, the
                    // detail becomes the text "null".
                    ex.specificError = hyprMXErrors.toString()
                    onDisplayFailed(ex)
                }

                // An interstitial counts as completed on every close, whatever
                // consentToRewardGranted says, unlike the rewarded path.
                override fun onAdClosed(placement: Placement?, consentToRewardGranted: Boolean) {
                    onCompleted()
                }
            })

            loadAd()
        }
    }

    /**
     * Follows the same steps as loadInterstitialAd but uses the rewarded error values and a
     * reward-gated completion.
     */
    private fun loadRewardedAd(unit: String,
                               onRendered:() -> Unit,
                               onFailed:(AdmixesError) -> Unit,
                               onDisplayFailed: (AdmixesError) -> Unit,
                               onCompleted:() ->  Unit)  {

        mRewardedPlacement = HyprMX.getPlacement(unit)
        mRewardedPlacement?.apply {
            setPlacementListener(object : PlacementListener {
                override fun onAdAvailable(placement: Placement?) {
                    onRendered()
                }

                override fun onAdNotAvailable(placement: Placement?) {
                    onFailed(AdmixesError.hyprMxRewardedFailedToLoad)
                }

                override fun onAdStarted(placement: Placement?) {}

                override fun onAdDisplayError(placement: Placement?, hyprMXErrors: HyprMXErrors?) {
                    val ex = AdmixesError.hyprMxRewardedFailedToShow
                    ex.specificError = hyprMXErrors.toString()
                    onDisplayFailed(ex)
                }

                override fun onAdClosed(placement: Placement?, consentToRewardGranted: Boolean) {
                    // Completion is reported only when the reward was granted. A close without it
                    // sends nothing to the listener, so the caller gets no further event for that
                    // ad.
                    if (consentToRewardGranted) {
                        onCompleted()
                    }
                }
            })

            loadAd()
        }
    }

    /**
     * Both version strings are fixed literals; sdkVersion is not read from the HyprMX library.
     */
    override val adapterVersion: String get() {
        return "1.0.0"
    }

    override val sdkVersion: String get() {
        return "6.2.0"
    }
}
