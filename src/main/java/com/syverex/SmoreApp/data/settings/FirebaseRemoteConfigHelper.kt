/*
 * Wraps the shared Firebase Remote Config instance: one helper, created in the companion,
 * registers local defaults and then fetches and activates remote values. Completion is signalled
 * through LiveData. Many of the defaults are copied from the app's current settings when update()
 * runs. The companion accessors all read keys through that one instance, converting types where
 * needed: doubles become ints, comma-separated strings become arrays, and strings become enum
 * constants. Until update() has set defaults and a fetch has activated, a key with no default
 * returns Remote Config's static default (false, 0 or an empty string).
 */
package com.syverex.SmoreApp.data.settings

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.admediation.util.ApplovinUnitIdMap
import com.syverex.SmoreApp.admediation.util.parseApplovinUnitIdMap
import com.syverex.SmoreApp.firstscreen.AdmobLockscreenNativeVariant
import com.syverex.SmoreApp.firstscreen.LockscreenNativeAd
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import org.json.JSONObject

class FirebaseRemoteConfigHelper {
    /**
     * Every companion getter reads through this field of the shared instance, so assigning a
     * different FirebaseRemoteConfig here changes what all of them return.
     */
    var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    // Posts true once the fetched config has been activated
    val remoteLiveData = MutableLiveData<Boolean>()
    /**
     * fetchAndActivate reports false when the fetched values were already active. In that case
     * nothing is posted, so observers only hear about a newly activated config. postValue is used
     * so the result can be delivered from any thread.
     */
    private val onSuccessListener =
        OnSuccessListener<Boolean> { aBoolean -> if (aBoolean) remoteLiveData.postValue(true) }

    /**
     * A minimum fetch interval of 0 means each call asks the backend instead of reusing a recently
     * fetched copy. The settings and defaults calls are asynchronous and are not awaited before
     * the fetch starts.
     */
    fun update() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(initRemoteConfigDefaultSettings())
        remoteConfig.fetchAndActivate().addOnSuccessListener(onSuccessListener)
    }

    /**
     * Values are read from the app settings each time this runs, so the defaults mirror whatever
     * local settings hold at the moment update() is called.
     */
    private fun initRemoteConfigDefaultSettings(): HashMap<String, Any> {
        val defaultConfig: HashMap<String, Any> = HashMap()
        defaultConfig[FACE_VERIFICATION_STEPS_KEY] =
            Smore.getInstance().settings.numberOfFaceVerificationSteps
        defaultConfig[FACE_DETECTION] = Smore.getInstance().settings.isFaceDetectionOn
        defaultConfig[FYBER_OFFERWALL] = Smore.getInstance().settings.isFyberOfferwallEnabled
        defaultConfig[IRONSRC_OFFERWALL] = Smore.getInstance().settings.isIronSrcOfferwallEnabled2
        defaultConfig[TAPJOY_OFFERWALL] = Smore.getInstance().settings.isTapjoyOfferwallEnabled
        defaultConfig[FLUENT_OFFER] = Smore.getInstance().settings.fluentOffersEnabled
        defaultConfig[WIDGET_ENABLED] = Smore.getInstance().settings.homeScreenWidgetEnabled
        // maxAdQueue reads this key with getDouble and truncates it, so a remote value of 3.7
        // yields 3.
        defaultConfig[MAX_AD_QUEUE] = Smore.getInstance().settings.maxAdQueue
        // This key is named for backup ads but takes its default from the application UUID, and
        // backupApplicationUuid returns it as a string.
        defaultConfig[BACKUP_ADS] = Smore.getInstance().settings.applicationUuid
        defaultConfig[BACKUP_EXPIRE] = Smore.getInstance().settings.backupAdsExpire
        defaultConfig[ADS_WEB_VIEW_TIME] = Smore.getInstance().settings.adsWebViewTime
        defaultConfig[PRELOAD_WEB_BG] = Smore.getInstance().settings.preloadWebBG

        // Each onboarding step defaults to enabled, so isStepEnabled returns true for a step
        // unless the remote config turns it off.
        for (step in ONBOARDING_STEPS)
            defaultConfig[step] = true

        defaultConfig[ONBOARDING_SKIP] = true
        defaultConfig[CHARGING_WIDGET_VERSION] = Smore.getInstance().settings.chargingWidgetVersion
        defaultConfig[ONBOARDING_NEW_FLOW] = false
        // Transition delay time for onboarding pages
        defaultConfig[TRANSITION_DELAY_SECONDS_ONBOARDING_PAGE] = 3.0
        defaultConfig[HIGH_VALUE_ITEMS_TO_ALLOW] =
            Smore.getInstance().settings.highValueItemsToAllow

        // Default / Fallback / Original experience
        defaultConfig[LOCKSCREEN_VARIANT] = JSONObject()

        defaultConfig[HOME_TAPJOY_DISCOVERY] = Smore.getInstance().settings.tapjoyHomePlacement
        // getAdMediationProvider passes the stored string to valueOf, so whatever value this key
        // holds must match an enum constant name exactly.
        defaultConfig[AD_MEDIATION_PROVIDER] = AdEnums.AdMediationProvider.ADMIXES
        // An empty JSON array literal, handed unchanged to parseApplovinUnitIdMap by
        // getAppLovinAdKeys.
        defaultConfig[APPLOVIN_AD_KEYS] = "[]"

        defaultConfig[LOCKSCREEN_PLACEMENT_ID] = AdmobLockscreenNativeVariant.NONE
        defaultConfig[LOCKSCREEN_DISABLED] = false

        // With this empty default, splitting gives a single empty entry that matches no installed
        // package, so isConflictingWithInstalledApps returns false.
        defaultConfig[APPS_ORDER] = ""
        return defaultConfig
    }

    companion object {
        const val FACE_VERIFICATION_STEPS_KEY = "face_verification_steps"
        const val FACE_DETECTION = "face_detection"
        const val FYBER_OFFERWALL = "fyber_offerwall"
        const val IRONSRC_OFFERWALL = "ironsrc_offerwall"
        const val TAPJOY_OFFERWALL = "tapjoy_offerwall"
        const val FLUENT_OFFER = "fluent_offer"
        const val WIDGET_ENABLED = "widget_enabled"
        const val MAX_AD_QUEUE = "maximum_ad_queue"
        const val BACKUP_ADS = "backup_application_uuid"
        const val BACKUP_EXPIRE = "backup_ads_expire"
        const val ADS_WEB_VIEW_TIME = "ads_web_view_time"
        const val PRELOAD_WEB_BG = "preload_web_bg"
        /**
         * No default is registered for this key or for several below (pause delay, loading
         * timeout, placement ids, page variants). Their getters therefore return an empty string,
         * 0 or false until the remote config supplies a value.
         */
        const val RV_PLACEMENT = "rv_placement"
        const val CHARGING_WIDGET_VERSION = "charging_widget_version"
        const val CHARGING_SCREEN_PAUSE_DELAY = "charging_screen_pause_delay"
        const val TRANSITION_DELAY_SECONDS_ONBOARDING_PAGE =
            "transition_delay_seconds_onboarding_page"
        const val ONBOARDING_NEW_FLOW = "onboarding_new_flow"
        const val HIGH_VALUE_ITEMS_TO_ALLOW = "high_value_items_to_allow"

        // NOTE: The ordering of these strings is significant.
        const val ONBOARDING_SKIP = "onboarding_skip"
        /**
         * isStepEnabled indexes this with step - 1, so step 1 reads "onboarding_one". A step of 0
         * or above 3 throws ArrayIndexOutOfBoundsException.
         */
        val ONBOARDING_STEPS = arrayOf("onboarding_one", "onboarding_two", "onboarding_three")
        const val LOCKSCREEN_VARIANT = "lockscreen_variant"
        const val HOME_TAPJOY_DISCOVERY = "home_tapjoy"
        const val AD_MEDIATION_PROVIDER = "ad_mediation_provider"
        const val AD_LOADING_TIMEOUT_SECONDS = "ad_loading_timeout_seconds"
        const val APPLOVIN_AD_KEYS = "applovin_ad_keys"
        const val LOCKSCREEN_PLACEMENT_ID = "lockscreen_placement_id"
        const val CHARGINGSCREEN_PLACEMENT_ID = "chargingscreen_placement_id"
        const val FEED_PLACEMENT_ID = "feed_placement"
        const val LOCKSCREEN_AD_VARIANT = "lockscreen_ad_variant"
        const val ENABLE_UNLOCK_ICON_CLICK = "enable_unlock_icon_click"

        const val FEED_PAGE_AD_VARIANT = "feed_page"
        const val SWIM_LANES_AD_VARIANT = "music_page_swimlanes"
        const val MUSIC_PAGE_CHANNELS_AD_VARIANT = "music_page_channels_placement"
        const val HOME_PAGE_AD_VARIANT = "home_page_placement"
        const val SHOULD_SHOW_RATEUS_DIALOG_FOR_GOOGLE_PLAY =
            "should_show_rate_us_dialog_for_google_play"

        const val LOCKSCREEN_DISABLED = "lockscreen_disabled"

        const val APPS_ORDER = "apps_order"

        fun getInstance() = instance

        /**
         * Created eagerly when the companion initializes. The JvmName lets Java callers reach it
         * as instance() alongside getInstance().
         */
        @get:JvmName("instance")
        val instance = FirebaseRemoteConfigHelper()

        fun isIronSourceOfferwallEnabled(): Boolean {
            return instance.remoteConfig.getBoolean(IRONSRC_OFFERWALL)
        }

        val isFyberOfferwallEnabled: Boolean
            get() = instance.remoteConfig.getBoolean(FYBER_OFFERWALL)

        val isFluentOfferEnabled: Boolean
            get() = instance.remoteConfig.getBoolean(FLUENT_OFFER)

        val isTapjoyOfferwallEnabled: Boolean
            get() = instance.remoteConfig.getBoolean(TAPJOY_OFFERWALL)

        /**
         * The value is read as a double and truncated toward zero, so 2.9 becomes 2.
         */
        val maxAdQueue: Int
            get() = instance.remoteConfig.getDouble(MAX_AD_QUEUE).toInt()

        val backupApplicationUuid: String
            get() = instance.remoteConfig.getString(BACKUP_ADS)

        val backupAdsExpire: Boolean
            get() = instance.remoteConfig.getBoolean(BACKUP_EXPIRE)

        val adsWebViewTime: Long
            get() = instance.remoteConfig.getLong(ADS_WEB_VIEW_TIME)

        val isPreloadWebBG: Boolean
            get() = instance.remoteConfig.getBoolean(PRELOAD_WEB_BG)


        /**
         * Step numbers are one-based and map directly onto ONBOARDING_STEPS order.
         */
        fun isStepEnabled(step: Int): Boolean {
            val key: String = ONBOARDING_STEPS[step - 1]

            return instance.remoteConfig.getBoolean(key)
        }

        fun isOnboardingSkipEnabled(): Boolean {
            return instance.remoteConfig.getBoolean(ONBOARDING_SKIP)
        }

        fun getChargingWidgetVersion(): Int {
            return instance.remoteConfig.getDouble(CHARGING_WIDGET_VERSION).toInt()
        }

        fun getChargingScreenPauseDelay(): Long {
            return instance.remoteConfig.getLong(CHARGING_SCREEN_PAUSE_DELAY)
        }

        /**
         * For example, "sword, shield" yields ["sword", "shield"]. An empty string yields an empty
         * array. "a,,b" keeps an empty middle entry, because trimming does not drop blanks.
         */
        fun getHighValueItemsToAllow(): Array<String> {
            val remoteConfig = instance.remoteConfig
            val result = remoteConfig.getString(HIGH_VALUE_ITEMS_TO_ALLOW)

            if (result.isNotEmpty()) {
                return result.split(",").map { it.trim() }.toTypedArray()
            }

            return arrayOf()
        }

        fun isOnboardingNewFlow(): Boolean {
            return instance.remoteConfig.getBoolean(ONBOARDING_NEW_FLOW)
        }

        fun getOnboardingTransitionDelayInSeconds(): Double {
            return instance.remoteConfig.getDouble(TRANSITION_DELAY_SECONDS_ONBOARDING_PAGE)
        }

        fun getTapjoyHomePlacement(): String {
            return instance.remoteConfig.getString(HOME_TAPJOY_DISCOVERY)
        }

        fun getLockscreenPlacementId(): String {
            return instance.remoteConfig.getString(LOCKSCREEN_PLACEMENT_ID)
        }

        fun getChargingPlacementId(): String {
            return instance.remoteConfig.getString(CHARGINGSCREEN_PLACEMENT_ID)
        }

        fun getFeedPlacementId(): String {
            return instance.remoteConfig.getString(FEED_PLACEMENT_ID)
        }

        fun lockScreenAdVariant(): String {
            return instance.remoteConfig.getString(LOCKSCREEN_AD_VARIANT)
        }

        /**
         * valueOf throws IllegalArgumentException if the remote string is not exactly one of the
         * enum's constant names.
         */
        fun getAdMediationProvider(): AdEnums.AdMediationProvider {
            val remoteConfig = instance.remoteConfig
            val key = remoteConfig.getString(AD_MEDIATION_PROVIDER)

            return AdEnums.AdMediationProvider.valueOf(key)
        }

        fun getAdLoadingTimeoutSeconds(): Long {
            return instance.remoteConfig.getLong(AD_LOADING_TIMEOUT_SECONDS)
        }

        fun getAppLovinAdKeys(): ApplovinUnitIdMap {
            val remoteConfig = instance.remoteConfig

            val raw = remoteConfig.getString(APPLOVIN_AD_KEYS)

            return parseApplovinUnitIdMap(raw)
        }

        /**
         * The lockscreen ad variant string read from remote config decides which view binders
         * LockscreenNativeAd builds.
         */
        fun getLSNativeBinders(): Array<NativeAdViewBinderBase> {
            return LockscreenNativeAd.generateViewBinders(lockScreenAdVariant())
        }

        fun getEnableUnloackIconClick(): Boolean {
            return instance.remoteConfig.getBoolean(ENABLE_UNLOCK_ICON_CLICK)
        }

        fun getSwimLanesAdVariant(): String {
            return instance.remoteConfig.getString(SWIM_LANES_AD_VARIANT)
        }

        fun getMusicPageChannels(): String {
            return instance.remoteConfig.getString(MUSIC_PAGE_CHANNELS_AD_VARIANT)
        }

        fun getHomePageAdVariant(): String {
            return instance.remoteConfig.getString(HOME_PAGE_AD_VARIANT)
        }

        fun getShouldShowRateAppDialog(): Boolean {
            return instance.remoteConfig.getBoolean(SHOULD_SHOW_RATEUS_DIALOG_FOR_GOOGLE_PLAY)
        }

        fun getRvPlacement(): String {
            return instance.remoteConfig.getString(RV_PLACEMENT)
        }

        fun isLockscreenDisabled(): Boolean {
            return instance.remoteConfig.getBoolean(LOCKSCREEN_DISABLED)
        }

        /**
         * Returns true when at least two packages listed in APPS_ORDER are installed and this app
         * is not the first of them. For example, with order "x,com.me,y" and both x and com.me
         * installed, the matches are [x, com.me]. com.me is at index 1, so the result is true.
         * Which packages getInstalledApplications reports depends on the package visibility the
         * app has.
         */
        @SuppressLint("QueryPermissionsNeeded")
        fun isConflictingWithInstalledApps(): Boolean {
            val remoteConfig = instance.remoteConfig
            val appsOrder = remoteConfig.getString(APPS_ORDER)
            // Entries are compared exactly as written, without trimming, so spaces around a
            // package name prevent it from matching.
            val appsOrderArray = appsOrder.split(",")

            val packageManager = Smore.getInstance().packageManager
            val installedApps =
                packageManager.getInstalledApplications(0).map { applicationInfo -> applicationInfo.packageName }

            val matchingServicedApps = ArrayList<String>()
            // Iterating over the remote list, not the installed list, keeps the matches in
            // APPS_ORDER priority order, and that order is what the index check below relies on.
            for (service in appsOrderArray) {
                if (installedApps.contains(service)) {
                    matchingServicedApps.add(service)
                }
            }

            // A single match, or none, never counts as a conflict. With two or more matches, the
            // check is true only when this app's package sits at index 0.
            return if (matchingServicedApps.size > 1) {
                !(matchingServicedApps.contains(Smore.getInstance().packageName) && matchingServicedApps.indexOf(
                    Smore.getInstance().packageName
                ) == 0)
            } else {
                return false
            }
        }
    }
}
