/*
 * Defines the catalog of ways a user can earn points. Each constant pairs a config string with
 * four behaviours: what a tap does, whether the option is currently offered, the
 * title/description/icon to show, and whether it counts as high value. Most constants read their
 * on/off state from Smore settings or FirebaseRemoteConfigHelper at call time, so results can
 * change between calls. A click either pushes a fragment through FlowStack, starts an activity or
 * opens a third-party offerwall. The companion turns config string lists into constants and shows
 * error messages on the main thread.
 */
package com.valnevio.livedata.earn

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import com.valnevio.fyber.FyberHelper
import com.valnevio.tapjoy.TapjoyHelper
import com.valnevio.tapresearch.TapResearchHelper
import com.eltedex.flowstack.FlowStack
import com.google.android.material.snackbar.Snackbar
import com.syverex.SmoreApp.FluentOfferActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.RevUOfferwallActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.fragments.FluentScreenRegistrationFragment
import com.syverex.SmoreApp.fragments.LockscreenInfoFragment
import com.syverex.SmoreApp.fragments.RewardedVideoFragment
import com.syverex.SmoreApp.fragments.SearchInfoFragment
import com.syverex.SmoreApp.fragments.ShopOffersFragment
import com.syverex.SmoreApp.helpers.AdJoeHelper
import com.syverex.SmoreApp.helpers.ColorHelper
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.InBrainHelper
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.helpers.SecurityHelper
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.presenter.HowToEarnPresenter
import com.syverex.SmoreApp.presenter.SearchInfoViewModel
import com.tapjoy.Tapjoy
import timber.log.Timber

/**
 * `type` is the key that findEarnType compares against exactly, so each constant needs a distinct
 * string; with duplicates the later-declared constant would win.
 */
enum class EarnTypes(val type: String) {
    Profile("profile") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getCompleteProfileFragment())
        }
        // Enabled only while the four profile incentives add up to a non-zero total; for example
        // 10 + 0 + 5 + 0 = 15 enables it, and all four at 0 hides it.
        override fun isEnabled(): Boolean {
            return HowToEarnPresenter.emailIncentive() + HowToEarnPresenter.genderIncentive() + HowToEarnPresenter.phoneIncentive() + HowToEarnPresenter.nameIncentive() != 0
        }
        override fun data(): EarnData {
            // Recomputes the same sum as isEnabled rather than caching it, so the shown amount
            // follows the presenter's current values; the total fills the Int slot of the
            // description format.
            val incentive = HowToEarnPresenter.emailIncentive() + HowToEarnPresenter.genderIncentive() + HowToEarnPresenter.phoneIncentive() + HowToEarnPresenter.nameIncentive()
            return EarnData(getString(R.string.complete_profile), getString(R.string.earn_points_added_description, incentive), R.drawable.icon_complete)
        }
    },
    Lockscreen("lockscreen") {
        override fun click(view: View?) {
            FlowStack.goTo(LockscreenInfoFragment.newInstance())
        }

        override fun data(): EarnData {
            // The description is formatted with the daily usage points from settings, read each
            // time data() is called.
            return EarnData(getString(R.string.earn_points_lockscreen_ads_title), getString(R.string.earn_points_lockscreen_ads_description, Smore.getInstance().settings.dailyUsagePoints), R.drawable.icon_lockscreen_ads)
        }

        override fun isEnabled(): Boolean {
            return true
        }
    },
    Video("video") {
        override fun click(view: View?) {
            FlowStack.goTo(RewardedVideoFragment.newInstance())
        }

        override fun isEnabled(): Boolean {
            // Both checks must pass: the settings flag has to be on, and the fraud preferences
            // must not have rewarded videos disabled.
            return Smore.getInstance().settings.rewardedVideosEnabled && !Smore.getInstance().fraudSharedPrefs.isRVDisabled()
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.earn_points_video_title), getString(R.string.earn_points_video_description), R.drawable.icon_earn_video)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    Referral("referral") {
        override fun click(view: View?) {
            // As used here, a true result means the no-network dialog was shown, so the click
            // stops with no further action.
            if (NetworkTools.getInstance().displayNoNetworkDialog())
                return
            // When referrals are off, the user gets an error message and the notify flag below is
            // left untouched.
            if (Smore.getInstance().settings.referralsEnabled.not()) {
                showErrorSnackbar(view, getString(R.string.referrals_unavailable_right_now))
                return
            }
            // Clears the "referrals available" notification flag only after both checks pass.
            // Util.checkIsProfileCompleted then handles the next step.
            Smore.getInstance().localStore.setNotifyUserReferralsAvailable(false)
            Util.checkIsProfileCompleted()
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.earn_points_refer_friends_title), getString(R.string.earn_points_added_description, Smore.getInstance().settings.referrerBonus), R.drawable.icon_referral_bonus)
        }

        override fun isEnabled(): Boolean = true
    },
    Search("search") {
        override fun click(view: View?) {
            // The view model is built from the app user current at click time, not at enum
            // initialisation.
            FlowStack.goTo(SearchInfoFragment.newInstance(SearchInfoViewModel(Smore.getInstance().appUser)))
        }

        override fun isEnabled(): Boolean {
            return Util.isSearchEnabled()
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.earn_points_search_title), getString(R.string.earn_points_search_description), R.drawable.icon_search)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    News("news") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getNewsFragment())
            // The analytics event is sent after navigation has been requested.
            FirebaseEvents.sendNewsHowToEarnClicked()
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.newsEnabled
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.earn_points_news_title), getString(R.string.earn_points_news_description, Smore.getInstance().settings.maxDailyNewsPoints), R.drawable.icon_news)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    RecommendedApps("recommended_apps") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getRecommendedAppsFragment())
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.isRecommendedAppsEnabled2
        }

        override fun data(): EarnData {
            // Reuses the search description string, so the text matches the Search entry apart
            // from the title and icon.
            return EarnData(getString(R.string.earn_points_rec_app_title), getString(R.string.earn_points_search_description), R.drawable.icon_download_apps)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    IronSource("ironsource_offerwall") {
        override fun click(view: View?) {
            // `view?.context` logs null when no view was passed.
            Timber.d("click: %s", view?.context)
            // The click event is logged before the network check, so clicks made while offline are
            // counted too.
            FirebaseEvents.sendEventIronsourceOfferWallClick()
            if (!NetworkTools.getInstance().displayNoNetworkDialog()) {
                // The SDK class is fully qualified because inside this enum the bare name
                // `IronSource` resolves to this constant.
                if (com.ironsource.mediationsdk.IronSource.isOfferwallAvailable()) {
                    com.ironsource.mediationsdk.IronSource.showOfferwall()
                } else {
                    // When the SDK reports no offerwall ready, the user sees the unavailable
                    // message instead.
                    showErrorSnackbar(view, getString(R.string.earn_points_ironsource_offerwall_unavailable))
                }
            }
        }

        override fun isEnabled(): Boolean {
            return FirebaseRemoteConfigHelper.isIronSourceOfferwallEnabled()
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.earn_points_ironsource_offerwall_title), getString(R.string.earn_points_ironsource_offerwall_description, Smore.getInstance().settings.maxDailyOfferwallPoints), R.drawable.icon_ironsource_offerwall)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    Fyber("fyber_offerwall") {
        override fun click(view: View?) {
            FirebaseEvents.sendEventFyberOfferWallClicked()
            if (!NetworkTools.getInstance().displayNoNetworkDialog()) {
                // Loading is asynchronous. The clicked view and this constant are passed to
                // FyberOfferwallCallback, so any outcome after loading is handled there, not in
                // click().
                FyberHelper.loadFyberOfferwall(FyberOfferwallCallback(view, this))
            }
        }

        override fun isEnabled(): Boolean {
            return FirebaseRemoteConfigHelper.isFyberOfferwallEnabled
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.fyber_offerwall_title), getString(R.string.earn_points_ironsource_offerwall_description, Smore.getInstance().settings.maxDailyOfferwallPoints), R.drawable.icon_ironsource_offerwall)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    TapJoy("tapjoy_offerwall") {
        override fun click(view: View?) {
            FirebaseEvents.sendEventTapjoyOfferwallClicked()
            if (!NetworkTools.getInstance().displayNoNetworkDialog()) {
                // Loads only when Tapjoy reports a connection; otherwise it shows the same
                // unavailable string the IronSource entry uses.
                if (Tapjoy.isConnected()) {
                    TapjoyHelper.loadOfferwall(TapJoyOfferwallCallback(view, this))
                } else {
                    showErrorSnackbar(view, getString(R.string.earn_points_ironsource_offerwall_unavailable))
                }
            }
        }

        override fun isEnabled(): Boolean {
            return FirebaseRemoteConfigHelper.isTapjoyOfferwallEnabled
        }

        override fun data(): EarnData {
            // Delegates to the IronSource constant, so this entry shows the IronSource title,
            // description and icon, including the max daily offerwall points.
            return IronSource.data()
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    AdJoe("adjoe_offerwall") {
        override fun click(view: View?) {
            // Opens the offerwall with the Smore instance as context, then logs the click.
            AdJoeHelper.openOfferWall(Smore.getInstance())
            FirebaseEvents.sendEventAdJoeOfferWallClick()
        }

        override fun isEnabled(): Boolean {
            return AdJoeHelper.canShowOfferWall(Smore.getInstance())
        }

        override fun data(): EarnData {
            // Calling data() has a side effect: every call sends a teaser-shown event, so each
            // render that asks for data counts as a showing.
            AdJoeHelper.sendTeaserShownEvent(Smore.getInstance())
            return EarnData(getString(R.string.earn_points_adjoe_offerwall_title), getString(R.string.earn_points_adjoe_offerwall_description), R.drawable.icon_adjoe_offerwall)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    InBrain("inbrain") {
        override fun click(view: View?) {
            val smore = Smore.getInstance()
            InBrainHelper.openSurveyWall(smore)
            FirebaseEvents.sendEventInbrainSurveyWallClicked()
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.inbrainSurveysEnabled
        }

        override fun data(): EarnData {
            // This data() also sends the AdJoe teaser-shown event on every call, exactly as
            // AdJoe.data() does.
            AdJoeHelper.sendTeaserShownEvent(Smore.getInstance())
            return EarnData(getString(R.string.complete_surveys_earn), getString(R.string.complete_surveys_to_earn_points), R.drawable.icon_inbrain)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    TapResearch("tapresearch_survey") {
        override fun click(view: View?) {
            TapResearchHelper.showOfferWall()
            FirebaseEvents.sendEventTapResearchSurveyWallClicked()
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.tapResearchSurveysEnabled
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.tapresearch_more_surveys), getString(R.string.tapresearch_complete_additional_surveys), R.drawable.icon_tapresearch)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    RetailMeNot("shop_offers") {
        override fun click(view: View?) {
            FlowStack.goTo(ShopOffersFragment.newInstance())
            FirebaseEvents.sendShopHowToEarnClicked()
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.offersEnabled
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.earn_points_shop_now_title), getString(R.string.earn_points_shop_now_description), R.drawable.icon_earn_shop_offers)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    RecommendedAppsLoyalty("recommended_apps_loyalty") {
        override fun click(view: View?) {
            return
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.isRecAppLoyaltyEnabled
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.earn_rec_apps_loyalty_title), getString(R.string.earn_rec_apps_loyalty_desc), R.drawable.download_apps_loyalty)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },Fluent("fluent"){
        override fun click(view: View?) {
            val smore = Smore.getInstance()
            // The presence of the "fluent_info" key decides the path: without it the registration
            // fragment is pushed, with it FluentOfferActivity is launched directly.
            if (!SecurityHelper.containsKey(smore, "fluent_info")) {
                FlowStack.goTo(FluentScreenRegistrationFragment())
            } else {
                // FlowStack's current activity serves both as the intent's context and as the
                // launcher.
                val intent = Intent(FlowStack.getActivity(), FluentOfferActivity::class.java)
                FlowStack.getActivity().startActivity(intent)
            }
        }

        override fun isEnabled(): Boolean {
            return FirebaseRemoteConfigHelper.isFluentOfferEnabled
        }

        override fun data(): EarnData {
            return EarnData(getString(R.string.earn_points_fluent_title), getString(R.string.earn_points_fluent_description), R.drawable.icon_fluent_offer)
        }

        override fun isHighValue(): Boolean {
            return true
        }

    },
    Interstitials("interstitials") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getBonusAdsFragment())
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.interstitialAdsEnabled
        }

        override fun data(): EarnData {
            // Title and description are plain strings with no formatted values.
            val title= getString(R.string.bonus_ads)
            return EarnData(title, getString(R.string.interstitial_ads_description), R.drawable.icon_interstitial_ads)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    ChargingScreen("charging_screen") {
        override fun click(view: View?) {
            FlowStack.goTo(DifferentialNavigator.getChargingEnablementFragment())
        }

        override fun isEnabled(): Boolean {
            // Enabled purely by the charging-mode setting.
            return Smore.getInstance().settings.isChargingMode
        }

        override fun data(): EarnData {
            val title= getString(R.string.charging_screen_ways_to_earn_title)
            // Reuses the lockscreen description format but fills it with the charge-screen daily
            // points, e.g. 20 gives the lockscreen wording with 20 in place of the daily usage
            // points.
            return EarnData(title, getString(R.string.earn_points_lockscreen_ads_description, Smore.getInstance().settings.chargeScreenDailyUsagePoints), R.drawable.icon_charging)
        }

        override fun isHighValue(): Boolean {
            return true
        }
    },
    RevU("revu_offerwall") {
        override fun click(view: View?) {
            // The intent names FlowStack's activity as its source, but it is started through the
            // Smore context. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch it.
            val intent = Intent(FlowStack.getActivity(), RevUOfferwallActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Smore.getInstance().startActivity(intent)
        }

        override fun isEnabled(): Boolean {
            return Smore.getInstance().settings.isRevuEnabled
        }

        // RevU keeps the default isHighValue, so it reports false.
        override fun data(): EarnData {
            val title= getString(R.string.rev_u_ways_to_earn_title)
            return EarnData(title, getString(R.string.rev_u_ways_to_earn_description), R.drawable.icon_revu)
        }
    },
    ;


    /**
     * Every constant must supply these three. isEnabled and data read live settings and resources,
     * so each call may return a different result.
     */
    abstract fun click(view: View?)
    abstract fun isEnabled(): Boolean
    abstract fun data(): EarnData

    /**
     * The base version only forwards to click, and none of the constants here overrides it.
     */
    open fun clickAndShowAdIfNeeded(view: View?) {
        click(view)
    }

    /**
     * Defaults to false; Profile, Lockscreen, Referral and RevU keep this default, and every other
     * constant returns true.
     */
    open fun isHighValue(): Boolean {
        return false
    }

    /**
     * Resolves strings through the Smore instance rather than a view, so data() can be built with
     * no UI at hand.
     */
    fun getString(id: Int): String {
        return Smore.getInstance().getString(id)
    }

    /**
     * Fills the resource pattern with one Int via String.format in the default locale; for
     * example, a pattern like "Earn %d points" with 50 gives "Earn 50 points".
     */
    fun getString(id: Int, value: Int): String {
        return String.format(Smore.getInstance().getString(id), value)
    }

    companion object Helper{
        /**
         * Keeps input order and duplicates but drops unknown strings; for example ["video", "x",
         * "video"] becomes [Video, Video], and an empty list gives an empty list.
         */
        fun fromStringList(list: List<String>): List<EarnTypes> {
            val result = mutableListOf<EarnTypes>()
            list.mapNotNull { findEarnType(it) }.forEach {
                result.add(it)
            }
            return result
        }

        /**
         * Scans every constant with no early exit, so if two types matched, the last-declared one
         * would be returned. An unmatched or differently cased string gives null.
         */
        fun findEarnType(string: String): EarnTypes? {
            var result: EarnTypes? = null
            values().forEach {
                if (it.type == string)
                    result = it
            }
            return result
        }


        // Falls back to a toast when there is no view or it can't host a snackbar.
        fun showErrorSnackbar(view: View?, string: String) {
            // Posts to the main looper, so this can be called from SDK callback threads. The
            // message appears asynchronously, after the caller has already returned.
            val mHandler = Handler(Looper.getMainLooper())
            mHandler.post {
                if (view == null || view is ScrollView) {
                    Toast.makeText(Smore.getInstance(), string, Toast.LENGTH_LONG).show()
                } else {
                    // A long snackbar anchored to the given view, with its background forced to
                    // black through ColorHelper.
                    val snackbar = Snackbar.make(view, string, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(ColorHelper.get(android.R.color.black))
                    snackbar.show()
                }
            }
        }
    }

}
