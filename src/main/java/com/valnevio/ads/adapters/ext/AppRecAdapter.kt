/*
 * Shows a recommended app offer as a view ad. loadViewAd checks for an activity and a
 * RecommendationViewBinder, then observes the lockscreen apps repository with the activity as
 * lifecycle owner. Each successful result inflates the binder's layout into mNativeAdView and
 * fills it through buildAndBindNativeAdLayout and populateNativeAd. showViewAd then wraps that
 * view in an AppRecViewGroup and stores the listener that click reports use, so it only succeeds
 * after a load has produced a view.
 */
package com.valnevio.ads.adapters.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.cardview.widget.CardView

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.helpers.DataHelper
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.RecommendationViewBinder
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.AppRecWrapper
import com.valnevio.livedata.dao.AppOffer
import com.valnevio.livedata.repository.LockscreenApssRepository
import com.bumptech.glide.Glide

class AppRecAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapterBase(sdk), ViewAdapter {

    /**
     * Holds the CardView from the latest successful load. Each new load replaces it, and
     * showViewAd fails the display while it is still null.
     */
    private var mNativeAdView: ViewGroup? = null

    /**
     * Set only by showViewAd. The call-to-action click handler reads it, so clicks report to the
     * listener of the most recent show.
     */
    private var listener: IViewAdapterListener? = null

    /**
     * Initialization has nothing to set up and reports success at once, whatever the config holds.
     */
    override fun initialize(config: Map<String, String>, callback: IAdSDKInitialization) {
        callback.initialized()
    }

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        viewBinderBases: Array<NativeAdViewBinderBase>?
    ) {
        if (activity == null){
            listener.onAdViewLoadFailed(AdmixesError.activityNull)
            return
        }
        // Takes the first RecommendationViewBinder in the array and skips other binder types. A
        // null array gives null.
        val viewBinder: RecommendationViewBinder? = synchronized("arraySync"){
            viewBinderBases?.find {
                it is RecommendationViewBinder
            } as RecommendationViewBinder?
        }
        if (viewBinder == null) {
            listener.onAdViewLoadFailed(AdmixesError.recAppNoViewBinder)
            return
        }
        // listFetchSize defaults to 1 when absent. Because the activity owns the observation,
        // every successful emission inflates a fresh view and calls onAdViewLoaded again.
        LockscreenApssRepository.getInstance().getLockscreenApp(
            (dataWrapper as AppRecWrapper).categories,
            DataHelper.advertisingId,
            (dataWrapper as? AppRecWrapper)?.listFetchSize ?: 1
        )
            .observe(activity) {
                // A successful result with null data is reported with a different error from an
                // unsuccessful result.
                if (it.isSuccessful) {
                    if (it.data == null) {
                        listener.onAdViewLoadFailed(AdmixesError.recAppEmptyResponse)
                        return@observe
                    }
                    buildAndBindNativeAdLayout(it.data!!, viewBinder, activity)
                    listener.onAdViewLoaded()
                } else
                    listener.onAdViewLoadFailed(AdmixesError.recAppNoAppOffer)

            }
    }

    internal fun buildAndBindNativeAdLayout(
        appOffer: AppOffer,
        viewBinder: RecommendationViewBinder,
        activity: ComponentActivity
    ) {
        val inflater = sdk.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null parent means layout_ attributes on the layout's root are not
        // applied. The root must be a CardView, or the cast throws.
        this.mNativeAdView = inflater.inflate(viewBinder.nativeAdLayout, null, false) as CardView
        populateNativeAd(appOffer, viewBinder, activity)
    }

    private fun populateNativeAd(
        appOffer: AppOffer,
        viewBinder: RecommendationViewBinder,
        activity: ComponentActivity
    ) {
        // A view missing from the layout comes back null, and its field is simply left unset.
        val nativeAdTitle = mNativeAdView?.findViewById<TextView>(viewBinder.titleId)
        val nativeAdImage = mNativeAdView?.findViewById<ImageView>(viewBinder.iconImageId)
        val nativeAdCallToAction = mNativeAdView?.findViewById<Button>(viewBinder.ctaId)
        val nativeAdBody = mNativeAdView?.findViewById<TextView>(viewBinder.bodyTextId)
        val nativeAdRating = mNativeAdView?.findViewById<RatingBar>(viewBinder.ratingBar)

        nativeAdTitle?.text = appOffer.title
        nativeAdImage?.let {
            // Glide is tied to sdk.context rather than the activity, and the thumbnail is
            // center-cropped into the icon view.
            Glide.with(sdk.context)
                .load(appOffer.productThumbnailURL)
                .centerCrop()
                .into(
                    it
                )
        }
        nativeAdBody?.text = appOffer.description
        nativeAdRating?.rating = appOffer.rating.toFloat()
        nativeAdCallToAction?.setOnClickListener {
            val url = "market://details?id=" +appOffer.appId
            val uri: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.android.vending")
            // Without a Play Store app, open the offer's click URL instead
            if (intent.resolveActivity(activity.packageManager) == null)
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appOffer.clickURL)))
            else
                activity.startActivity(intent)
            // The click is reported with the market URL even when the click URL was opened
            // instead.
            listener?.onAdViewClicked(url)
        }
    }

    override fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener) {

        if (mNativeAdView != null) {
            this.listener = listener
            // The wrapper uses the activity's application context, falling back to the SDK's
            // context when no activity is given.
            val context = activity?.applicationContext ?: sdk.context
            val frameLayout = AppRecViewGroup(context, listener)
            frameLayout.addView(mNativeAdView)
            listener.onAdViewReady(frameLayout)
        } else {
            listener.onAdViewDisplayFailed(AdmixesError.rewardedAdShowFailed)
        }
    }

    override val adapterVersion: String get() {
        return "1.0.0"
    }

    override val sdkVersion: String get() {
        return "1.0.0"
    }
}
