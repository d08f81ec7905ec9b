/*
 * Wraps several SharedPreferences files behind typed getters and setters: the main app file from
 * getSharedPreferencesSmore, a pre-auth file, and files named "login", "surveys" and "referrals".
 * Values are read fresh on every call, so the object itself holds no state. update() ties a group
 * of stored values together. It compares the current ad id, AppsFlyer id, app version and widget
 * state with what was saved, and on a mismatch, a stale or missing last-update date, or the first
 * run, it sends a UserInfoData to the server on a background thread. Some setters write with
 * commit(), which blocks until the disk write finishes, and others with apply(), which writes in
 * the background.
 */
package com.syverex.SmoreApp.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.user.UserInfoData;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.joda.time.LocalDate;

import timber.log.Timber;

public class LocalStore {

    /**
     * Keys in the main preferences file; the SHARED_* keys and LOCAL_WIDGET_INSTALLED feed the
     * checks in shouldUpdate.
     */
    private static final String SHARED_AD_ID             = "advertising_id";
    private static final String SHARED_APP_V             = "app_version";
    private static final String SHARED_APP_FLYER         = "appsflyer_id";
    private static final String SHARED_LAST_UPDATED_DATE = "last_updated_date";
    private static final String SHARED_WIDGET_INSTALLED  = "widget_installed";
    private static final String LOCAL_WIDGET_INSTALLED  = "local_widget_installed";
    private static final String HOME_PAGE_NOTIFICATION  = "home_page_notification";
    private static final String ADS_PROTECTION_FAILED    = "ads_protection_failed";
    private static final String INITIAL_UPDATED          = "initial_updated";

    /**
     * Stores the rx and tx counters as longs under "traffic.rx" and "traffic.tx"; loadTrafficStats
     * reads them back into a Traffic object.
     */
    public void saveTrafficStats(PerformanceMetrics.Traffic traffic) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("traffic.rx", traffic.mRx);
        editor.putLong("traffic.tx", traffic.mTx);
        editor.apply();
    }

    public void loadTrafficStats(PerformanceMetrics.Traffic traffic) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();

        // Missing keys load as 0, so a fresh install starts both counters at zero.
        traffic.mRx = prefs.getLong("traffic.rx", 0);
        traffic.mTx = prefs.getLong("traffic.tx", 0);
    }

    public boolean getShouldDisplayFirstAdImressionAd() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        return prefs.getBoolean("shouldDisplayFirstAdImpressionAd", false);
    }

    @NonNull
    public LocalDate getLastAppReviewPromptShown() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        // With nothing stored the millis default to 0, so the result is the epoch date in the
        // default time zone rather than null, and date comparisons treat the prompt as shown long
        // ago.
        long millis = prefs.getLong("lastAppReviewPrompt", 0);
        return new LocalDate(millis);
    }

    public void setLastAppReviewedPromptShown(LocalDate date) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        prefs.edit()
                .putLong("lastAppReviewPrompt", date.toDateTimeAtStartOfDay().getMillis())
                .apply();
    }

    public void setShouldDisplayFirstAdImpressionAd(boolean shouldDisplayFirstAdImpressionAd) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("shouldDisplayFirstAdImpressionAd", shouldDisplayFirstAdImpressionAd);
        editor.apply();
    }

    @Nullable
    public Date getLastAdImpressionDate() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        Long dateMillis = prefs.getLong("lastAdImpressionDate", 0);
        // 0 is the "never recorded" marker and comes back as null; a stored value of exactly the
        // epoch would also read as null.
        return dateMillis == 0 ? null : new Date(dateMillis);
    }

    public void setLastAdImpressionDate(Date date) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastAdImpressionDate", date.getTime());
        editor.apply();
    }

    @Nullable
    public Date getFirstAdImpressionDate() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        Long dateMillis = prefs.getLong("firstAdImpressionDate", 0);
        return dateMillis == 0 ? null : new Date(dateMillis);
    }

    public Set<String> getClickedApps() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        // The default is a new empty set. The set returned by getStringSet must not be modified in
        // place, which is why the add and remove methods copy it first.
        return prefs.getStringSet("clickedApps", new HashSet<>());
    }

    public void addClickedApp(String appUuid) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        // Edits to the instance returned by getStringSet are not guaranteed to be saved, so a copy
        // is changed and written back. Adding a uuid that is already present leaves the set
        // unchanged.
        Set<String> clickedApps = new HashSet<>(getClickedApps());
        clickedApps.add(appUuid);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("clickedApps", clickedApps);
        editor.apply();
    }

    public void removeClickedApp(String appUuid) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        Set<String> clickedApps = new HashSet<>(getClickedApps());
        // Removing a uuid that is not present still rewrites the same set.
        clickedApps.remove(appUuid);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("clickedApps", clickedApps);
        editor.apply();
    }

    public void setFirstAdImpressionDate(Date date) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("firstAdImpressionDate", date.getTime());
        editor.apply();
    }


    public boolean getShouldDisplayFirstAdImpressionModal() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        return prefs.getBoolean("shouldDisplayFirstAdImpressionModal", false);
    }

    public void setShouldDisplayFirstAdImpressionModal(boolean shouldDisplayFirstAdImpressionModal) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("shouldDisplayFirstAdImpressionModal", shouldDisplayFirstAdImpressionModal);
        editor.apply();
    }

    public boolean getShouldUpdateReferralUrl() {
        // Tests never report that an update is needed. Only a stored base equal to the one literal
        // checked below returns false; an unset value or any other value returns true.
        if (Smore.sIsTest) {
            return false;
        }
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        String url = prefs.getString("baseReferralUrl", null);

        if (url == null) {
            return true;
        } else if (url.equals("apprewards.page.link")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Storing the base that getShouldUpdateReferralUrl checks for makes it return false from then
     * on.
     */
    public void setReferralUrlUpdated(String base) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("baseReferralUrl", base);
        editor.apply();
    }

    public String retrieveSharedPreferencesLastTxDt() {
        SharedPreferences sharedPref = Smore.getInstance().getSharedPreferencesSmore();
        // Returns null when either the preferences object or the "LastTxUuid" key is missing.
        return (sharedPref != null) ?
                sharedPref.getString("LastTxUuid", null) :
                null;
    }

    public void saveInstallAttributionCode(String code) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesPreAuth();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("code", code);
        editor.apply();
    }

    public void clearInstallAttributionCode() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesPreAuth();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("code");
        editor.apply();
    }

    public String getInstallAttributionCode() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesPreAuth();
        // Returns the string "none", not null, when no code has been saved.
        return prefs.getString("code", "none");
    }

    public String getLoginSecret() {
        // Kept in its own "login" file, which is not among the files clearAll empties.
        SharedPreferences prefs = Smore.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE);
        return prefs.getString("secret", null);
    }

    public void setLoginSecret(String secret) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("secret", secret);
        editor.apply();
    }

    public void saveReferralCode(String code) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesPreAuth();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PREF_PREAUTH_REFERRAL_CODE", code);
        editor.apply();
    }

    public void clearReferralCode() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesPreAuth();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("PREF_PREAUTH_REFERRAL_CODE");
        editor.apply();
    }

    public String getReferralCode() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferencesPreAuth();
        // Unlike the attribution code, a missing referral code comes back as null.
        return prefs.getString("PREF_PREAUTH_REFERRAL_CODE", null);
    }

    public boolean getNotifyUserSurveysAvailable() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferences("surveys", Context.MODE_PRIVATE);
        // Defaults to true, so the notification is allowed until it is turned off;
        // canNotifyUserReferralsAvailable does the same for the "referrals" file.
        return prefs.getBoolean("notifyUserSurveysAvailable", true);
    }

    public void setNotifyUserSurveysAvailable(boolean available) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferences("surveys", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notifyUserSurveysAvailable", available);
        editor.apply();
    }

    public void setNotifyUserReferralsAvailable(boolean available) {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferences("referrals", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notifyUserReferralsAvailable", available);
        editor.apply();
    }

    public boolean canNotifyUserReferralsAvailable() {
        SharedPreferences prefs = Smore.getInstance().getSharedPreferences("referrals", Context.MODE_PRIVATE);
        return prefs.getBoolean("notifyUserReferralsAvailable", true);
    }

    @SuppressLint("CommitPrefEdits")
    public void clearAll() {
        // Empties four files: one named by the Smore class's canonical name, plus "surveys",
        // "referrals" and "preauth". The "login" file and NagDate's file are not in this list.
        // Each file's key count and keys are logged before it is cleared.
        String[] prefKeys = new String[] {Smore.class.getCanonicalName(), "surveys", "referrals", "preauth"};
        for (String prefKey : prefKeys) {
            SharedPreferences prefs = Smore.getInstance().getSharedPreferences(prefKey, Context.MODE_PRIVATE);
            Map<String, ?> values = prefs.getAll();
            DILog.d("persisted preferences " + prefKey, "prefkey = " + prefKey + ", count = " + values.size());
            for (String key : values.keySet()) {
                DILog.d("persisted perferences " + prefKey + " ", key);
            }
            // apply() clears the in-memory values at once and writes to disk in the background, so
            // reads right after this already see empty files.
            prefs.edit().clear().apply();
        }
    }

    public void debugPrintAll() {
        String[] prefKeys = new String[] {Smore.class.getCanonicalName(), "surveys", "referrals", "preauth"};
        for (String prefKey : prefKeys) {
            // Logs every key and value in the same four files that clearAll empties.
            Map<String, ?> values = Smore.getInstance().getSharedPreferences(prefKey, Context.MODE_PRIVATE).getAll();

            for(String key : values.keySet()) {
                Object value = values.get(key);
                DILog.d("SharedPreferences ("+ prefKey +")", key + ": " + value);

            }
        }
    }


    // ADVERTISING ID CLIENT
    @SuppressLint("CommitPrefEdits")
    public void setAdvertisingId(String id) {
        // commit() writes synchronously, so the id is on disk when this returns.
        Smore.getInstance().getSharedPreferencesSmore().edit().putString(SHARED_AD_ID, id).commit();
    }

    public String getAdvertisingId() {
        return Smore.getInstance().getSharedPreferencesSmore().getString(SHARED_AD_ID, null);
    }

    // PACKAGE VERSION
    @SuppressLint("CommitPrefEdits")
    public void setAppVersion(String id) {
        Smore.getInstance().getSharedPreferencesSmore().edit().putString(SHARED_APP_V, id).commit();
    }

    //CHECK FOR NEED TO UPDATE
    public void update(Context context) {
        // Each call creates a new single-thread executor and runs the check on it.
        // getAdvertisingIdInfo blocks and may not be called on the main thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                String adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                // isInitialUpdate defaults to true, so the first run sends data even when the
                // stored values already match.
                if (shouldUpdate(context, adId) || isInitialUpdate()) {
                    boolean widgetInstallState = Smore.getInstance().getLocalStore().getLocalHomeScreenWidgetInstallState();
                    UserInfoData data = new UserInfoData("2.1.20-stingray",
                            widgetInstallState,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(context),
                            adId);
                    UserInfoUpdater.Companion.updateServerWithUserInfo(data);
                    // The flag is cleared only after the update call returns without throwing, so
                    // an exception leaves it set for the next attempt.
                    setInitialUpdate(false);
                }
            } catch (Exception e) {
                // Any exception, such as the ad id lookup failing, is logged, and nothing is sent
                // until update is called again.
                Timber.e("Failed checking is user info needs update: %s", e.getMessage());
            }
        });
    }

    private boolean sharedAndLocalWidgetStateMatch() {
        LocalStore store = Smore.getInstance().getLocalStore();
        // True when the locally recorded widget state equals the state recorded as shared with the
        // server; both default to false.
        return store.getLocalHomeScreenWidgetInstallState() == store.getSharedHomeScreenWidgetInstallState();
    }

    @SuppressLint("HardwareIds")
    private boolean shouldUpdate(Context context, String currentAdId) {
        // A missing date means no update has been recorded yet, so one is needed.
        if (getLastUpdatedDate() == null) {
            return true;
        }

        // The stored value is a millisecond timestamp string written by setLastUpdatedDateToday. A
        // value more than one day old forces an update and sends an analytics event with the
        // reason "last_updated_date".
        if(DateHelper.isMoreThanNDaysAgo(Long.parseLong(getLastUpdatedDate()), 1)) {
            // if its been 1 day since last check, report that user info needs update
            FirebaseEvents.sendEvent("update_user_info", Pair.create("reason", "last_updated_date"));
            return true;
        }
        // Returns false only when all four checks match: the stored app version equals this
        // build's, the stored ad id equals the current one, the stored AppsFlyer id equals the
        // current one, and the local and shared widget states agree. Example: with the same
        // version and ids but a local widget state of true and a shared state of false, the result
        // is true.
        return "2.1.20-stingray".equals(getAppVersion())
                && currentAdId.equals(getAdvertisingId())
                && AppsFlyerLib.getInstance().getAppsFlyerUID(context).equals(getAppsFlyerId())
                && sharedAndLocalWidgetStateMatch() ? false : true;
    }

    public String getLastUpdatedDate() {
        return Smore.getInstance().getSharedPreferencesSmore().getString(SHARED_LAST_UPDATED_DATE, null);
    }

    public void setLastUpdatedDateToday() {
        // The "date" is stored as epoch milliseconds in a string, which shouldUpdate parses with
        // Long.parseLong.
        String now = String.valueOf(System.currentTimeMillis());
        Smore.getInstance().getSharedPreferencesSmore().edit().putString(SHARED_LAST_UPDATED_DATE, now).apply();
    }

    public String getAppVersion() {
        return Smore.getInstance().getSharedPreferencesSmore().getString(SHARED_APP_V, null);
    }

    // APPS FLYER ID
    @SuppressLint("CommitPrefEdits")
    public void setAppsFlyerId(String id) {
        Smore.getInstance().getSharedPreferencesSmore().edit().putString(SHARED_APP_FLYER, id).commit();
    }

    public String getAppsFlyerId() {
        return Smore.getInstance().getSharedPreferencesSmore().getString(SHARED_APP_FLYER, null);
    }

    // SHARED STATE OF SERVER's WIDGET INSTALL STATE
    public void setSharedHomeScreenWidgetInstallState(boolean state) {
        Smore.getInstance().getSharedPreferencesSmore().edit().putBoolean(SHARED_WIDGET_INSTALLED, state).apply();
    }

    public boolean getSharedHomeScreenWidgetInstallState() {
        return Smore.getInstance().getSharedPreferencesSmore().getBoolean(SHARED_WIDGET_INSTALLED, false);
    }

    // LOCAL WIDGET INSTALL STATE
    @SuppressLint("ApplySharedPref")
    public void setLocalHomeScreenWidgetInstallState(boolean state) {
        Smore.getInstance().getSharedPreferencesSmore().edit().putBoolean(LOCAL_WIDGET_INSTALLED, state).commit();
    }

    public boolean getLocalHomeScreenWidgetInstallState() {
        return Smore.getInstance().getSharedPreferencesSmore().getBoolean(LOCAL_WIDGET_INSTALLED, false);
    }

    // HOME PAGE NOTIFICATION
    @SuppressLint("CommitPrefEdits")
    public void setHomePageNotification(String notification) {
        Smore.getInstance().getSharedPreferencesSmore().edit().putString(HOME_PAGE_NOTIFICATION, notification).commit();
    }

    public String getHomePageNotification() {
        return Smore.getInstance().getSharedPreferencesSmore().getString(HOME_PAGE_NOTIFICATION, null);
    }

    // SETTING INITIAL STATE OF INFO UPDATE
    @SuppressLint("ApplySharedPref")
    public boolean isInitialUpdate() {
        // Defaults to true when never set, which marks the first run.
        return Smore.getInstance().getSharedPreferencesSmore().getBoolean(INITIAL_UPDATED, true);
    }

    @SuppressLint("ApplySharedPref")
    public void setInitialUpdate(boolean state) {
        // Written with commit() so the flag is on disk before update's background task continues.
        Smore.getInstance().getSharedPreferencesSmore().edit().putBoolean(INITIAL_UPDATED, state).commit();
    }
}
