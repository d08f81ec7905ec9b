/*
 * Turns app happenings into Firebase Analytics events: each public helper picks a fixed event
 * name, packs its arguments as parameters and hands them to one of four sendEvent overloads.
 * Parameters arrive as a Bundle, as typed name/value Pairs, or as flat alternating String keys and
 * values. The String form is turned into a Bundle and passed on, and the Bundle form goes through
 * sanitizeFirebaseParams, which rewrites names, flattens collections and arrays into bracketed
 * text, shortens long strings and keeps at most 25 entries. The three public overloads write a
 * DILog line and reach the FirebaseAnalytics instance held by Smore only when Smore.isTest() is
 * false. A few helpers set user properties or default parameters instead of sending events, and
 * sendAppInstallAttribution also reports to AppsFlyer, using SharedPreferences to remember that it
 * already ran.
 */
package com.syverex.SmoreApp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;

import com.valnevio.anomaly.AutoClickFeature;
import com.valnevio.anomaly.Feature;
import com.valnevio.anomaly.FeatureDetectorResult;
import com.valnevio.anomaly.LicenseFeature;
import com.valnevio.anomaly.LocationFeature;
import com.valnevio.anomaly.RootFeature;
import com.valnevio.anomaly.SimCardFeature;
import com.valnevio.anomaly.VpnFeature;
import com.valnevio.livedata.dao.AppOffer;
import com.valnevio.livedata.offers.Offer;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syverex.SmoreApp.BuildConfig;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.news.SmoreNews;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

import timber.log.Timber;

/**
 * Holds only static constants and static methods with no mutable fields, so the state it touches
 * is the FirebaseAnalytics instance reached through Smore and the SharedPreferences entry written
 * by sendAppInstallAttribution.
 */
public class FirebaseEvents {
    // ------ FEATURE ANOMALY DETECTION ------ //
    private static final String FEATURE_ANOMALY_RESULT_ROOT_SUCCESS = "fraud_anomaly_result_root_success";
    /**
     * Each device check has two event names, a fraud_anomaly one and an ads_protection one; the
     * matching send methods below pass the same feature report bundle to either, so only the event
     * name tells the two flows apart in Firebase.
     */
    private static final String ADS_PROTECTION_RESULT_ROOT_SUCCESS = "ads_protection_result_root_success";
    private static final String FEATURE_ANOMALY_RESULT_ROOT_FAIL = "fraud_anomaly_result_root_fail";
    private static final String ADS_PROTECTION_RESULT_ROOT_FAIL = "ads_protection_result_root_fail";
    private static final String FEATURE_ANOMALY_RESULT_VPN_SUCCESS = "fraud_anomaly_result_vpn_success";
    private static final String ADS_PROTECTION_RESULT_VPN_SUCCESS = "ads_protection_result_vpn_success";
    private static final String FEATURE_ANOMALY_RESULT_VPN_FAIL = "fraud_anomaly_result_vpn_fail";
    private static final String ADS_PROTECTION_RESULT_VPN_FAIL = "ads_protection_result_vpn_fail";
    private static final String FEATURE_ANOMALY_RESULT_SIM_CARD_SUCCESS = "fraud_anomaly_result_sim_country_success";
    private static final String ADS_PROTECTION_RESULT_SIM_CARD_SUCCESS = "ads_protection_result_sim_country_success";
    private static final String FEATURE_ANOMALY_RESULT_SIM_CARD_FAIL = "fraud_anomaly_result_sim_country_fail";
    private static final String ADS_PROTECTION_RESULT_SIM_CARD_FAIL = "ads_protection_result_sim_country_fail";
    private static final String FEATURE_ANOMALY_RESULT_LOCATION_SUCCESS = "fraud_anomaly_result_location_success";
    private static final String ADS_PROTECTION_RESULT_LOCATION_SUCCESS = "ads_protection_result_location_success";
    private static final String FEATURE_ANOMALY_RESULT_LOCATION_FAIL = "fraud_anomaly_result_location_fail";
    private static final String ADS_PROTECTION_RESULT_LOCATION_FAIL = "ads_protection_result_location_fail";
    private static final String FEATURE_ANOMALY_RESULT_LICENSE_SUCCESS = "fraud_anomaly_result_license_success";
    private static final String ADS_PROTECTION_RESULT_LICENSE_SUCCESS = "ads_protection_result_license_success";
    private static final String FEATURE_ANOMALY_RESULT_LICENSE_FAIL = "fraud_anomaly_result_license_fail";
    private static final String ADS_PROTECTION_RESULT_LICENSE_FAIL = "ads_protection_result_license_fail";
    /**
     * Event for sendEventAggregatedFailedChecks; its features parameter reaches Firebase as one
     * bracketed, comma-joined string of class names rather than as a list, because the sanitizer
     * flattens every Collection.
     */
    private static final String FEATURE_ANOMALY_AGGREGATED = "fraud_anomaly_aggregated";
    /**
     * Visible outside the class, unlike its fraud counterpart above;
     * sendEventAggregatedAdsProtectionCheck sends it with only the features parameter and no
     * source.
     */
    public static final String ADS_PROTECTION_FAILED = "ads_protection_anomaly_aggregated";
    private static final String CAPTCHA_FAILED = "captcha_failed";
    /**
     * Autoclicker results use detected and not_detected suffixes rather than success and fail, and
     * there is no ads_protection pair for this check.
     */
    private static final String FEATURE_ANOMALY_RESULT_AUTOCLICKER_DETECTED = "fraud_anomaly_autoclicker_detected";
    private static final String FEATURE_ANOMALY_RESULT_AUTOCLICKER_NOT_DETECTED = "fraud_anomaly_autoclicker_not_detected";

    // ------ NEWS LOCKSCREEN ------ //
    private static final String NEWS_LS_IMPRESSION = "news_item_lockscreen_impression";
    private static final String NEWS_LS_ACCESSED = "news_lockscreen_accessed";
    /**
     * Item-level news events carry id, position, title and category parameters built from the keys
     * in the news item details group further down.
     */
    private static final String NEWS_LS_CLICKED = "news_item_lockscreen_clicked";
    private static final String NEWS_ITEM_WIDGET_CLICKED = "news_item_widget_clicked";
    private static final String NEWS_HOW_TO_EARN_CLICKED = "news_how_to_earn_clicked";
    private static final String NEWS_ITEM_HOW_TO_EARN_IMPRESSION = "news_item_earn_screen_impression";
    private static final String NEWS_ITEM_HOW_TO_EARN_CLICKED = "news_item_earn_screen_clicked";
    private static final String NEWS_LS_MORE_CLICKED = "news_more_lockscreen_clicked";

    // ------ SMORE ------ //
    public static final String EARN_OPENED = "earn_opened";

    public static final String EARNED_POINTS_NOTIFICATION_TAPPED = "earned_points_notification_tapped";

    // ------ SEARCH ------ //
    private static final String SEARCH = "search";
    private static final String SEARCH_TRENDING = "search_trendingsearch";

    // ------ WARNINGS360 ------ //
    private static final String WIDGET_INSTALLED = "widget_installed";
    private static final String WIDGET_UNINSTALLED = "widget_uninstalled";
    /**
     * Sent by sendEventHomepageRecommendationClicked with an index parameter that is already text
     * and a url parameter that is dropped when null.
     */
    private static final String HOMEPAGE_RECOMMENDATION_CLICKED = "homepage_recommendation_clicked";
    private static final String HOMEPAGE_WARNING_DISMISSED = "homepage_warning_dismissed";
    private static final String HOMEPAGE_WARNING_CLICKED = "homepage_warning_clicked";
    private static final String HOMEPAGE_WAYS_EARNED_CLICKED = "homepage_ways_earned_clicked";

    // ------ SHOP EVENTS ------ //
    private static final String SHOP_MORE_CLICKED = "shop_more_lockscreen_clicked";
    private static final String SHOP_EARN_LS_CLICKED = "shop_lockscreen_earn_clicked";
    private static final String SHOP_HOW_TO_EARN_CLICKED = "shop_earn_screen_clicked";
    private static final String SHOP_LS_ACCESSED = "shop_lockscreen_accessed";
    private static final String SHOP_OFFER_HOW_TO_EARN_CLICKED = "shop_how_to_earn_offer_clicked";
    /**
     * Lockscreen offer impressions and clicks share the same four offer parameters, built
     * identically in each shop sender below.
     */
    private static final String SHOP_OFFER_LS_IMPRESSION = "shop_lockscreen_offer_impression";
    private static final String SHOP_OFFER_LS_CLICKED = "shop_lockscreen_offer_clicked";
    private static final String SHOP_HOW_TO_EARN_IMPRESSION = "shop_earn_screen_impression";

    // ------ EARN PAGE ------ //
    public static final String EARN_CLICKED = "earn_clicked";

    // ------ FEEDBACK MENU ------ //
    /* When the menu opens. */
    public static final String FEEDBACK_MENU_PRESENTED = "feedback_menu_presented";
    /* When the user submits the menu. */
    public static final String FEEDBACK_MENU_SUBMIT = "feedback_menu_submit";
    /* When the user dismisses the menu. */
    public static final String FEEDBACK_MENU_CANCEL = "feedback_menu_cancel";

    /* Parameters for feedback menu, the star rating. */
    private static final String STAR_RATING = "star_rating";
    /* Parameters for feedback menu, the tag the user chooses. */
    private static final String FEEDBACK_TAG = "feedback_tag";
    /* Parameters for feedback menu, the user id. */
    private static final String USER_ID = "used_id";

    /* Parameters for rate us low score. */
    private static final String APP_VERSION = "app_version";

    /* Parameters for support screen. */
    public static final String CLICKED_FROM = "from";
    /**
     * Parameter key used by sendLowRateUsScore; sendEventAppLaunched, sendEventAppAdded and
     * sendEventReferralShared spell the same key as a literal, so changing this constant alone
     * would split the parameter across events.
     */
    private static final String PACKAGE_NAME = "package_name";
    public static final String SUPPORT_SUBMIT = "support_submit";

    // ------ REDEEM PAGE ------ //
    public static final String REDEEM_OPENED = "redeem_opened";
    public static final String REDEEM_CLICKED = "redeem_clicked";
    /**
     * A parameter key rather than an event name; it equals the literal "value" key written by the
     * redemption, points and referral senders.
     */
    public static final String POINTS_REDEEMED = "value";
    public static final String VENDOR_NAME = "vendor_name";
    public static final String VENDOR_ID = "vendor_id";
    public static final String GIFT_CARD_SELECTED = "gift_card_selected";
    public static final String GIFT_CARD_REDEEMED = "gift_card_redeemed";
    public static final String GIFT_CARD_ERROR = "gift_card_retrieval_error";
    public static final String REFRESH_IDENTITY_ERROR = "refresh_identity_error";

    // ------ RATE PROMPT ------ //
    public static final String RATE_PROMPT_NO = "rate_prompt_no";
    public static final String RATE_PROMPT_YES = "rate_prompt_yes";
    public static final String RATE_PROMPT_PRESENTED = "rate_prompt_presented";
    public static final String RATE_PROMPT_TYPE = "rate_prompt_type";

    // ------ FIRST AD NOTIFICATION ------ //
    public static final String FIRST_AD_NOTIFICATION_TAPPED = "first_ad_notification_tapped";

    // ------ RATE APP ------ //
    public static final String RATE_SMORE_PRESENTED = "rate_smore_presented";
    public static final String RATE_SMORE_RATE = "rate_smore_rate";
    public static final String RATE_SMORE_CANCEL = "rate_smore_cancel";

    // ------ RATE US ------ //
    public static final String RATE_US_LOW_SCORE = "rate_us_low_score";

    // ------ REFERRAL ------ //
    public static final String REFERRAL_COMPLETED_NOTIFICATION_TAPPED = "referral_completed_notification_tapped";
    public static final String REFERRAL_SIGNUP_NOTIFICATION_TAPPED = "referral_signup_notification_tapped";

    // ------ DEVELOPER ------ //
    public static final String DEBUG_SHOW_RATE_PROMPT = "debug_show_rate_prompt";
    public static final String INTERVAL_SHOW_RATE_PROMPT = "interval_show_rate_prompt";
    public static final String REDEEMED_SHOW_RATE_PROMPT = "redeemed_show_rate_prompt";

    // ------ FEEDBACK RATE PROMPT ------ //
    public static final String FEEDBACK_RATE_PRESENTED = "feedback_rate_presented";
    public static final String FEEDBACK_RATE_SUBMIT = "feedback_rate_submit";
    public static final String FEEDBACK_RATE_CANCEL = "feedback_rate_cancel";

    // ------ SHOP OFFER DETAILS ------ //
    private static final String SHOP_OFFER_TITLE = "shop_offer_title";
    /**
     * Keys for the four offer parameters; position goes through the Pair overload as an Integer
     * and so stays numeric, while id, title and category are kept only when their runtime value is
     * a String or a Number.
     */
    private static final String SHOP_OFFER_ID = "shop_offer_id";
    private static final String SHOP_OFFER_POSITION = "shop_offer_position";
    private static final String SHOP_OFFER_CATEGORY = "shop_offer_category";

    // ------ NEWS ITEM DETAILS ------ //
    private static final String NEWS_ARTICLE_TITLE = "news_item_title";
    /**
     * News parameter keys; the same four are written by every article sender, except that the
     * widget sender has no category.
     */
    private static final String NEWS_ARTICLE_CATEGORY = "news_item_category";
    private static final String NEWS_ARTICLE_ID = "news_item_id";
    private static final String NEWS_ARTICLE_POSITION = "news_item_position";

    // ------ DELETE ACCOUNT ------ //
    private static final String DELETE_ACCOUNT_CLICKED = "delete_account_clicked";
    private static final String DOWNLOAD_ACCOUNT_CLICKED = "download_account_clicked";

    // ------ REVU OFFERWALL ------ //
    private static final String REVU_OFFERWALL_OPENED = "revu_offer_opened";

    // ------ REC APP DETAILS ------ //
    private static final String REC_APP_ID = "rec_app_id";
    /**
     * Recommendation events reuse the rec_app_id key both for an offer's app id and, in
     * sendRecommendationAppInstalled, for a package name.
     */
    private static final String REC_APP_TITLE = "rec_app_title";

    // ------ FLUENT OFFER DETAILS ------ //
    private static final String FLUENT_OFFER_OPENED = "fluent_offer_opened";

    // ------ SCREENSHOTS ------ //
    private static final String SCREENSHOTS_RESTRICTED = "screenshots_restricted";
    private static final String SCREENSHOTS_UNBLOCKED = "screenshots_unblocked";

    // ------ DEVELOPER MODE ------ //
    private static final String DEVELOPER_MODE_IS_ON = "developer_mode_is_on";

    // ------ IN-MARKET LOCATION DIALOG DETAILS ------ //
    private static final String IN_MARKET_LOCATION_DIALOG = "in_market_location_dialog_displayed";
    private static final String IN_MARKET_LOCATION_OK = "in_market_location_dialog_accepted";
    private static final String IN_MARKET_LOCATION_CANCEL = "in_market_location_dialog_canceled";

    // ------ RECOMMENDATIONS ------ //
    private static final String RECOMMENDATIONS_ACCESSED = "recommendations_accessed";
    private static final String RECOMMENDATIONS_APP_CLICKED = "recommendation_app_clicked";
    private static final String RECOMMENDATIONS_APP_INSTALLED = "recommendation_app_installed";

    // ------ HIDDEN TIPS ------ //
    private static final String PROMPT_FIRST_QUESTION_SHOWN = "prompt_first_question_shown";
    private static final String PROMPT_FIRST_QUESTION_YES_CLICKED = "prompt_first_question_yes_clicked";
    private static final String PROMPT_FIST_QUESTION_NO_CLICKED = "prompt_first_question_no_clicked";
    private static final String PROMPT_LEAVE_REVIEW_SHOWN = "prompt_leave_review_shown";
    private static final String PROMPT_LEAVE_REVIEW_YES_CLICKED = "prompt_leave_review_yes_clicked";
    private static final String PROMPT_LEAVE_REVIEW_NO_CLICKED = "prompt_leave_review_no_clicked";
    private static final String PROMPT_SEND_FEEDBACK_SHOWN = "prompt_send_feedback_shown";
    private static final String PROMPT_SEND_FEEDBACK_YES_CLICKED = "prompt_send_feedback_yes_clicked";
    private static final String PROMPT_SEND_FEEDBACK_NO_CLICKED = "prompt_send_feedback_no_clicked";

    // ------ REDEEM BUTTON ------ //
    private static final String REDEEM_BUTTON_CLICKED = "redeem_button_clicked";
    private static final String CONTINUING_REDEEMING = "continuing_redeeming";

    // ------ AD REPORT ------ //
    private static final String REPORT_AD_EVENT = "report_ad";
    /**
     * Parameter keys for sendReportAdEvent; because that method uses the Pair overload, a null
     * otherReason is left out of the event rather than sent.
     */
    private static final String REPORT_AD_REASON = "reason";
    private static final String REPORT_AD_OTHER_REASON = "other";

    // ------ MISSING AD UNIT ------ //
    private static final String MISSING_AD_UNIT = "missing_ad_unit";
    /**
     * Sent by sendAdVariantLoadingError with the message cut to 100 characters, ending in '+',
     * when it is longer.
     */
    private static final String AD_VARIANT_ERROR = "ad_variant_loading_error";

    // ------ TAPBAR-MENU ------- //
    private static final String HAVING_TROUBLE = "having_trouble";

    // ------ CHARGING ------ //
    private static final String CHARGING_SCREEN_DISABLED = "charging_screen_disabled";
    private static final String CHARGING_SCREEN_ENABLED = "charging_screen_enabled";

    // ------ OVERLAY ------ //
    private static final String OVERLAY_ONBOARDING = "overlay_onboarding";
    /**
     * Both overlay onboarding variants send the step as an Integer parameter named step, so
     * Firebase stores it as a number.
     */
    private static final String NEW_OVERLAY_ONBOARDING = "new_overlay_onboarding";
    private static final String OVERLAY_ONBOARDING_SKIP = "overlay_skip";
    private static final String OVERLAY_PERMISSION_DIALOG = "overlay_dialog";

    // ------ FACE DETECTION STEPS ------ //
    private static final String FACE_DETECTION_CAMERA_PERMISSION_ALLOWED = "face_detection_camera_allowed";
    private static final String FACE_DETECTION_CAMERA_PERMISSION_DENIED = "face_detection_camera_denied";
    /**
     * Each face detection stage has its own parameterless event, and the send methods near the end
     * map to these one to one.
     */
    private static final String FACE_DETECTION_TILT_LEFT_STEP = "face_detection_tilt_left_step";
    private static final String FACE_DETECTION_TILT_RIGHT_STEP = "face_detection_tilt_right_step";
    private static final String FACE_DETECTION_TURN_LEFT_STEP = "face_detection_turn_left_step";
    private static final String FACE_DETECTION_TURN_RIGHT_STEP = "face_detection_trun_right_step";
    private static final String FACE_DETECTION_GO_UP_STEP = "face_detection_go_up_step";
    private static final String FACE_DETECTION_GO_DOWN_STEP = "face_detection_go_down_step";
    private static final String FACE_DETECTION_DIALOG = "face_detection_info_dialog_opened";
    private static final String FACE_DETECTION_PROCESS_STARTED = "face_detection_process_started";
    private static final String FACE_DETECTION_PROCESS_CANCELED = "face_detection_canceled";
    private static final String FACE_DETECTION_PROCESS_FINISHED = "face_detection_finished";
    private static final String FACE_DETECTION_SUCCEEDED = "face_detection_succeeded";
    private static final String FACE_DETECTION_FAILED = "face_detection_failed";

    // ------ YAHOO LOGGING ------ //
    private static final String YAHOO_BEACON_FAIL = "yahoo_beacon_fail";
    private static final String YAHOO_SEARCH = "yahoo_search";

    /**
     * Public user property key; sendAppInstallAttribution sets it to the build's attribution value
     * while also sending that value as the source parameter of an event.
     */
    public static final String ATTRIBUTION_SOURCE = "attribution_source";

    public static void sendEventHomepageWarningClicked() {
        sendEvent(HOMEPAGE_WARNING_CLICKED);
    }

    public static void sendEventHomepageWarningDismissed() {
        sendEvent(HOMEPAGE_WARNING_DISMISSED);
    }

    /**
     * The position is turned into text first, so index arrives as a String parameter, unlike the
     * numeric positions sent by the news and shop events; a null link fails the String check and
     * is omitted.
     */
    public static void sendEventHomepageRecommendationClicked(int position, String link){
        sendEvent(HOMEPAGE_RECOMMENDATION_CLICKED,
                Pair.create("index", String.valueOf(position)),
                Pair.create("url", link));
    }

    public static void sendEventHomepageWaysEarnedClicked(String name) {
        sendEvent(HOMEPAGE_WAYS_EARNED_CLICKED, Pair.create("name", name));
    }

    /**
     * Forwards the feature's own report bundle unchanged to the Bundle overload, where
     * sanitizeFirebaseParams rewrites its keys and values; every root, VPN, SIM card, location and
     * license sender below follows this same shape with its own event name.
     */
    public static void sendEventRootAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<RootFeature> rootFeatureFeatureDetectorResult) {
        sendEvent(FEATURE_ANOMALY_RESULT_ROOT_SUCCESS, rootFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    /**
     * Same bundle as the fraud variant just above; only the event name differs, so both can be
     * sent for one result without interfering.
     */
    public static void sendEventRootAdsProtectionResultSuccess(FeatureDetectorResult.AnomalyNotDetected<RootFeature> rootFeatureFeatureDetectorResult) {
        sendEvent(ADS_PROTECTION_RESULT_ROOT_SUCCESS, rootFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    /**
     * Fail variants take an AnomalyDetected result and success variants an AnomalyNotDetected one,
     * so the compiler keeps a result from being reported under the wrong outcome.
     */
    public static void sendEventRootAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<RootFeature> rootFeatureFeatureDetectorResult) {
        sendEvent(FEATURE_ANOMALY_RESULT_ROOT_FAIL, rootFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventRootAdsProtectionResultFail(FeatureDetectorResult.AnomalyDetected<RootFeature> rootFeatureFeatureDetectorResult) {
        sendEvent(ADS_PROTECTION_RESULT_ROOT_FAIL, rootFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventVpnAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<VpnFeature> vpnFeatureFeatureDetectorResult) {
        sendEvent(FEATURE_ANOMALY_RESULT_VPN_SUCCESS, vpnFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventVpnAdsProtectionResultSuccess(FeatureDetectorResult.AnomalyNotDetected<VpnFeature> vpnFeatureFeatureDetectorResult) {
        sendEvent(ADS_PROTECTION_RESULT_VPN_SUCCESS, vpnFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventVpnAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<VpnFeature> vpnFeatureFeatureDetectorResult) {
        sendEvent(FEATURE_ANOMALY_RESULT_VPN_FAIL, vpnFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventVpnAdsProtectionResultFail(FeatureDetectorResult.AnomalyDetected<VpnFeature> vpnFeatureFeatureDetectorResult) {
        sendEvent(ADS_PROTECTION_RESULT_VPN_FAIL, vpnFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventSimCardAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<SimCardFeature> simCardFeatureFeatureDetectorResult) {
        sendEvent(FEATURE_ANOMALY_RESULT_SIM_CARD_SUCCESS, simCardFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventSimCardAdsProtectionResultSuccess(FeatureDetectorResult.AnomalyNotDetected<SimCardFeature> simCardFeatureFeatureDetectorResult) {
        sendEvent(ADS_PROTECTION_RESULT_SIM_CARD_SUCCESS, simCardFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventSimCardAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<SimCardFeature> simCardFeatureFeatureDetectorResult) {
        sendEvent(FEATURE_ANOMALY_RESULT_SIM_CARD_FAIL, simCardFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventSimCardAdsProtectionResultFail(FeatureDetectorResult.AnomalyDetected<SimCardFeature> simCardFeatureFeatureDetectorResult) {
        sendEvent(ADS_PROTECTION_RESULT_SIM_CARD_FAIL, simCardFeatureFeatureDetectorResult.getFeature().toReportBundle());
    }

    public static void sendEventGeoLocationAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<LocationFeature> locationFeature) {
        sendEvent(FEATURE_ANOMALY_RESULT_LOCATION_SUCCESS, locationFeature.getFeature().toReportBundle());
    }

    public static void sendEventGeoLocationAdsProtectionResultSuccess(FeatureDetectorResult.AnomalyNotDetected<LocationFeature> locationFeature) {
        sendEvent(ADS_PROTECTION_RESULT_LOCATION_SUCCESS, locationFeature.getFeature().toReportBundle());
    }

    public static void sendEventGeoLocationAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<LocationFeature> locationFeature) {
        sendEvent(FEATURE_ANOMALY_RESULT_LOCATION_FAIL, locationFeature.getFeature().toReportBundle());
    }

    public static void sendEventGeoLocationAdsProtectionResultFail(FeatureDetectorResult.AnomalyDetected<LocationFeature> locationFeature) {
        sendEvent(ADS_PROTECTION_RESULT_LOCATION_FAIL, locationFeature.getFeature().toReportBundle());
    }

    public static void sendEventLicenseAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<LicenseFeature> licenseFeature) {
        sendEvent(FEATURE_ANOMALY_RESULT_LICENSE_SUCCESS, licenseFeature.getFeature().toReportBundle());
    }

    public static void sendEventLicenseAdsProtectionResultSuccess(FeatureDetectorResult.AnomalyNotDetected<LicenseFeature> licenseFeature) {
        sendEvent(ADS_PROTECTION_RESULT_LICENSE_SUCCESS, licenseFeature.getFeature().toReportBundle());
    }

    public static void sendEventLicenseAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<LicenseFeature> licenseFeature) {
        sendEvent(FEATURE_ANOMALY_RESULT_LICENSE_FAIL, licenseFeature.getFeature().toReportBundle());
    }

    public static void sendEventLicenseAdsProtectionResultFail(FeatureDetectorResult.AnomalyDetected<LicenseFeature> licenseFeature) {
        sendEvent(ADS_PROTECTION_RESULT_LICENSE_FAIL, licenseFeature.getFeature().toReportBundle());
    }

    public static void sendCaptchaFailed() {
        sendEvent(CAPTCHA_FAILED);
    }

    /**
     * Builds a features list from each failed feature's simple class name, so a RootFeature and a
     * VpnFeature give the list RootFeature, VpnFeature, which the sanitizer turns into the single
     * string "[RootFeature,VpnFeature]". An empty list still sends the event, with features "[]".
     */
    public static void sendEventAggregatedFailedChecks(List<Feature> failedFeatures, String source) {
        Bundle params = new Bundle();
        ArrayList<String> failed = new ArrayList<>();
        for (Feature feature : failedFeatures) {
            // getClass() gives the runtime subclass, so the recorded name is that of the concrete
            // feature, not the declared Feature type.
            failed.add(feature.getClass().getSimpleName());
        }
        params.putStringArrayList("features", failed);
        // A null source is stored in the Bundle but then skipped by sanitizeFirebaseParams, so the
        // event goes out with only the features parameter.
        params.putString("source", source);
        sendEvent(FEATURE_ANOMALY_AGGREGATED, params);
    }

    public static void sendEventAutoclickerAnomalyDetected(FeatureDetectorResult.AnomalyDetected<AutoClickFeature> autoclickFeature) {
        sendEvent(FEATURE_ANOMALY_RESULT_AUTOCLICKER_DETECTED, autoclickFeature.getFeature().toReportBundle());
    }

    public static void sendEventAutoclickerAnomalyNotDetected(FeatureDetectorResult.AnomalyNotDetected<AutoClickFeature> autoclickFeature) {
        sendEvent(FEATURE_ANOMALY_RESULT_AUTOCLICKER_NOT_DETECTED, autoclickFeature.getFeature().toReportBundle());
    }

    /**
     * Same list building as sendEventAggregatedFailedChecks, sent under the ads protection
     * aggregate name and without a source parameter.
     */
    public static void sendEventAggregatedAdsProtectionCheck(List<Feature> failedFeatures) {
        Bundle params = new Bundle();
        ArrayList<String> failed = new ArrayList<>();
        for (Feature feature : failedFeatures) {
            failed.add(feature.getClass().getSimpleName());
        }
        params.putStringArrayList("features", failed);
        sendEvent(ADS_PROTECTION_FAILED, params);
    }

    /**
     * timeSpent travels as text through the key/value overload, so Firebase stores it as a string,
     * not a number; a value of 1500 is sent as "1500".
     */
    public static void sendEventLockscreenDismissed(long timeSpent) {
        sendEvent("lockscreen_dismissed", "time_spent", String.valueOf(timeSpent));
    }

    public static void sendEventChargingScreenDismissed(long timeSpent) {
        sendEvent("charging_screen_dismissed", "time_spent", String.valueOf(timeSpent));
    }

    /**
     * Parameterless send: logs the name, then, outside tests, logs the event with a null Bundle.
     * No sanitizing is needed since there are no parameters, and event names are never rewritten
     * by any overload.
     */
    public static void sendEvent(String eventName) {
        DILog.d("FirebaseEvents", eventName);
        if (!Smore.isTest()) Smore.getInstance().getFirebaseAnalytics().logEvent(eventName, null);
    }

    /**
     * Outside tests the caller's Bundle is replaced by a sanitized copy, and the log text is built
     * from that copy in the form " {key:value, key:value}". In tests neither sanitizing nor the
     * Firebase call happens and only the bare event name is logged.
     */
    public static void sendEvent(String eventName, Bundle params) {
        String extraLog = "";
        if (!Smore.isTest()) {
            params = sanitizeFirebaseParams(params);
            for (String key : params.keySet()) {
                // getString returns only String mappings, so numeric parameters kept by
                // sanitizeParamValue appear as null in this log text even though Firebase receives
                // the number.
                extraLog += (extraLog.isEmpty() ? " {" : ", ") + key + ":" + params.getString(key);
            }
            // The closing brace is added only when at least one key was logged, so an empty or
            // fully dropped Bundle logs just the event name.
            extraLog += extraLog.isEmpty() ? "" : "}";
        }
        DILog.d("FirebaseEvents", eventName + extraLog);
        // Sends the sanitized copy, not the caller's Bundle, which sanitizing never modifies.
        if (!Smore.isTest()) Smore.getInstance().getFirebaseAnalytics().logEvent(eventName, params);
    }

    /**
     * Typed form: each Pair's name is sanitized, a String value is cut to 100 characters and a
     * Number such as an Integer or Float is stored as a number. Any other value, including null
     * and Boolean, is left out without a warning. It does not call sanitizeFirebaseParams, so
     * there is no 25-parameter cap on this path.
     */
    public static void sendEvent(String eventName, Pair<String, Object>... paramArray) {
        Bundle params = new Bundle();
        String extraLog = "";
        if (!Smore.isTest()) {
            for (Pair<String, Object> param : paramArray) {
                // The log text lists every pair, dropped ones included, as "{name, value}," with a
                // trailing comma after each, and is built only outside tests.
                extraLog += String.format("{%s, %s},", param.first, param.second);
                if (param.second instanceof String) {
                    // Two pairs whose names sanitize to the same key overwrite each other, and the
                    // later pair wins.
                    params.putString(sanitizeParamName(param.first), sanitizeStringParamValue((String) param.second));
                } else if (param.second instanceof Number) {
                    // putSerializable keeps the boxed type, so a float rating stays a Float and an
                    // int position stays an Integer.
                    params.putSerializable(sanitizeParamName(param.first), (Number) param.second);
                }
            }
        }
        DILog.d("FirebaseEvents", eventName + extraLog);
        // Outside tests the Bundle is sent even when every pair was dropped, in which case the
        // event has no parameters.
        if (!Smore.isTest()) Smore.getInstance().getFirebaseAnalytics().logEvent(eventName, params);
    }

    /**
     * Flat key/value form chosen for calls that pass only Strings after the event name. Arguments
     * must alternate key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException
     * when reading the missing last value.
     */
    private static void sendEvent(String eventName, String... params) {
        // Returns before building the Bundle or logging anything when Smore.sIsUnitTest is set, a
        // separate flag from the Smore.isTest() checked by the overload it delegates to.
        if (Smore.sIsUnitTest) return;
        Bundle bundle = new Bundle();
        for (int i = 0; i < params.length; i += 2) {
            // Keys are stored raw here and sanitized later by the Bundle overload; a null value is
            // stored too but skipped there, and a repeated key keeps only its last value.
            bundle.putString(params[i], params[i + 1]);
        }
        // Delegating gives this path the Bundle overload's sanitizing, 25-entry cap, logging and
        // test check.
        sendEvent(eventName, bundle);
    }

    /**
     * Copies params into a new Bundle: names go through sanitizeParamName, null values are
     * skipped, Collections and arrays become one bracketed string, Strings and Booleans become
     * text of at most 100 characters, Numbers stay numeric and any other type is logged and
     * dropped. It is public, so a Bundle can be sanitized without being sent.
     */
    public static Bundle sanitizeFirebaseParams(Bundle params) {
        Bundle sanitized = new Bundle();

        for (final String name : params.keySet()) {
            // Bundle.get returns the raw mapping of any type, and the branches below sort it by
            // runtime class.
            final Object value = params.get(name);
            final String paramName = sanitizeParamName(name);

            // Null values are skipped before any type check, so they never count toward the
            // 25-entry cap.
            if (value == null) {
                continue;
            }

            // Collections, such as the ArrayList of feature names, are flattened to text; an
            // exception while reading one drops only this key and is logged, so the remaining keys
            // are still copied.
            if (value instanceof Collection) {
                try {
                    sanitizeParamValue(sanitized, paramName, (Collection) value);
                } catch (Exception e) {
                    Timber.e(e, "Could not sanitize params for name: %s", paramName);
                }
            } else if (value.getClass().isArray()) {
                try {
                    final Object[] objects = objectToArrayObject(value);
                    sanitizeParamValue(sanitized, paramName, objects);
                } catch (Exception e) {
                    Timber.e(e, "Could not sanitize params for name: %s", paramName);
                }
            } else {
                // Scalars go through the Object overload, which is not wrapped in try/catch and
                // only logs a warning for types it cannot store.
                sanitizeParamValue(sanitized, paramName, value);
            }

            // Checked after each key, so at most 25 entries are kept. Dropped values and names
            // that collapse onto an existing key do not raise the count, and keys past the cap are
            // ignored in Bundle iteration order, which need not match the order they were put in.
            if (sanitized.size() >= 25) {
                break;
            }
        }

        return sanitized;
    }

    /**
     * Rewrites a name in steps: hyphens to underscores, removal of every character outside ASCII
     * letters, digits and underscore, lowercasing, removal of each firebase_, ga_ and google_
     * substring, then dropping anything before the first letter (or prefixing z_ when there is
     * none) and cutting to 40 characters. For example "Ad-Unit!" becomes "ad_unit" and "2nd-Value"
     * becomes "nd_value".
     */
    private static String sanitizeParamName(String paramName) {
        // Lowercasing comes after the strip, so uppercase letters survive it; the * in the pattern
        // only lets replaceAll also match empty runs, which remove nothing.
        String sanitizedParamName = paramName.replace("-", "_").replaceAll("[^a-zA-Z0-9_]*", "").toLowerCase();

        // replace removes every occurrence, not just a leading one, so "omega_points" loses its
        // "ga_" and becomes "omepoints", and a name made only of these fragments, like
        // "firebase_", becomes empty here.
        sanitizedParamName = sanitizedParamName
                .replace("firebase_", "")
                .replace("ga_", "")
                .replace("google_", "");

        // \p{Alpha} matches only ASCII letters, which are the only letters left after the strip
        // above.
        final Pattern pattern = Pattern.compile("\\p{Alpha}");
        final Matcher matcher = pattern.matcher(sanitizedParamName);

        // Leading digits and underscores are cut so the name starts with a letter, so "_id"
        // becomes "id" and "3d_view" becomes "d_view".
        if (matcher.find()) {
            sanitizedParamName = sanitizedParamName.substring(matcher.start());
        } else {
            // With no letter at all, an all-digit name such as "42" becomes "z_42", and an empty
            // name becomes "z_".
            sanitizedParamName = "z_" + sanitizedParamName;
        }

        // Keeps the first 40 characters, so a 45-character name loses its last 5; this runs after
        // the z_ prefix, which therefore counts toward the 40.
        if (sanitizedParamName.length() > 40) {
            sanitizedParamName = sanitizedParamName.substring(0, 40);
        }

        return sanitizedParamName;
    }

    /**
     * Scalar case: a Boolean becomes the text "true" or "false", a Number keeps its boxed type,
     * and anything else, such as a nested Bundle or a Character, is logged with Timber and left
     * out.
     */
    private static void sanitizeParamValue(Bundle formattedParams, String paramName, Object paramValue) {
        if (paramValue instanceof String) {
            formattedParams.putString(paramName, sanitizeStringParamValue((String) paramValue));
        } else if (paramValue instanceof Boolean) {
            formattedParams.putString(paramName, sanitizeStringParamValue(String.valueOf(paramValue)));
        } else if (paramValue instanceof Number) {
            formattedParams.putSerializable(paramName, (Number) paramValue);
        } else {
            Timber.w("Could not sanitize Firebase param - %s : %s", paramName, paramValue);
        }
    }

    /**
     * Joins each element's String.valueOf text as "[a,b,c]", so a null element becomes "null". The
     * result is cut to 100 characters with ']' as the last one, so a 150-character join keeps 99
     * characters plus ']' and still reads as closed.
     */
    private static void sanitizeParamValue(Bundle formattedParams, String paramName, Collection paramValues) {
        final List<String> collectionStrings = new ArrayList<>();

        for (Object value : paramValues) {
            collectionStrings.add(String.valueOf(value));
        }

        // Kotlin joinToString arguments in order: separator, prefix, postfix, a limit of -1
        // meaning no limit, the truncation text used only when a limit is hit, and no transform.
        formattedParams.putString(paramName, sanitizeStringParamValue(CollectionsKt.joinToString(collectionStrings, ",", "[", "]", -1, "]", null), ']'));
    }

    /**
     * Array twin of the Collection overload, fed by objectToArrayObject, so a boxed int[] holding
     * 3 and 7 gives "[3,7]".
     */
    private static void sanitizeParamValue(Bundle formattedParams, String paramName, Object[] paramValues) {
        final List<String> collectionStrings = new ArrayList<>();

        for (Object value : paramValues) {
            collectionStrings.add(String.valueOf(value));
        }

        formattedParams.putString(paramName, sanitizeStringParamValue(CollectionsKt.joinToString(collectionStrings, ",", "[", "]", -1, "]", null), ']'));
    }

    /**
     * Cuts strings longer than 100 characters to 99 characters plus truncateChar, so the result is
     * exactly 100; a string of exactly 100 passes unchanged. Every caller here passes a non-null
     * String, which length() requires.
     */
    private static String sanitizeStringParamValue(String paramValue, char truncateChar) {
        String sanitizedParamValue = paramValue;

        if (sanitizedParamValue.length() > 100) {
            sanitizedParamValue = sanitizedParamValue.substring(0, 99) + truncateChar;
        }

        return sanitizedParamValue;
    }

    /**
     * Uses '+' as the marker that a plain string value was cut, while the list overloads use ']'
     * instead.
     */
    private static String sanitizeStringParamValue(String paramValue) {
        return sanitizeStringParamValue(paramValue, '+');
    }

    /**
     * Converts an array to Object[]: a non-array gives an empty array, a reference-type array is
     * returned as the same array cast, and a primitive array is boxed element by element through
     * java.lang.reflect.Array, so a boolean[] holding true becomes an Object[] holding
     * Boolean.TRUE.
     */
    private static Object[] objectToArrayObject(Object arr) {
        if (!arr.getClass().isArray()) {
            return new Object[0];
        }

        // Arrays of objects, including String[] and nested arrays, need no copy; a nested array
        // later prints through String.valueOf as its type-and-hash text, not its contents.
        if (!arr.getClass().getComponentType().isPrimitive()) {
            return (Object[]) arr;
        }

        int length = Array.getLength(arr);
        Object[] outputArray = new Object[length];
        for (int i = 0; i < length; ++i) {
            outputArray[i] = Array.get(arr, i);
        }

        return outputArray;
    }

    /**
     * getAction and getDataString can return null, and a null value fails the Pair overload's type
     * checks, so that parameter is simply omitted.
     */
    public static void sendEventNoActivityFound(Intent intent) {
        sendEvent("no_activity_found",
                Pair.create("intent_action", intent.getAction()),
                Pair.create("intent_uri", intent.getDataString()));
    }

    /**
     * Calls FirebaseAnalytics directly, with no Smore.isTest() check and no DILog line, passing
     * null as the screen class override.
     */
    public static void setCurrentScreen(Activity activity, String screenName) {
        Smore.getInstance().getFirebaseAnalytics().setCurrentScreen(activity, screenName, null);
    }

    /**
     * The A/B test summary string from the app user goes out as the ab_tests parameter, cut to 100
     * characters ending in '+' when longer.
     */
    public static void sendEventAbTests(String reason) {
        sendEvent("ab_tests",
                "ab_tests", Smore.getInstance().getAppUser().getABTestsFirebaseUserPropriety(),
                "reason", reason
        );
    }

    /**
     * Besides the caller's from and id, records the connection type and three yes/no flags:
     * whether Smore holds a first-screen activity, whether CommonTools holds an activity and
     * whether a user is logged in.
     */
    public static void sendEventTest(String from, String requestId) {

        sendEvent("test_event",
                "from", from,
                "id", requestId,
                "connection", NetworkTools.getInstance().getConnectionType(),
                "fso", Smore.getInstance().getFirstScreenActivity() != null ? "yes" : "no",
                "main", CommonTools.getInstance().getActivity() != null ? "yes" : "no",
                "logged_in", Smore.getInstance().isLoggedIn() ? "yes" : "no");
    }

    public static void sendEventAppLaunched(String packageName) {
        sendEvent("app_launched", "package_name", packageName);
    }

    public static void sendEventSelectorLaunched(String from) {
        sendEvent("selector_launched", "location", from);
    }

    public static void sendEventTrayOpen() {
        sendEvent("tray_open");
    }

    public static void sendEventAppAdded(String packageName) {
        sendEvent("app_added", "package_name", packageName);
    }

    /**
     * The video events share network and placement keys through the key/value overload; a null
     * value there is stored and later skipped by sanitizing.
     */
    public static void sendEventVideoSearch(String network, String placement) {
        sendEvent("video_search", "network", network, "placement", placement);
    }

    public static void sendEventSearchAccessed() {
        sendEvent("search_accessed");
    }

    /**
     * Sends the same event name as the parameterless sendEventSearch, so the two differ only by
     * the keyword and provider parameters.
     */
    public static void sendEventSearch(String queryText, String provider) {
        sendEvent("search", "search_keyword", queryText, "search_provider", provider);
    }

    public static void sendEventVideoAvailable(String network, String placement) {
        sendEvent("video_available", "network", network, "placement", placement);
    }

    public static void sendEventVideoNotAvailable(String network, String placement) {
        sendEvent("video_not_available", "network", network, "placement", placement);
    }

    public static void sendEventVideoViewed(String network, String placement) {
        sendEvent("video_viewed", "network", network, "placement", placement);
    }

    /**
     * gems is already text and is sent under the points key.
     */
    public static void sendEventVideoPoints(String gems) {
        sendEvent("video_points", "points", gems);
    }

    /**
     * Time and attempt count are turned into text with + "", so Firebase stores them as strings;
     * captcha_type goes under the reason key and solution under result.
     */
    public static void sendEventVideoCaptcha(String captcha_type, long timeToSolution,
                                             String solution, int attempts) {
        sendEvent("video_captcha", "reason", captcha_type, "time",
                timeToSolution + "", "result", solution, "count", attempts + "");
    }

    public static void sendEventVideoExhausted() {
        sendEvent("video_exhausted");
    }

    public static void sendEventInterstitialNotAvailable(String network, String placement) {
        sendEvent("interstitial_not_available", Pair.create("network", network), Pair.create("placement", placement));
    }

    public static void sendEventInterstitialViewed(String network, String placement) {
        sendEvent("interstitial_viewed", Pair.create("network", network), Pair.create("placement", placement));
    }

    public static void sendEventAccountCreated() {
        sendEvent("account_created");
    }

    public static void sendEventLockscreenOpenStart() {
        sendEvent("lockscreen_open_start");
    }

    public static void sendEventLockscreenSwipe(String to) {
        sendEvent("lockscreen_swipe", "method", to);
    }

    public static void sendEventChargingScreenSwipe(String to) {
        sendEvent("charging_screen_swipe", "method", to);
    }

    public static void sendEventShareAd() {
        sendEvent("share_ad");
    }

    public static void sendEventSaveAd() {
        sendEvent("save_ad");
    }

    public static void sendEventStartCamera() {
        sendEvent("start_camera");
    }

    public static void sendEventStartDial() {
        sendEvent("start_dial");
    }

    /**
     * The amount becomes text, so value is a string parameter, as in the other points and
     * redemption events.
     */
    public static void sendEventFirstRedemption(int amount) {
        sendEvent("first_redemption", "value", "" + amount);
    }

    public static void sendEventFirstRedemptionEligible(int value) {
        sendEvent("first_redemption_eligible", "value", "" + value);
    }

    /**
     * The event name is built from the enum, so Points.REFERRAL_BONUS gives
     * points_awarded_referral_bonus; event names never pass through sanitizeParamName.
     */
    public static void sendEventPointsAwarded(Points type, int value) {
        sendEvent("points_awarded_" + type.name().toLowerCase(), "value", "" + value);
    }

    public static void sendEventFinishOnboarding() {
        sendEvent("finish_onboarding");
    }

    public static void sendEventUserLogin(String service) {
        sendEvent("user_login", "method", service);
    }

    public static void sendEventSendFeedback() {
        sendEvent("send_feedback");
    }

    public static void sendEventGenderConfigured() {
        sendEvent("gender_configured");
    }

    /**
     * Three string parameters value, from and package_name, written as key then value for each.
     */
    public static void sendEventReferralShared(String value, String from, String packageName) {
        sendEvent("referral_shared", "value", value, "from", from, "package_name", packageName);
    }

    public static void sendEventReferralReceived(String value) {
        sendEvent("referral_received", "value", value);
    }

    public static void sendEventReferralSignup(String user) {
        sendEvent("referral_signup", "value", user);
    }

    public static void sendMusicChannelItemShared(String item) {
        sendEvent("music_channel_shared", "value", item);
    }

    public static void sendEventAdJoeOfferWallClick() {
        sendEvent("adjoe_offerwall_clicked");
    }

    public static void sendEventTapResearchSurveyWallClicked() {
        sendEvent("tapresearch_surveywall_clicked");
    }

    public static void sendEventTapResearchSurveyWallShown() {
        sendEvent("tapresearch_surveywall_shown");
    }

    public static void sendEventTapResearchSurveyWallUnavailable() {
        sendEvent("tapresearch_surveywall_unavailable");
    }

    public static void sendEventInbrainSurveyWallClicked() {
        sendEvent("inbrain_surveywall_clicked");
    }

    public static void sendEventInbrainSurveyWallShown() {
        sendEvent("inbrain_surveywall_shown");
    }

    public static void sendEventInbrainSurveyWallUnavailable() {
        sendEvent("inbrain_surveywall_unavailable");
    }

    public static void sendEventInbrainSurveyClicked() {
        sendEvent("inbrain_survey_clicked");
    }

    public static void sendEventInbrainSurveyClickFailed() {
        sendEvent("inbrain_survey_click_failed");
    }

    public static void sendEventInbrainNativeSurveyWallShown() {
        sendEvent("inbrain_native_surveywall_shown");
    }

    public static void sendEventIronsourceOfferWallClick() {
        sendEvent("ironsource_offerwall_clicked");
    }

    public static void sendEventFyberOfferWallClicked() {
        sendEvent("fyber_offerwall_clicked");
    }

    public static void sendEventFyberOfferWallError(String error) {
        sendEvent("fyber_offerwall_error", Pair.create("error", error));
    }

    public static void sendEventTapjoyOfferwallClicked() {
        sendEvent("tapjoy_offerwall_clicked");
    }

    public static void sendEventTapjoyOfferWallError(String errorString) {
        sendEvent("tapjoy_offerwall_error", Pair.create("error", errorString));
    }

    /**
     * The status text is appended to a fixed prefix with no checks, so the caller decides the full
     * event name; "ready" gives tapjoy_offerwall_ready.
     */
    public static void sendEventTapjoyStatus(String status) {
        sendEvent("tapjoy_offerwall_" + status);
    }

    /**
     * Nothing separates prefix and status here, so "ready" gives tapjoy_home_placementready and
     * any separator must come from status itself.
     */
    public static void sendEventTapjoyHomePlacementStatus(String status) {
        sendEvent("tapjoy_home_placement" + status);
    }

    /**
     * Chooses one of two event names rather than sending the setting as a parameter.
     */
    public static void sendEventInterstitialAdsToggled(boolean setting) {
        sendEvent(setting ? "interstitials_feature_on" : "interstitials_feature_off");
    }

    /**
     * The boolean status is sent as on or off text under the status key, since the Pair overload
     * would drop a Boolean.
     */
    public static void sendInterstitialsEvent(String flow, boolean status) {
        sendEvent("interstitial_flow_changed", Pair.create("flow", flow), Pair.create("status", status ? "on" : "off"));
    }

    public static void sendEventFyberOfferWallNoAds() {
        sendEvent("fyber_offerwall_no_ads");
    }

    public static void sendEventReferralOpen() {
        sendEvent("referral_open");
    }

    public static void sendEventStockAdViewRefer() {
        sendEvent("stock_ad_view_refer");
    }

    public static void sendEventStockAdViewSurvey() {
        sendEvent("stock_ad_view_survey");
    }

    public static void sendEventStockAdViewFirstAd() {
        sendEvent("stock_ad_view_first_ad");
    }

    public static void sendEventStockAdClickRefer() {
        sendEvent("stock_ad_click_refer");
    }

    /**
     * title goes out under the key parameter and the question count as text under questions.
     */
    public static void sendEventStockAdClickPeanutlabs(String title, int max) {
        sendEvent("stock_ad_click_peanutlabs", "key", title, "questions", max + "");
    }

    public static void sendEventStockAdClickCharity() {
        sendEvent("stock_ad_click_charity");
    }

    public static void sendEventStockAdClickFirstAd() {
        sendEvent("stock_ad_click_first_ad");
    }

    public static void sendEventOnboardingAppStart() {
        sendEvent("onboarding_app_start");
    }

    public static void sendEventOnboardingStart() {
        sendEvent("onboarding_start");
    }

    public static void sendEventOnboardingTerms() {
        sendEvent("onboarding_terms");
    }

    public static void sendEventOnboardingName() {
        sendEvent("onboarding_name");
    }

    public static void sendEventOnboardingEmail() {
        sendEvent("onboarding_email");
    }

    public static void sendEventOnboardingLoginXfer() {
        sendEvent("onboarding_login_xfer");
    }

    public static void sendEventOnboardingGender() {
        sendEvent("onboarding_gender");
    }

    public static void sendEventOnboardingBirthYear() {
        sendEvent("onboarding_birth_year");
    }

    public static void sendEventOnboardingLocation() {
        sendEvent("onboarding_location");
    }

    public static void sendEventOnboardingLockscreen() {
        sendEvent("onboarding_lockscreen");
    }

    public static void sendEventOnboardingPhoneNumber() {
        sendEvent("onboarding_phone_number");
    }

    public static void sendEventOnboardingPhoneNumberRetry() {
        sendEvent("onboarding_phone_number_retry");
    }

    public static void sendEventOnboardingAutologin() {
        sendEvent("onboarding_autologin");
    }

    public static void sendEventOnboardingFinish() {
        sendEvent("onboarding_finish");
    }

    public static void sendEventLoginStart() {
        sendEvent("login_start");
    }

    public static void sendEventLoginPhoneNumber() {
        sendEvent("login_phone_number");
    }

    public static void sendEventLoginEmail() {
        sendEvent("login_email");
    }

    public static void sendEventLoginAutologin() {
        sendEvent("login_autologin");
    }

    public static void sendEventLoginLegacyFacebook() {
        sendEvent("login_legacy_facebook");
    }

    public static void sendEventLoginLegacyEmail() {
        sendEvent("login_legacy_email");
    }

    public static void sendEventLoginForgotPassword() {
        sendEvent("login_forgot_password");
    }

    public static void sendEventLoginSuccess() {
        sendEvent("login_success");
    }

    public static void sendEventEditphoneAutologin() {
        sendEvent("editphone_autologin");
    }

    /**
     * Parameters are written as from then name, the reverse of the argument order; order does not
     * affect the resulting Bundle.
     */
    public static void sendEventRaffleScreen(String name, String from) {
        sendEvent("raffle_screen", "from", from, "name", name);
    }

    public static void sendEventRaffleSpent(int amount) {
        sendEvent("raffle_spent", "tickets", amount + "");
    }

    /**
     * error + "" turns a null error into the text "null", so the parameter is still sent instead
     * of being skipped by sanitizing.
     */
    public static void sendEventRaffleError(String error) {
        sendEvent("raffle_error", "error", error + "");
    }

    public static void sendEventRaffleLockscreenShown() {
        sendEvent("raffle_lockscreen_shown");
    }

    /**
     * remaining is sent as text, not as a number.
     */
    public static void sendEventRaffleLockscreenClicked(int remaining) {
        sendEvent("raffle_lockscreen_clicked", "remaining", remaining + "");
    }

    public static void sendEventNotification(String type) {
        sendEvent("notification", "id", type);
    }

    public static void sendEventSurveyOpen(String provider) {
        sendEvent("survey_open", "provider", provider);
    }

    public static void sendEventSurveyNotification(String provider, String kind, int questions) {
        sendEvent("survey_notification", "provider", provider, "kind", kind, "questions",
                questions + "");
    }

    public static void sendEventSnooze(String snoozeType) {
        sendEvent("snooze", "kind", snoozeType);
    }

    /**
     * Records a status event only and does not touch user properties, unlike
     * setOverlayPermissionProperty.
     */
    public static void sendEventOverlayPermission(String status) {
        sendEvent("overlay", "kind", status);
    }

    /**
     * Reports the build's attribution at most once while its SharedPreferences entry survives: a
     * non-null "attribution" value in the preferences file named after the package marks it as
     * done. It then stores the value, reports it to AppsFlyer as app_install_sm_ref with a value
     * option, sets it as the attribution_source user property and logs a Firebase event of the
     * same name with a source parameter.
     */
    public static void sendAppInstallAttribution(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Checked first so repeat calls return before touching AppsFlyer or Firebase.
        if (prefs.getString("attribution", null) != null)
            return;

        String attribution = BuildConfig.ATTRIBUTION;
        // A build without attribution sends and stores nothing, so each later call checks again.
        if (attribution == null) return;

        // Written before any reporting, so even if a report below throws, the next call finds the
        // stored value and returns early; apply writes to disk asynchronously but updates the
        // in-memory preferences at once.
        prefs.edit().putString("attribution", attribution).apply();
        Map<String, Object> opts = new HashMap<>();
        opts.put("value", attribution);
        // AppsFlyer gets the application instance from Smore, not the context passed in.
        AppsFlyerLib.getInstance().logEvent(Smore.getInstance(), "app_install_sm_ref", opts);

        setUserPropertyToAnalytics(FirebaseEvents.ATTRIBUTION_SOURCE, attribution);
        // Firebase receives the same value twice, as the user property above and as this event's
        // source parameter.
        sendEvent("app_install_sm_ref", Pair.create("source", attribution));
    }

    public static void sendRecommendationsAccessed() {
        sendEvent(RECOMMENDATIONS_ACCESSED);
    }

    /**
     * appId and title are kept only when their runtime values are Strings or Numbers; anything
     * else is omitted by the Pair overload.
     */
    public static void sendRecommendationsAppClicked(AppOffer appOffer) {
        sendEvent(RECOMMENDATIONS_APP_CLICKED,
                Pair.create(REC_APP_ID, appOffer.getAppId()),
                Pair.create(REC_APP_TITLE, appOffer.getTitle()));
    }

    public static void sendRecommendationAppInstalled(String packageName) {
        sendEvent(RECOMMENDATIONS_APP_INSTALLED, Pair.create(REC_APP_ID, packageName));
    }

    public static void sendEventPromptFirstQuestionShown() {
        sendEvent(PROMPT_FIRST_QUESTION_SHOWN);
    }

    public static void sendEventPromptFirstQuestionYesClicked() {
        sendEvent(PROMPT_FIRST_QUESTION_YES_CLICKED);
    }

    public static void sendEventPromptFirstQuestionNoClicked() {
        sendEvent(PROMPT_FIST_QUESTION_NO_CLICKED);
    }

    public static void sendEventPromptLeaveReviewShown() {
        sendEvent(PROMPT_LEAVE_REVIEW_SHOWN);
    }

    public static void sendEventPromptLeaveReviewYesClicked() {
        sendEvent(PROMPT_LEAVE_REVIEW_YES_CLICKED);
    }

    public static void sendEventPromptLeaveReviewNoClicked() {
        sendEvent(PROMPT_LEAVE_REVIEW_NO_CLICKED);
    }

    public static void sendEventPromptSendFeedbackShown() {
        sendEvent(PROMPT_SEND_FEEDBACK_SHOWN);
    }

    public static void sendEventPromptySendFeedbackNoClicked() {
        sendEvent(PROMPT_SEND_FEEDBACK_NO_CLICKED);
    }

    public static void sendEventPromptSendFeedbackYesClicked() {
        sendEvent(PROMPT_SEND_FEEDBACK_YES_CLICKED);
    }

    /**
     * Sends id, position, title and category; position is an int and stays numeric, while the
     * article getters' values are kept only if they are Strings or Numbers.
     */
    public static void sendNewsLockscreenItemClicked(SmoreNews.Article newsArticle, int position) {
        sendEvent(NEWS_LS_CLICKED,
                Pair.create(NEWS_ARTICLE_ID, newsArticle.getId()),
                Pair.create(NEWS_ARTICLE_POSITION, position),
                Pair.create(NEWS_ARTICLE_TITLE, newsArticle.getTitle()),
                Pair.create(NEWS_ARTICLE_CATEGORY, newsArticle.getCategory()));
    }

    public static void sendDeleteAccountEvent() {
        sendEvent(DELETE_ACCOUNT_CLICKED);
    }

    public static void sendDownloadAccountEvent() {
        sendEvent(DOWNLOAD_ACCOUNT_CLICKED);
    }

    public static void sendOffersLockScreenAccessed() {
        sendEvent(SHOP_LS_ACCESSED);
    }

    /**
     * The four shop offer senders build the same four parameters and differ only in event name, so
     * a change to the parameter set has to be made in each.
     */
    public static void sendShopLockScreenOfferImpression(Offer offer, int position) {
        sendEvent(SHOP_OFFER_LS_IMPRESSION,
                Pair.create(SHOP_OFFER_ID, offer.getOfferId()),
                Pair.create(SHOP_OFFER_TITLE, offer.getTitle()),
                Pair.create(SHOP_OFFER_POSITION, position),
                Pair.create(SHOP_OFFER_CATEGORY, offer.getCategory()));
    }

    public static void sendShopLockScreenOfferClicked(Offer offer, int position) {
        sendEvent(SHOP_OFFER_LS_CLICKED,
                Pair.create(SHOP_OFFER_ID, offer.getOfferId()),
                Pair.create(SHOP_OFFER_TITLE, offer.getTitle()),
                Pair.create(SHOP_OFFER_POSITION, position),
                Pair.create(SHOP_OFFER_CATEGORY, offer.getCategory()));
    }

    public static void sendShopLockscreenEarnClicked() {
        sendEvent(SHOP_EARN_LS_CLICKED);
    }

    public static void sendShopMoreLockScreenClicked() {
        sendEvent(SHOP_MORE_CLICKED);
    }

    public static void sendShopHowToEarnClicked() {
        sendEvent(SHOP_HOW_TO_EARN_CLICKED);
    }

    /**
     * Logs shop_how_to_earn_offer_clicked, the earn-screen counterpart of
     * sendShopLockScreenOfferClicked.
     */
    public static void sendShopOfferClicked(Offer offer, int position) {
        sendEvent(SHOP_OFFER_HOW_TO_EARN_CLICKED,
                Pair.create(SHOP_OFFER_ID, offer.getOfferId()),
                Pair.create(SHOP_OFFER_TITLE, offer.getTitle()),
                Pair.create(SHOP_OFFER_POSITION, position),
                Pair.create(SHOP_OFFER_CATEGORY, offer.getCategory()));
    }

    public static void sendShopHowToEarnImpression(Offer offer, int position) {
        sendEvent(SHOP_HOW_TO_EARN_IMPRESSION,
                Pair.create(SHOP_OFFER_ID, offer.getOfferId()),
                Pair.create(SHOP_OFFER_TITLE, offer.getTitle()),
                Pair.create(SHOP_OFFER_POSITION, position),
                Pair.create(SHOP_OFFER_CATEGORY, offer.getCategory()));
    }

    public static void sendNewsLockscreenAccessed() {
        sendEvent(NEWS_LS_ACCESSED);
    }

    public static void sendNewsHowToEarnClicked() {
        sendEvent(NEWS_HOW_TO_EARN_CLICKED);
    }

    public static void sendNewsMoreClicked() {
        sendEvent(NEWS_LS_MORE_CLICKED);
    }

    public static void sendNewsLockscreenImpression(SmoreNews.Article newsArticle, int position) {
        sendEvent(NEWS_LS_IMPRESSION,
                Pair.create(NEWS_ARTICLE_ID, newsArticle.getId()),
                Pair.create(NEWS_ARTICLE_POSITION, position),
                Pair.create(NEWS_ARTICLE_TITLE, newsArticle.getTitle()),
                Pair.create(NEWS_ARTICLE_CATEGORY, newsArticle.getCategory()));
    }

    /**
     * The widget variant takes raw id and title strings and sends no category parameter.
     */
    public static void sendNewsItemWidgetClicked(String articleId, String articleTitle, int position) {
        sendEvent(NEWS_ITEM_WIDGET_CLICKED,
                Pair.create(NEWS_ARTICLE_ID, articleId),
                Pair.create(NEWS_ARTICLE_POSITION, position),
                Pair.create(NEWS_ARTICLE_TITLE, articleTitle));
    }

    /**
     * The float rating is boxed to a Float and sent as a number; the other four values are text,
     * and any of them that is null is left out.
     */
    public static void sendLowRateUsScore(float rating, String ratingTag, String userId, String packageName, String versionName) {
        sendEvent(RATE_US_LOW_SCORE,
                Pair.create(FEEDBACK_TAG, ratingTag),
                Pair.create(USER_ID, userId),
                Pair.create(STAR_RATING, rating),
                Pair.create(PACKAGE_NAME, packageName),
                Pair.create(APP_VERSION, versionName));
    }

    /**
     * Earn-screen click for an article, with the same parameters as the lockscreen version.
     */
    public static void sendNewsItemClicked(SmoreNews.Article newsArticle, int position) {
        sendEvent(NEWS_ITEM_HOW_TO_EARN_CLICKED,
                Pair.create(NEWS_ARTICLE_ID, newsArticle.getId()),
                Pair.create(NEWS_ARTICLE_POSITION, position),
                Pair.create(NEWS_ARTICLE_TITLE, newsArticle.getTitle()),
                Pair.create(NEWS_ARTICLE_CATEGORY, newsArticle.getCategory()));
    }

    public static void sendNewsItemImpression(SmoreNews.Article newsArticle, int position) {
        sendEvent(NEWS_ITEM_HOW_TO_EARN_IMPRESSION,
                Pair.create(NEWS_ARTICLE_ID, newsArticle.getId()),
                Pair.create(NEWS_ARTICLE_POSITION, position),
                Pair.create(NEWS_ARTICLE_TITLE, newsArticle.getTitle()),
                Pair.create(NEWS_ARTICLE_CATEGORY, newsArticle.getCategory()));
    }

    public static void sendRedeemButtonClicked() {
        sendEvent(REDEEM_BUTTON_CLICKED);
    }

    public static void sendContinuingRedeeming() {
        sendEvent(CONTINUING_REDEEMING);
    }

    public static void sendFaceDetectionDialogOpened() {
        sendEvent(FACE_DETECTION_DIALOG);
    }

    public static void sendFaceDetectionStarted() {
        sendEvent(FACE_DETECTION_PROCESS_STARTED);
    }

    public static void sendFaceDetectionFailed() {
        sendEvent(FACE_DETECTION_FAILED);
    }

    public static void sendFaceDetectionSucceeded() {
        sendEvent(FACE_DETECTION_SUCCEEDED);
    }

    public static void sendFaceDetectionCanceled() {
        sendEvent(FACE_DETECTION_PROCESS_CANCELED);
    }

    public static void sendFaceDetectionCameraDenied() {
        sendEvent(FACE_DETECTION_CAMERA_PERMISSION_DENIED);
    }

    public static void sendFaceDetectionCameraAllowed() {
        sendEvent(FACE_DETECTION_CAMERA_PERMISSION_ALLOWED);
    }

    public static void sendFaceDetectionTiltLeftStep() {
        sendEvent(FACE_DETECTION_TILT_LEFT_STEP);
    }

    public static void sendFaceDetectionTiltRightStep() {
        sendEvent(FACE_DETECTION_TILT_RIGHT_STEP);
    }

    public static void sendFaceDetectionTurnLeftStep() {
        sendEvent(FACE_DETECTION_TURN_LEFT_STEP);
    }

    public static void sendFaceDetectionTurnRightStep() {
        sendEvent(FACE_DETECTION_TURN_RIGHT_STEP);
    }

    public static void sendFaceDetectionGoUpStep() {
        sendEvent(FACE_DETECTION_GO_UP_STEP);
    }

    public static void sendFaceDetectionGoDownStep() {
        sendEvent(FACE_DETECTION_GO_DOWN_STEP);
    }

    public static void sendFaceDetectionFinished() {
        sendEvent(FACE_DETECTION_PROCESS_FINISHED);
    }

    public static void sendEventYahooBeaconFail() {
        sendEvent(YAHOO_BEACON_FAIL);
    }

    public static void sendEventYahooSearch() {
        sendEvent(YAHOO_SEARCH);
    }

    public static void sendReportAdEvent(String reason, String otherReason) {
        sendEvent(REPORT_AD_EVENT,
                Pair.create(REPORT_AD_REASON, reason),
                Pair.create(REPORT_AD_OTHER_REASON, otherReason));
    }

    /**
     * Stores overlay permission as the user property overlayEnabled, "1" when PermissionManager
     * reports it granted and "0" otherwise.
     */
    public static void setOverlayPermissionProperty() {
        setUserPropertyToAnalytics(
                "overlayEnabled",
                PermissionManager.hasOverlayPermission() ? "1" : "0");
    }

    /**
     * Writes straight to FirebaseAnalytics with no Smore.isTest() check and no DILog line, unlike
     * the sendEvent overloads.
     */
    public static void setUserPropertyToAnalytics(String userPropertyKey, String userPropertyValue) {
        Smore.getInstance().getFirebaseAnalytics().setUserProperty(userPropertyKey, userPropertyValue);
    }

    /**
     * Formats the date as eight digits, year then month then day, in the device's default time
     * zone with Locale.US so digits stay ASCII, then sets it as the created_date user property and
     * as a default event parameter for later events.
     */
    public static void setUserCreatedDate(Date createdDate) {
        String firebaseProperty = new SimpleDateFormat("yyyyMMdd", Locale.US).format(createdDate);
        final FirebaseAnalytics firebaseAnalytics = Smore.getInstance().getFirebaseAnalytics();
        firebaseAnalytics.setUserProperty("created_date", firebaseProperty);
        Bundle params = new Bundle();
        params.putString("created_date", firebaseProperty);
        firebaseAnalytics.setDefaultEventParameters(params);
    }

    public static void sendLocationDialogAccepted() {
        sendEvent(IN_MARKET_LOCATION_OK);
    }

    public static void sendLocationDialogDeclined() {
        sendEvent(IN_MARKET_LOCATION_CANCEL);
    }

    public static void sendLocationDialogDisplayed() {
        sendEvent(IN_MARKET_LOCATION_DIALOG);
    }

    public static void sendDeveloperModeIsOn() {
        sendEvent(DEVELOPER_MODE_IS_ON);
    }

    public static void sendScreenshotsRestricted() {
        sendEvent(SCREENSHOTS_RESTRICTED);
    }

    public static void sendScreenshotsUnblocked() {
        sendEvent(SCREENSHOTS_UNBLOCKED);
    }

    public static void sendFluentOfferOpened() {
        sendEvent(FLUENT_OFFER_OPENED);
    }

    public static void sendRevUOfferwallOpened() {
        sendEvent(REVU_OFFERWALL_OPENED);
    }

    public static void sendEventWidgetInstalled() {
        sendEvent(WIDGET_INSTALLED);
    }

    public static void sendEventWidgetUninstalled() {
        sendEvent(WIDGET_UNINSTALLED);
    }

    public static void sendHavingTroubleClicked() {
        sendEvent(HAVING_TROUBLE);
    }

    /**
     * step is an Integer and reaches Firebase as a number.
     */
    public static void sendOverlayStep(int step) {
        sendEvent(OVERLAY_ONBOARDING, Pair.create("step", step));
    }

    public static void sendNewOverlayStep(int step) {
        sendEvent(NEW_OVERLAY_ONBOARDING, Pair.create("step", step));
    }

    public static void sendOverlaySkip() {
        sendEvent(OVERLAY_ONBOARDING_SKIP);
    }

    public static void sendOverlayPermissionDialog() {
        sendEvent(OVERLAY_PERMISSION_DIALOG);
    }

    public static void sendEventChargingScreenEnabled() {
        sendEvent(CHARGING_SCREEN_ENABLED);
    }

    public static void sendEventChargingScreenDisabled() {
        sendEvent(CHARGING_SCREEN_DISABLED);
    }

    public static void sendEventSearch() {
        sendEvent(SEARCH);
    }

    public static void sendEventSearchTrending() {
        sendEvent(SEARCH_TRENDING);
    }

    /**
     * Uses a hand-built Bundle whose key "ad-unit" is renamed to "ad_unit" by sanitizeParamName
     * before sending.
     */
    public static void sendEventMissingAdUnit(String adUnit) {
        Bundle args = new Bundle();
        args.putString("ad-unit", adUnit);
        sendEvent(MISSING_AD_UNIT, args);
    }

    public static void sendAdVariantLoadingError(String errorMessage) {
        sendEvent(AD_VARIANT_ERROR, Pair.create("message", errorMessage));
    }

    /**
     * Only name() is read, in sendEventPointsAwarded, so renaming or adding a constant changes or
     * adds an event name; ordinals and order are not used here.
     */
    enum Points {
        ONBOARDING,
        DAILY,
        OTHER,
        SHARE,
        SAVE,
        REFERRAL_BONUS,
        REFERER_BONUS,
        REFERENT_BONUS,
        EMAIL_INCENTIVE,
        GENDER_INCENTIVE,
        LOCATION_INCENTIVE
    }
}
