/*
 * Keeps the server's settings as a map from setting name to raw string and turns them into typed
 * values on every read, falling back to a fixed default when a value is missing or does not parse.
 * The map comes from one of three sources, and each replaces it whole: setData (as a copy), the
 * stored preferences, or a JSON file in test mode. writeToSharedPreferences mirrors the map back
 * to storage. Listeners registered here are called synchronously by notifyOnUpdate. Each getter
 * reads exactly one setting through its Keys constant's name.
 */
package com.syverex.SmoreApp.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.helpers.DILog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The settings the server sends (GET /setting, paged by SettingsUpdateWorker), kept as names and
 * string values and read through typed getters. The worker replaces the whole map after the last
 * page and persists it; until then the values read at start-up from the preferences stay in use.
 */
public class Settings {
    private static final String TAG = "Settings";
    /**
     * Name of the private SharedPreferences file; writeToSharedPreferences clears it before
     * writing, so any other entry kept in the same file is lost on each write.
     */
    private static final String PREFS_NAME = "settings";
    /** The file read in test mode: a JSON object of setting names and values in the app's files dir. */
    public static final String TEST_SETTINGS_FILE = "settings.json";

    /**
     * The settings the app knows, named as the server names them. SettingsUpdateWorker drops every
     * setting the server sends that is not one of these.
     */
    public enum Keys {
        /**
         * Each constant's name() is used as the map key, so its spelling must match the server's
         * setting name exactly; a renamed constant finds nothing and its getter falls back to its
         * default.
         */
        ad_joe_enabled2,
        ad_joe_sdk_hash,
        ad_targeting_url,
        ads_web_view_time,
        api_error_text_override,
        app_review_interval_in_months,
        app_reviews_enabled,
        application_uuid,
        auto_login_email,
        autoclicker_check_enabled,
        backup_ads_expire,
        both_news_validation_conditions_disabled,
        charge_screen_daily_usage_points,
        charging_mode,
        charging_widget_enabled,
        charging_widget_version,
        check_both_news_validation_conditions,
        cookie_policy_url,
        cycle_ad_seconds,
        daily_usage_points,
        developer_mode_restricted,
        earn_items_order,
        earn_recommended_apps_size,
        email_incentive_points,
        face_detection_on,
        face_detection_time_limit_seconds,
        facebook_sharing_on,
        faq_url,
        feed_in_settings_enabled,
        feedback_emails,
        feedback_enabled,
        first_cashout_minimum_usage_days,
        first_queue_opportunity,
        fluent_offer_link,
        fluent_offers_enabled,
        fraud_checks_disabled,
        fyber_offerwall_app_id,
        fyber_offerwall_enabled,
        fyber_offerwall_token,
        gender_incentive_points,
        high_value_items_to_allow,
        home_screen_widget_enabled,
        home_screen_widget_sponsored_news_only,
        inbrain_client_id,
        inbrain_client_secret,
        inbrain_surveys_enabled,
        interstitial_ads_enabled,
        interstitials_points_for_ad,
        iron_source_app_id,
        iron_src_offerwall_enabled2,
        killswitch_versions,
        license_check_enabled,
        location_check_enabled,
        location_incentive_points,
        ls_recommended_apps_size,
        max_ad_queue,
        max_daily_news_points,
        max_daily_offerwall_points,
        max_daily_recommended_apps_incentive_points,
        max_daily_search_incentive_points,
        max_referral_friends,
        mdn_sms_verification_code_expiration_seconds,
        media_player_available,
        min_ad_impressions,
        minimum_age,
        minimum_first_redemption_points,
        minimum_redemption_points,
        name_incentive_points,
        news_articles_size,
        news_enabled,
        news_lockscreen_articles_size,
        news_scroll_validation_on,
        news_scroll_validation_percentage,
        news_time_spent_validation_limit_seconds,
        news_time_spent_validation_on,
        number_of_articles_per_ad,
        number_of_face_verification_steps,
        offers_enabled,
        onboarding_points,
        peanut_labs_enabled,
        phone_incentive_points,
        pollfish_enabled,
        preload_web_bg,
        privacy_policy_url,
        read_news_article_points,
        rec_app_loyalty_enabled,
        recommended_apps_enabled2,
        recommended_apps_incentive_points,
        refer_details_text,
        referrals_enabled,
        referrer_bonus,
        report_ad_emails,
        report_ad_reasons,
        rev_u_offerwall_link,
        revu_enabled,
        review_repeat_days,
        review_tags,
        rewarded_video_captcha_max_resets,
        rewarded_video_captcha_per_hour,
        rewarded_videos_enabled,
        root_check_enabled,
        screenshots_on_rewarded_videos_restricted,
        search_incentive_points,
        send_usage_stats,
        should_email_be_verified_before_redeeming,
        sim_card_check_enabled,
        support_email,
        support_emails,
        support_enabled,
        tap_research_surveys_enabled,
        tapjoy_home_placement,
        tapjoy_offerwall_enabled,
        tapjoy_offerwall_sdk_key,
        terms_and_conditions_url,
        test_setting,
        trending_searches
    }

    /** When the lockscreen may queue its first ad (first_queue_opportunity, by number). */
    public enum FirstQueueOpportunity {
        /**
         * Declaration order is the stored number: 0 is ScreenOn and 1 is Swipe, so reordering or
         * inserting constants changes what stored numbers mean.
         */
        ScreenOn,
        Swipe;

        static FirstQueueOpportunity fromValue(int value) {
            FirstQueueOpportunity[] all = values();
            // Any number outside 0 to length-1 falls back to ScreenOn: 1 gives Swipe, while 2 or
            // -1 give ScreenOn.
            return value >= 0 && value < all.length ? all[value] : ScreenOn;
        }
    }

    /** Told of each setting as SettingsUpdateWorker receives it, on the main thread. */
    public interface OnUpdateListener {
        /**
         * The value may be null, so a listener must cope with a setting reported without one.
         */
        void onSettingUpdate(String key, @Nullable String value);
    }

    /**
     * Never null. setData and both read methods replace the map rather than change it, so a map
     * taken earlier from getData keeps the old values after a replace.
     */
    @NonNull
    private Map<String, String> data = new HashMap<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while notifyOnUpdate iterates; that
     * loop walks a snapshot and sees such changes only on the next call.
     */
    private final List<OnUpdateListener> listeners = new CopyOnWriteArrayList<>();

    @NonNull
    public Map<String, String> getData() {
        // Hands out the live map, not a copy; writes to it go straight into the values the getters
        // read.
        return data;
    }

    public void setData(@NonNull Map<String, String> data) {
        // Copies the given map, so later changes the caller makes to it do not reach these
        // settings.
        this.data = new HashMap<>(data);
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per update; remove drops
        // one occurrence at a time.
        listeners.add(listener);
    }

    public void removeOnUpdateListener(OnUpdateListener listener) {
        listeners.remove(listener);
    }

    public void notifyOnUpdate(String key, @Nullable String value) {
        // Runs synchronously on the caller's thread in registration order; a listener that throws
        // stops the ones after it from being called.
        for (OnUpdateListener listener : listeners) {
            listener.onSettingUpdate(key, value);
        }
    }

    /**
     * Looked up again on each call through the app instance, so Smore.getInstance() must already
     * be set before any read or write method runs.
     */
    private SharedPreferences getPreferences() {
        return Smore.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Replaces the stored settings with the ones in memory. */
    public void writeToSharedPreferences() {
        // Clearing before the puts removes keys missing from memory from storage too, instead of
        // leaving them stale.
        SharedPreferences.Editor editor = getPreferences().edit().clear();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously and blocks the calling thread on disk I/O; its boolean
        // result is ignored here.
        editor.commit();
    }

    public void readFromSharedPreferences() {
        HashMap<String, String> stored = new HashMap<>();
        // Only String values are taken; entries of any other type in the file are skipped.
        for (Map.Entry<String, ?> entry : getPreferences().getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                stored.put(entry.getKey(), (String) entry.getValue());
            }
        }
        // Replaces the map with what was stored, so an empty preferences file leaves the settings
        // empty.
        data = stored;
    }

    /**
     * Test mode: takes the settings from TEST_SETTINGS_FILE in the app's files dir when there is
     * one (a JSON object of names and values); without the file the settings stay as they are.
     */
    public void readDataSettingsFromFile() {
        File file = new File(Smore.getInstance().getFilesDir(), TEST_SETTINGS_FILE);
        if (!file.exists()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The file length is cast to int to size one buffer for the whole file.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop repeats until the buffer is
            // full or the stream ends; after an early end only the bytes read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
            HashMap<String, String> fromFile = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // optString turns non-string JSON values into text, so {"minimum_age": 18} is
                // stored as "18", which getInt then parses back to 18.
                fromFile.put(key, json.optString(key, ""));
            }
            // Assigned only after the whole file has parsed, so a read or JSON error leaves the
            // previous settings in place.
            data = fromFile;
        } catch (IOException | JSONException e) {
            // Errors are logged and swallowed; the caller is not told that the file was ignored.
            DILog.e(TAG, "readDataSettingsFromFile: " + e);
        }
    }

    // Typed access
    //----------------------------------------------------------

    @Nullable
    private String get(Keys key) {
        // Null when the key is absent; no trimming or parsing happens here.
        return data.get(key.name());
    }

    private String getString(Keys key, String def) {
        String value = get(key);
        // Only a missing key yields def; an empty or blank value is returned as it is.
        return value != null ? value : def;
    }

    private int getInt(Keys key, int def) {
        String value = get(key);
        // Blank counts as missing: null, "" and "  " all give def.
        if (value == null || value.trim().isEmpty()) return def;
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. A decimal such as "4.5" or a
            // value past int range such as "3000000000" throws and falls back to def.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private long getLong(Keys key, long def) {
        String value = get(key);
        if (value == null || value.trim().isEmpty()) return def;
        try {
            // Same rules as getInt but with long range, so "3000000000" parses here.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private boolean getBoolean(Keys key, boolean def) {
        String value = get(key);
        if (value == null || value.trim().isEmpty()) return def;
        value = value.trim();
        // Only "true" in any case or "1" count as true; any other non-blank text, such as "yes" or
        // "0", gives false even when def is true.
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    /** A comma-separated list; empty when the setting is missing or blank. */
    private List<String> getList(Keys key) {
        String value = get(key);
        if (value == null || value.trim().isEmpty()) return new ArrayList<>();
        List<String> list = new ArrayList<>();
        // Splits on commas, trims each item and drops empty ones: " a, ,b," gives [a, b]. A new
        // list is built on each call, so callers may change it.
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) list.add(item.trim());
        }
        return list;
    }

    // URLs, texts and lists

    public String getTermsAndConditionsUrl() { return getString(Keys.terms_and_conditions_url, null); }
    /**
     * These URL and text getters return null when the setting is missing but an empty string when
     * it was stored empty, so callers must check both.
     */
    public String getPrivacyPolicyUrl() { return getString(Keys.privacy_policy_url, null); }
    public String getFaqUrl() { return getString(Keys.faq_url, null); }
    public String getCookiePolicyUrl() { return getString(Keys.cookie_policy_url, null); }
    public String getAdTargetingUrl() { return getString(Keys.ad_targeting_url, null); }
    public String getRevUOfferwallLink() { return getString(Keys.rev_u_offerwall_link, null); }
    public String getReferDetailsText() { return getString(Keys.refer_details_text, null); }
    public String getSupportEmail() { return getString(Keys.support_email, null); }
    public List<String> getSupportEmails() { return getList(Keys.support_emails); }
    public List<String> getFeedbackEmails() { return getList(Keys.feedback_emails); }
    public List<String> getReportAdEmails() { return getList(Keys.report_ad_emails); }
    /**
     * Built from the same comma-separated list rules as the email getters, then returned as an
     * array.
     */
    public String[] getReportAdReasons() { return getList(Keys.report_ad_reasons).toArray(new String[0]); }
    public List<String> getKillswitchVersions() { return getList(Keys.killswitch_versions); }
    /** Points per onboarding step, comma-separated ("10,20,5"); null when not set. */
    public String getOnboardingPoints() { return getString(Keys.onboarding_points, null); }
    /**
     * Items keep the order in which the setting lists them, trimmed, with empty entries removed.
     */
    public List<String> getEarnItemsOrder() { return getList(Keys.earn_items_order); }
    /**
     * Unlike the getters above, these default to an empty string, so they never return null.
     */
    public String getReviewTags() { return getString(Keys.review_tags, ""); }
    public String getHighValueItemsToAllow() { return getString(Keys.high_value_items_to_allow, ""); }
    public String getApplicationUuid() { return getString(Keys.application_uuid, ""); }
    public String getTapjoyHomePlacement() { return getString(Keys.tapjoy_home_placement, ""); }
    /**
     * Back to a null default, unlike its neighbours.
     */
    public String getAutoLoginEmail() { return getString(Keys.auto_login_email, null); }
    /** Which usage statistics go with the lockscreen events ("battery,cpu,data"). */
    public String getSendUsageStats() { return getString(Keys.send_usage_stats, ""); }

    /** The text shown for an API error instead of the app's own: a JSON object of error codes and texts. */
    @Nullable
    public String getApiErrorTextOverride(ApiError apiError) {
        String value = get(Keys.api_error_text_override);
        // No trimming happens here, unlike in the typed getters: a value of only spaces reaches
        // the JSON parser and ends in null through the catch.
        if (value == null || value.isEmpty() || apiError == null) return null;
        try {
            JSONObject overrides = new JSONObject(value);
            // Keys are decimal error codes: with the setting {"7":"Try later"} and an ApiError
            // whose getCode() is 7, the result is "Try later"; a missing or empty entry gives
            // null.
            String text = overrides.optString(Integer.toString(apiError.getCode()), "");
            return text.isEmpty() ? null : text;
        } catch (JSONException e) {
            return null;
        }
    }

    // SDK keys

    public String getInbrainClientId() { return getString(Keys.inbrain_client_id, null); }
    /**
     * SDK credentials default to null, so setting up an SDK from them must handle the setting
     * being absent.
     */
    public String getInbrainClientSecret() { return getString(Keys.inbrain_client_secret, null); }
    public String getAdJoeSdkHash() { return getString(Keys.ad_joe_sdk_hash, null); }
    public String getFyberOfferwallAppId() { return getString(Keys.fyber_offerwall_app_id, null); }
    public String getFyberOfferwallToken() { return getString(Keys.fyber_offerwall_token, null); }
    public String getIronSourceAppId() { return getString(Keys.iron_source_app_id, null); }
    public String getTapjoyOfferwallSdkKey() { return getString(Keys.tapjoy_offerwall_sdk_key, null); }

    // Switches

    public boolean getFeedbackEnabled() { return getBoolean(Keys.feedback_enabled, false); }
    /**
     * Every switch defaults to false, so a missing or blank setting reads as off.
     */
    public boolean getSupportEnabled() { return getBoolean(Keys.support_enabled, false); }
    /**
     * Declared as Boolean but built from a primitive, so it is never null.
     */
    public Boolean getReferralsEnabled() { return getBoolean(Keys.referrals_enabled, false); }
    public boolean getAppReviewsEnabled() { return getBoolean(Keys.app_reviews_enabled, false); }
    public boolean getAdJoeEnabled2() { return getBoolean(Keys.ad_joe_enabled2, false); }
    public boolean getHomeScreenWidgetEnabled() { return getBoolean(Keys.home_screen_widget_enabled, false); }
    public boolean getHomeScreenWidgetSponsoredNewsOnly() { return getBoolean(Keys.home_screen_widget_sponsored_news_only, false); }
    public boolean getPeanutLabsEnabled() { return getBoolean(Keys.peanut_labs_enabled, false); }
    public boolean getPollfishEnabled() { return getBoolean(Keys.pollfish_enabled, false); }
    public boolean getInbrainSurveysEnabled() { return getBoolean(Keys.inbrain_surveys_enabled, false); }
    public boolean getTapResearchSurveysEnabled() { return getBoolean(Keys.tap_research_surveys_enabled, false); }
    public boolean getInterstitialAdsEnabled() { return getBoolean(Keys.interstitial_ads_enabled, false); }
    public boolean getOffersEnabled() { return getBoolean(Keys.offers_enabled, false); }
    public boolean getNewsEnabled() { return getBoolean(Keys.news_enabled, false); }
    public boolean getRewardedVideosEnabled() { return getBoolean(Keys.rewarded_videos_enabled, false); }
    /**
     * A string among the switches: null when the link is not set.
     */
    public String getFluentOfferLink() { return getString(Keys.fluent_offer_link, null); }
    public boolean getFluentOffersEnabled() { return getBoolean(Keys.fluent_offers_enabled, false); }
    public boolean getPreloadWebBG() { return getBoolean(Keys.preload_web_bg, false); }
    public boolean getBackupAdsExpire() { return getBoolean(Keys.backup_ads_expire, false); }
    public boolean isFacebookSharingOn() { return getBoolean(Keys.facebook_sharing_on, false); }
    public boolean isFaceDetectionOn() { return getBoolean(Keys.face_detection_on, false); }
    public boolean isFeedInSettingsEnabled() { return getBoolean(Keys.feed_in_settings_enabled, false); }
    public boolean isFyberOfferwallEnabled() { return getBoolean(Keys.fyber_offerwall_enabled, false); }
    public boolean isIronSrcOfferwallEnabled2() { return getBoolean(Keys.iron_src_offerwall_enabled2, false); }
    public boolean isTapjoyOfferwallEnabled() { return getBoolean(Keys.tapjoy_offerwall_enabled, false); }
    public boolean isMediaPlayerAvailable() { return getBoolean(Keys.media_player_available, false); }
    public boolean isNewsScrollValidationON() { return getBoolean(Keys.news_scroll_validation_on, false); }
    public boolean isNewsTimeSpentValidationON() { return getBoolean(Keys.news_time_spent_validation_on, false); }
    public boolean isRecAppLoyaltyEnabled() { return getBoolean(Keys.rec_app_loyalty_enabled, false); }
    public boolean isRecommendedAppsEnabled2() { return getBoolean(Keys.recommended_apps_enabled2, false); }
    public boolean isRevuEnabled() { return getBoolean(Keys.revu_enabled, false); }
    public boolean isTrendingSearches() { return getBoolean(Keys.trending_searches, false); }
    public boolean isChargingMode() { return getBoolean(Keys.charging_mode, false); }
    public boolean isChargingWidgetEnabled() { return getBoolean(Keys.charging_widget_enabled, false); }
    public boolean isDeveloperModeRestricted() { return getBoolean(Keys.developer_mode_restricted, false); }
    public boolean isAutoclickerCheckEnabled() { return getBoolean(Keys.autoclicker_check_enabled, false); }
    public boolean isLicenseCheckEnabled() { return getBoolean(Keys.license_check_enabled, false); }
    public boolean isLocationCheckEnabled() { return getBoolean(Keys.location_check_enabled, false); }
    public boolean isRootCheckEnabled() { return getBoolean(Keys.root_check_enabled, false); }
    public boolean isSimCardCheckEnabled() { return getBoolean(Keys.sim_card_check_enabled, false); }
    public boolean areFraudChecksDisabled() { return getBoolean(Keys.fraud_checks_disabled, false); }
    public boolean areBothNewsValidationConditionsDisabled() { return getBoolean(Keys.both_news_validation_conditions_disabled, false); }
    public boolean areScreenshotsOnRewardedVideosRestricted() { return getBoolean(Keys.screenshots_on_rewarded_videos_restricted, false); }
    public boolean shouldCheckBothNewsValidationConditions() { return getBoolean(Keys.check_both_news_validation_conditions, false); }
    public boolean shouldEmailBeVerifiedBeforeRedeeming() { return getBoolean(Keys.should_email_be_verified_before_redeeming, false); }

    // Numbers

    public int getMinimumAge() { return getInt(Keys.minimum_age, 0); }
    /**
     * Every number defaults to 0 when missing, blank or unparsable, so code that divides by these
     * values or loops up to them must handle 0.
     */
    public int getMinimumRedemptionPoints() { return getInt(Keys.minimum_redemption_points, 0); }
    public int getMinimumFirstRedemptionPoints() { return getInt(Keys.minimum_first_redemption_points, 0); }
    public int getFirstCashoutMinimumUsageDays() { return getInt(Keys.first_cashout_minimum_usage_days, 0); }
    public int getLocationIncentivePoints() { return getInt(Keys.location_incentive_points, 0); }
    public int getEmailIncentivePoints() { return getInt(Keys.email_incentive_points, 0); }
    public int getGenderIncentivePoints() { return getInt(Keys.gender_incentive_points, 0); }
    public int getNameIncentivePoints() { return getInt(Keys.name_incentive_points, 0); }
    public int getPhoneIncentivePoints() { return getInt(Keys.phone_incentive_points, 0); }
    public int getReferrerBonus() { return getInt(Keys.referrer_bonus, 0); }
    public int getMaxReferralFriends() { return getInt(Keys.max_referral_friends, 0); }
    public int getDailyUsagePoints() { return getInt(Keys.daily_usage_points, 0); }
    public int getChargeScreenDailyUsagePoints() { return getInt(Keys.charge_screen_daily_usage_points, 0); }
    public int getMaxDailyNewsPoints() { return getInt(Keys.max_daily_news_points, 0); }
    public int getMaxDailyOfferwallPoints() { return getInt(Keys.max_daily_offerwall_points, 0); }
    public int getMaxDailySearchIncentivePoints() { return getInt(Keys.max_daily_search_incentive_points, 0); }
    public int getSearchIncentivePoints() { return getInt(Keys.search_incentive_points, 0); }
    public int getMaxDailyRecommendedAppsIncentivePoints() { return getInt(Keys.max_daily_recommended_apps_incentive_points, 0); }
    public int getRecommendedAppsIncentivePoints() { return getInt(Keys.recommended_apps_incentive_points, 0); }
    public int getReadNewsArticlePoints() { return getInt(Keys.read_news_article_points, 0); }
    public int getInterstitialsPointsForAd() { return getInt(Keys.interstitials_points_for_ad, 0); }
    public int getCycleAdSeconds() { return getInt(Keys.cycle_ad_seconds, 0); }
    public int getMaxAdQueue() { return getInt(Keys.max_ad_queue, 0); }
    /**
     * The only long setting, parsed with Long.parseLong, so values past int range still read.
     */
    public long getAdsWebViewTime() { return getLong(Keys.ads_web_view_time, 0); }
    public int getChargingWidgetVersion() { return getInt(Keys.charging_widget_version, 0); }
    public int getNumberOfFaceVerificationSteps() { return getInt(Keys.number_of_face_verification_steps, 0); }
    public int getFaceDetectionTimeLimitSeconds() { return getInt(Keys.face_detection_time_limit_seconds, 0); }
    public int getMinAdImpressions() { return getInt(Keys.min_ad_impressions, 0); }
    public int getNewsArticlesSize() { return getInt(Keys.news_articles_size, 0); }
    public int getNewsLockscreenArticlesSize() { return getInt(Keys.news_lockscreen_articles_size, 0); }
    public int getNumberOfArticlesPerAd() { return getInt(Keys.number_of_articles_per_ad, 0); }
    public int getEarnRecommendedAppsSize() { return getInt(Keys.earn_recommended_apps_size, 0); }
    public int getLSRecommendedAppsSize() { return getInt(Keys.ls_recommended_apps_size, 0); }
    public int getNewsScrollValidationPercentage() { return getInt(Keys.news_scroll_validation_percentage, 0); }
    public int getNewsTimeSpentValidationLimitSeconds() { return getInt(Keys.news_time_spent_validation_limit_seconds, 0); }
    public int getReviewRepeatDays() { return getInt(Keys.review_repeat_days, 0); }
    public int getAppReviewIntervalInMonths() { return getInt(Keys.app_review_interval_in_months, 0); }
    public int getRewardedVideoCaptchaPerHour() { return getInt(Keys.rewarded_video_captcha_per_hour, 0); }
    public int getRewardedVideoCaptchaMaxResets() { return getInt(Keys.rewarded_video_captcha_max_resets, 0); }
    public int getMdnSmsVerificationCodeExpirationSeconds() { return getInt(Keys.mdn_sms_verification_code_expiration_seconds, 0); }
    /**
     * A missing setting reads as 0, which fromValue maps to ScreenOn; so does any number outside
     * the enum.
     */
    public FirstQueueOpportunity getFirstQueueOpportunity() { return FirstQueueOpportunity.fromValue(getInt(Keys.first_queue_opportunity, 0)); }
}
