/*
 * Requests an ironSource banner for the lockscreen and returns a wrapper whose banner loads later,
 * on demand. fetchAd checks that the first-screen activity and the ad unit exist, and initIronsrc
 * initializes the SDK through a process-wide flag. createAd then reports success at once with an
 * IronsrcMrecBannerLAW. When that wrapper invokes its layout callback, buildAd creates or reuses
 * the shared banner layout, loads it and passes it back in onAdLoaded. Load failures and
 * exceptions reach the same request listener after onSuccess and onComplete were already sent.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.ironsource

import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider
import com.syverex.SmoreApp.firstscreen.ads.IronSourceHelper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.IronsrcDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class IronsourceLAP(private val dataWrapper: IronsrcDataWrapper, placement: String) : BaseAdProvider(placement), IAdProvider {
    private var bannerAd: IronsrcMrecBannerLAW? = null
    private lateinit var listener: AdRequestListener
    private var profile: AdRequestProfile? = null

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener) {
        this.listener = listener
        this.profile = profile

        if (Smore.getInstance().firstScreenActivity == null) {
            timber.log.Timber.d("activity is missing")
            listener.onFailure("activity is missing","AppError")
            return
        }

        // Only an exactly empty unit is rejected here; a whitespace-only unit passes on to
        // loadBanner.
        if (dataWrapper.adUnit == "") {
            timber.log.Timber.d("ad unit is empty")
            listener.onFailure("Ad unit is null or empty","AdUnitError")
            return
        }

        initIronsrc()
    }

    private fun initIronsrc() {
        timber.log.Timber.d("initIronsrc")
        // The flag lives in the companion object, so once any provider's initialization has
        // completed, later providers go straight to createAd.
        if (ironSourceInitialized.get()) {
            createAd()

            return
        }

        IronSourceHelper.initForOverlayActivity(Smore.getInstance().firstScreenActivity) {
            ironSourceInitialized.set(true)
            createAd()
        }
    }

    private fun createAd() {
        // The trailing lambda is how the wrapper asks for a banner; nothing is loaded until it is
        // invoked, so the returned ad starts without a layout.
        bannerAd = IronsrcMrecBannerLAW("ironsSource/" + dataWrapper.type, dataWrapper.adDuration, { this.impressed() }) {
                bannerLayoutInterface -> buildAd(bannerLayoutInterface)
        }

        listener.onSuccess(bannerAd)
        listener.onComplete()

    }

    private fun buildAd(bannerLayoutInterface: IronsrcMrecBannerLAW.BannerLayoutInterface) {
        timber.log.Timber.d("buildAd")

        try {

            when(dataWrapper.type) {
                // An interstitial type ends in onFailure without creating or loading any banner.
                AdEnums.AdTypes.INTERSTITIAL -> listener.onFailure("interstitials are not supported on lockscreen", "AppError")
                else -> {
                    loadStarted("ironsrc/"+dataWrapper.type)

                    // A fresh shared banner replaces the previous one unless that one is already destroyed
                    if (bannerLayout.get()?.isDestroyed != true) {
                        // When no banner is held, or the weak reference has been cleared, get() is
                        // null, null != true holds, and a new layout is created here.
                        IronSource.destroyBanner(bannerLayout.get())
                        bannerLayout = WeakReference(IronSource.createBanner(Smore.getInstance().firstScreenActivity, getFormat(dataWrapper.type)))

                        // Clicks go to clicked() and screen presentation to impressed(); only
                        // onAdLoaded hands the layout to the wrapper.
                        bannerLayout.get()?.setLevelPlayBannerListener(object: LevelPlayBannerListener {
                            override fun onAdLoaded(p0: AdInfo?) {
                                timber.log.Timber.d("onAdLoaded")
                                loadFinished()
                                bannerLayout.get()?.let { bannerLayoutInterface.onBannerLayoutReady(it) }
                            }

                            override fun onAdLoadFailed(p0: IronSourceError?) {
                                timber.log.Timber.d("onAdLoadFailed $p0")
                                // A null error turns both arguments into the string "null".
                                listener.onFailure(p0?.errorCode.toString(), p0?.errorMessage.toString())
                            }

                            override fun onAdClicked(p0: AdInfo?) {
                                clicked()
                            }

                            override fun onAdLeftApplication(p0: AdInfo?) {
                                timber.log.Timber.d("onAdLeftApplication $p0")
                            }

                            override fun onAdScreenPresented(p0: AdInfo?) {
                                impressed()
                                timber.log.Timber.d("onAdScreenPresented $p0")
                            }

                            override fun onAdScreenDismissed(p0: AdInfo?) {
                                timber.log.Timber.d("onAdScreenDismissed $p0")
                            }

                        })

                    }

                    // If the weak reference has been cleared by this point, nothing is loaded and
                    // no listener callback fires.
                    bannerLayout.get()?.let {
                        loadStarted(dataWrapper.networkName)
                        IronSource.loadBanner(it, dataWrapper.adUnit)
                    }
                }
            }

        } catch (e: Exception) {
            timber.log.Timber.d("buildAd: $e")

            e.printStackTrace()

            // When the exception has no cause, the second argument is the string "null".
            listener.onFailure(e.message, e.cause.toString())
        }
    }

    /**
     * For example, MREC maps to RECTANGLE, while any type without its own branch gets SMART.
     */
    private fun getFormat(types: AdEnums.AdTypes): ISBannerSize {
        return when(types) {
            AdEnums.AdTypes.BANNER -> ISBannerSize.BANNER
            AdEnums.AdTypes.MREC -> ISBannerSize.RECTANGLE
            AdEnums.AdTypes.LARGE -> ISBannerSize.LARGE
            else -> ISBannerSize.SMART
        }
    }

    companion object {
        /**
         * These are shared by all providers for the life of the process; the weak reference lets
         * the layout be collected when nothing else holds it, after which get() returns null.
         */
        var ironSourceInitialized: AtomicBoolean = AtomicBoolean(false)
        var bannerLayout = WeakReference<IronSourceBannerLayout?>(null)
    }
}
