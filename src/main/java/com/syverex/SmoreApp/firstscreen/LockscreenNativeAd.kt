/*
 * Builds the ordered set of native-ad view binders for the lockscreen. The first binder's layout
 * comes from the variant matched by display name, and the other two use fixed layouts. All three
 * map the same title, image, button and sponsored view ids into their layouts.
 */
package com.syverex.SmoreApp.firstscreen

import com.valnevio.ads.models.AdMobViewBinder
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.RecommendationViewBinder
import com.valnevio.ads.models.SimpleViewBinder
import com.syverex.SmoreApp.R

object LockscreenNativeAd {

    fun generateViewBinders(currentVariantName : String) : Array<NativeAdViewBinderBase>{
        // The variant's layoutId is the only input that changes the result; the other two binders
        // are always built the same way.
        var admobVariant = AdmobLockscreenNativeVariant.fromDisplayName(currentVariantName)

        val admobViewBinder = AdMobViewBinder(admobVariant.layoutId, R.id.title_text_view, R.id.body_text_view, R.id.sponsored, R.id.img, R.id.btnMore, R.id.sponsored_group, R.id.ratingBar, R.id.mediaView)
        // Passes 0 where the other binders pass the body and sponsored-group ids.
        val lockscreenAdViewBinder = SimpleViewBinder(R.layout.lockscreen_native_ad,R.id.title_text_view, 0, R.id.sponsored, R.id.img, R.id.btnMore,0)
        val appRecViewBinder = RecommendationViewBinder(R.layout.lockscreen_native_app_rec_ad,R.id.title_text_view, R.id.body_text_view, R.id.sponsored, R.id.img, R.id.btnMore, R.id.sponsored_group,  R.id.app_rating)

        return arrayOf(admobViewBinder, lockscreenAdViewBinder,appRecViewBinder)

    }
}
