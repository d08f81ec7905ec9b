/*
 * Builds the app-wide services in onCreate, in an order where each step finds what it reads
 * already set up, and then hands them out through getters on the static instance. Signed-in state
 * has two halves: the AppUser, stored as JSON in the Smore preference file, and the access token
 * held by AccessToken. initializeAppUser sets both halves, deleteAppUser clears both, and
 * isLoggedIn needs both. Small flags live in the same preference file. A resumed-activity counter
 * answers whether the app is in the foreground, and the stored lockscreen activity lets app
 * launches close the lockscreen.
 */
package com.syverex.SmoreApp;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valnevio.anomaly.FraudSharedPrefs;
import com.valnevio.ads.models.Config;
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.syverex.SmoreApp.api.RestClient;
import com.syverex.SmoreApp.api.TokenExpirationListener;
import com.syverex.SmoreApp.api.jobs.NetworkJobManager;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.Session;
import com.syverex.SmoreApp.data.WayToEarnAppsflyerEventsWorker;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.settings.Settings;
import com.syverex.SmoreApp.data.settings.SettingsUpdateWorker;
import com.syverex.SmoreApp.admediation.util.AdmixesHelper;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.events.PointsUpdateEvent;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity;
import com.syverex.SmoreApp.firstscreen.ads.AdLifecycle;
import com.syverex.SmoreApp.helpers.AdReport;
import com.syverex.SmoreApp.helpers.AvailablePackages;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.FirebaseAuthentication;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.GenericCallback;
import com.syverex.SmoreApp.helpers.GoogleAdIdHelper;
import com.syverex.SmoreApp.helpers.LocalStore;
import com.syverex.SmoreApp.helpers.NagDate;
import com.syverex.SmoreApp.helpers.Notifications;
import com.syverex.SmoreApp.helpers.PerformanceMetrics;
import com.syverex.SmoreApp.helpers.PermissionManager;
import com.syverex.SmoreApp.helpers.RtdDataSnapshotCallback;
import com.syverex.SmoreApp.helpers.Snooze;
import com.syverex.SmoreApp.helpers.TransactionsHelper;
import com.syverex.SmoreApp.helpers.Weather;
import com.syverex.SmoreApp.livedata.AccessToken;
import com.syverex.SmoreApp.search.YahooBeaconApiHelper;
import com.syverex.SmoreApp.search.YahooBeaconApiInterface;
import com.syverex.SmoreApp.search.YahooBeaconRetrofitClient;
import com.syverex.SmoreApp.services.FirebaseNotificationService;
import com.syverex.SmoreApp.works.DaysRetainedWork;
import com.valnevio.livedata.homepage.HomePageWorker;

import org.greenrobot.eventbus.EventBus;

import java.security.SecureRandom;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * The application: holds the app-wide state (settings, REST client, the signed-in user, the
 * preference files and helpers) and starts the work that nothing else starts.
 */
public class Smore extends Application {
    private static final String TAG = "Smore";

    /** Key of the Gson-serialised AppUser in the Smore preferences. */
    public static final String PREF_APPUSER_KEY = "appUser";
    /**
     * Keys of the small flags that the getters and setters further down read and write directly in
     * the Smore preference file.
     */
    private static final String PREF_SHOULD_DISPLAY_EARN_DIALOG = "shouldDisplayEarnDialog";
    private static final String PREF_LOGIN_SNACKBAR = "loginSnackbar";
    private static final String PREF_IS_RELOGIN = "isRelogin";
    private static final String PREF_CAN_CHECK_FIRST_AD_IMPRESSION_DATE = "canCheckFirstAdImpressionDate";

    private static final String SMORE_API_URL = "https://api.smore.example/";

    /**
     * The test-mode switch: on under Robolectric (the tests and the start command), where the REST
     * client sends every request to the backend replacement on 127.0.0.1:8080 and the Firebase
     * and other outside services are skipped.
     */
    private static final boolean TEST_MODE = "robolectric".equals(Build.FINGERPRINT);
    /**
     * Starts out as TEST_MODE, but it is public and mutable, so isTest() returns whatever was last
     * assigned here.
     */
    public static boolean sIsTest = TEST_MODE;
    /**
     * Set only by a unit test that wants UI updates and analytics events skipped; the app's start
     * leaves it false.
     */
    public static boolean sIsUnitTest = false;

    /**
     * Assigned as the very first step of onCreate, so getInstance() returns null only until the
     * application object has started.
     */
    public static Smore instance;
    /**
     * Created lazily by getLifecycle rather than in onCreate.
     */
    private static AdLifecycle sLifecycle;

    /** The ad mediation of the lockscreen and the earn screens; null until the SDK config is known. */
    public AdmixesHelper admixesHelper;

    public TokenExpirationListener mTokenExpirationListener;

    /**
     * Most of these are built once in onCreate and then only handed out. restClient is the
     * exception, since setRestClient replaces it.
     */
    private Settings settings;
    private RestClient restClient;
    /**
     * Null while nobody is signed in. It is restored from preferences at start, replaced by
     * initializeAppUser and cleared by deleteAppUser.
     */
    private AppUser appUser;
    private LocalStore localStore;
    private Notifications notifications;
    private PermissionManager permissionsManager;
    private GoogleAdIdHelper googleAdIdHelper;
    private PerformanceMetrics performanceMetrics;
    private AdReport adReport;
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseAuthentication firebaseAuthentication;
    private NetworkJobManager jobManager;
    private AvailablePackages availablePackages;
    private Weather weather;
    private YahooBeaconApiHelper yahooBeaconApi;
    private FraudSharedPrefs fraudSharedPrefs;
    private TransactionsHelper transactionsHelper;
    /**
     * Held in memory only, so it resets to false on every process start.
     */
    private boolean emulateMaintenance;
    /**
     * Raised by activityResumed and lowered by activityPaused. The class does not count on its
     * own, so callers must pair the two calls.
     */
    private int resumedActivities;
    /**
     * The open lockscreen activity, or null. It is set by setFirstScreenActivity and read when an
     * app is launched from the lockscreen.
     */
    private FirstScreenOverlayActivity firstScreenActivity;

    public static Smore getInstance() {
        return instance;
    }

    public static boolean isTest() {
        return sIsTest;
    }

    /** The lockscreen's ad lifecycle events. */
    public static synchronized AdLifecycle getLifecycle() {
        // The method is synchronized, so two threads calling at once cannot create two AdLifecycle
        // instances.
        if (sLifecycle == null) {
            sLifecycle = new AdLifecycle();
        }
        return sLifecycle;
    }

    @Override
    public void onCreate() {
        // Set before anything else, because the helpers built below may reach the application
        // through getInstance().
        instance = this;
        super.onCreate();

        // DEBUG is false in this build, so the debug log tree is planted only in test mode.
        if (BuildConfig.DEBUG || isTest()) {
            Timber.plant(new Timber.DebugTree());
        }
        // WorkManager is set up with a single-thread executor, so its workers run one at a time.
        // This happens before any worker is enqueued at the end of onCreate.
        WorkManager.initialize(this, new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor())
                .build());

        // Settings are read from preferences before the SDKs start.
        settings = new Settings();
        settings.readFromSharedPreferences();

        // The configuration SDK goes first, because the next two calls read its apiKey parameter,
        // client id and affiliate id.
        ValnevioConfigurationSdk.initialize(this, true);
        ValnevioLiveDataSdk.initialize(this, com.valnevio.livedata.AppExecutors.getInstance(),
                ValnevioConfigurationSdk.getParameter("apiKey"), null, BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME);
        admixesHelper = new AdmixesHelper(this, new Config(ValnevioConfigurationSdk.getClientId(),
                ValnevioConfigurationSdk.getAffiliateId(), null, true, false, false));

        localStore = new LocalStore();
        notifications = new Notifications();
        // The notification settings are loaded right after they are created.
        notifications.readFromSharedPreferences(null);
        permissionsManager = new PermissionManager();
        performanceMetrics = new PerformanceMetrics();
        adReport = new AdReport();
        weather = new Weather();
        availablePackages = new AvailablePackages();
        fraudSharedPrefs = new FraudSharedPrefs(this);
        transactionsHelper = new TransactionsHelper();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        googleAdIdHelper = new GoogleAdIdHelper(this);
        // Starts fetching the advertising id. Nothing here waits for it to finish.
        googleAdIdHelper.retrieve();

        AppsFlyerLib.getInstance().start(this);

        // The REST client and the job manager exist before the saved user is restored and before
        // any worker is enqueued.
        restClient = new RestClient();
        jobManager = new NetworkJobManager();
        jobManager.start();
        yahooBeaconApi = new YahooBeaconApiHelper(YahooBeaconRetrofitClient.INSTANCE.getClient().create(YahooBeaconApiInterface.class));

        // Firebase sign-in begins before the saved user is loaded, so the update(null, "start")
        // below follows it.
        firebaseAuthentication = new FirebaseAuthentication();
        firebaseAuthentication.login();

        appUser = loadSavedAppUser();
        // A restored user gets its identity set again with every Identity.With flag, as a fresh
        // sign-in does. A saved user without an identity is kept, but it does not count as signed
        // in.
        if (appUser != null && appUser.getIdentity() != null) {
            appUser.setIdentity(appUser.getIdentity(), EnumSet.allOf(Identity.With.class));
            firebaseAuthentication.update(null, "start");
        }

        // Monitors the lifecycle of every activity of the app from the start.
        registerActivityLifecycleCallbacks(com.syverex.SmoreApp.admediation.util.FSActivityMonitor.Companion.getInstance());

        // These workers are enqueued on every start, whether or not anyone is signed in.
        SettingsUpdateWorker.Factory.runOnDemandSettingsUpdateWorker("initial");
        DaysRetainedWork.startDaysRetainedWork(this);
        WayToEarnAppsflyerEventsWorker.Factory.enqueueWayToEarnUpdateWorker();
        HomePageWorker.Factory.enqueueHomePageWork();

        // Push topics and the push token are skipped in test mode, because there is no Firebase
        // backend.
        if (!isTest()) {
            FirebaseNotificationService.subscribeToTopics();
            FirebaseNotificationService.updateToken();
        }
        FirebaseEvents.sendAppInstallAttribution(this);
        localStore.update(this);
        NagDate.wantToShow();
    }

    // Preferences
    //----------------------------------------------------------

    public SharedPreferences getSharedPreferencesSmore() {
        // The file is named by the class's canonical name. It holds the serialised AppUser and all
        // the flags below.
        return getSharedPreferences(Smore.class.getCanonicalName(), Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferencesPreAuth() {
        // A separate file. deleteAppUser removes nothing from it directly.
        return getSharedPreferences("preauth", Context.MODE_PRIVATE);
    }

    // Helpers
    //----------------------------------------------------------

    public Settings getSettings() {
        return settings;
    }

    public RestClient getRestClient() {
        return restClient;
    }

    /** Builds the REST client again, e.g. after a password reset. */
    public void setRestClient() {
        // Callers that already hold the previous client keep using it. Only later calls to
        // getRestClient see the new one.
        restClient = new RestClient();
    }

    public String getSmoreApiUrl() {
        return SMORE_API_URL;
    }

    public void setEmulateMaintenance(boolean emulateMaintenance) {
        this.emulateMaintenance = emulateMaintenance;
    }

    public boolean getEmulateMaintenance() {
        return emulateMaintenance;
    }

    public LocalStore getLocalStore() {
        return localStore;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public PermissionManager getPermissionsManager() {
        return permissionsManager;
    }

    public GoogleAdIdHelper getGoogleAdIdHelper() {
        return googleAdIdHelper;
    }

    public PerformanceMetrics getPerformanceMetrics() {
        return performanceMetrics;
    }

    public AdReport getAdReport() {
        return adReport;
    }

    public CommonTools getCommonTools() {
        return CommonTools.getInstance();
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public NetworkJobManager getJobManager() {
        return jobManager;
    }

    public AvailablePackages getAvailablePackages() {
        return availablePackages;
    }

    public void loadAvailablePackages() {
        // The Smore preference file is the source here, and saveAvailablePackages writes back to
        // the same file.
        availablePackages.loadFromSharedPreferences(getSharedPreferencesSmore(), null);
    }

    public void saveAvailablePackages() {
        availablePackages.saveToSharedPreferences(getSharedPreferencesSmore());
    }

    public Weather getWeather() {
        return weather;
    }

    public YahooBeaconApiHelper getYahooBeaconApi() {
        return yahooBeaconApi;
    }

    public Snooze getSnooze() {
        return Snooze.getInstance();
    }

    public FraudSharedPrefs getFraudSharedPrefs() {
        return fraudSharedPrefs;
    }

    // The user
    //----------------------------------------------------------

    public AppUser getAppUser() {
        return appUser;
    }

    public Session getSession() {
        // Returns a new Session on each call; nothing is cached.
        return new Session(this);
    }

    public Identity getUserIdentity() {
        return appUser != null ? appUser.getIdentity() : null;
    }

    public boolean isLoggedIn() {
        // Both halves are needed. For example, a user restored at start while AccessToken holds no
        // value is not logged in.
        return getUserIdentity() != null && getAppAccessToken() != null;
    }

    public String getAppAccessToken() {
        return AccessToken.Companion.getInstance().getValue();
    }

    public void clearAccessToken() {
        AccessToken.Companion.getInstance().setValue(null);
    }

    public void initializeAppUser(String accessToken, Identity identity, String reason) {
        initializeAppUser(accessToken, identity, reason, null);
    }

    /**
     * Signs the user in on this device (login, signup or password reset): keeps the access token,
     * makes the user with the identity and saves it, then runs the callback.
     */
    public void initializeAppUser(String accessToken, Identity identity, String reason, @Nullable GenericCallback callback) {
        DILog.d(TAG, "initializeAppUser: " + reason);
        // The token is stored before the user is made, so the settings and Firebase updates below
        // run with the new token in place.
        AccessToken.Companion.getInstance().setValue(accessToken);
        AppUser user = new AppUser();
        // A new AppUser always starts from the onboarding points. Nothing is carried over from the
        // previous appUser.
        user.fillOnboardingPoints();
        appUser = user;
        user.setIdentity(identity, EnumSet.allOf(Identity.With.class));
        user.saveToSharedPreferences();
        // The same reason string goes to both the settings update and the Firebase update.
        SettingsUpdateWorker.Factory.updateSettingsIfTokenChanged(reason);
        firebaseAuthentication.update(null, reason);
        if (callback != null) {
            callback.run();
        }
    }

    public void updateIdentity(Identity identity, boolean save, EnumSet<Identity.With> with) {
        // Without a current user this does nothing, so it can never create one.
        if (appUser == null) {
            return;
        }
        appUser.setIdentity(identity, with);
        // With save false, only memory changes, and the next start restores the identity that was
        // saved before.
        if (save) {
            appUser.saveToSharedPreferences();
        }
    }

    public AppUser loadSavedAppUser() {
        String json = getSharedPreferencesSmore().getString(PREF_APPUSER_KEY, null);
        // A missing key means nobody was saved, and null is returned.
        if (json == null) {
            return null;
        }
        // Unreadable JSON is logged and null is returned, so the start continues as signed out
        // instead of crashing.
        try {
            return getCommonTools().getCommonGsonBuilder().create().fromJson(json, AppUser.class);
        } catch (RuntimeException e) {
            DILog.e(TAG, "loadSavedAppUser: " + e);
            return null;
        }
    }

    /** Signs the user out on this device: forgets the user, the token and the user's stored data. */
    public boolean deleteAppUser() {
        try {
            // Memory is cleared first. commit() writes synchronously, so the key is gone from disk
            // before true is returned. If a later step throws, the earlier ones stay done and
            // false is returned.
            appUser = null;
            clearAccessToken();
            getSharedPreferencesSmore().edit().remove(PREF_APPUSER_KEY).commit();
            localStore.clearAll();
            transactionsHelper.clearForTesting();
            return true;
        } catch (RuntimeException e) {
            DILog.e(TAG, "deleteAppUser: " + e);
            return false;
        }
    }

    /** A new random secret for the magic-link login, kept until the link is used. */
    public String generateLoginSecret() {
        // 24 random bytes encode to exactly 32 characters, with no padding because 24 is a
        // multiple of 3. The URL-safe alphabet lets the secret sit in a link.
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        String secret = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        localStore.setLoginSecret(secret);
        return secret;
    }

    public void setIsRelogin(boolean isRelogin) {
        // apply() writes in the background, but later reads in this process already see the new
        // value.
        getSharedPreferencesSmore().edit().putBoolean(PREF_IS_RELOGIN, isRelogin).apply();
    }

    public boolean getIsRelogin() {
        return getSharedPreferencesSmore().getBoolean(PREF_IS_RELOGIN, false);
    }

    public boolean getShouldDisplayEarnDialog() {
        return getSharedPreferencesSmore().getBoolean(PREF_SHOULD_DISPLAY_EARN_DIALOG, false);
    }

    public void setShouldDisplayEarnDialog(boolean shouldDisplayEarnDialog) {
        getSharedPreferencesSmore().edit().putBoolean(PREF_SHOULD_DISPLAY_EARN_DIALOG, shouldDisplayEarnDialog).apply();
    }

    public String getLoginSnackbar() {
        return getSharedPreferencesSmore().getString(PREF_LOGIN_SNACKBAR, null);
    }

    public void saveLoginSnackbar(String text) {
        getSharedPreferencesSmore().edit().putString(PREF_LOGIN_SNACKBAR, text).apply();
    }

    public void clearLoginSnackbar() {
        getSharedPreferencesSmore().edit().remove(PREF_LOGIN_SNACKBAR).apply();
    }

    public void setCanCheckFirstAdImpressionDate(boolean canCheck) {
        getSharedPreferencesSmore().edit().putBoolean(PREF_CAN_CHECK_FIRST_AD_IMPRESSION_DATE, canCheck).apply();
    }

    public boolean getCanCheckFirstAdImpressionDate() {
        return getSharedPreferencesSmore().getBoolean(PREF_CAN_CHECK_FIRST_AD_IMPRESSION_DATE, false);
    }

    /** Fetches the user's new transactions (points); a PointsUpdateEvent tells of new ones. */
    public void getNewTransactions(boolean forced) {
        // An event is posted only for a non-null, non-empty list. The other two callback values
        // are ignored here.
        transactionsHelper.update(forced, (newTransactions, awardedFirstRedemption, becameEligible) -> {
            if (newTransactions != null && !newTransactions.isEmpty()) {
                EventBus.getDefault().post(new PointsUpdateEvent());
            }
        });
    }

    public void updateABTestsUserProperty(boolean refreshIdentityFirst, String reason) {
        // Refreshes the identity first only when asked and when a user with an identity exists.
        // The property update then runs in the refresh callback; otherwise it runs at once.
        if (refreshIdentityFirst && appUser != null && appUser.getIdentity() != null) {
            appUser.refreshIdentity(() -> firebaseAuthentication.updateAbTestsProperty(reason));
        } else {
            firebaseAuthentication.updateAbTestsProperty(reason);
        }
    }

    // Attribution
    //----------------------------------------------------------

    public void trySendingAppsFlyerEvent(String event) {
        // An event with no values gets an empty map rather than null.
        trySendingAppsFlyerEvents(event, new HashMap<>());
    }

    public void trySendingAppsFlyerEvent(String event, String value) {
        Map<String, Object> values = new HashMap<>();
        // The single value is sent under the "af_content" key.
        values.put("af_content", value);
        trySendingAppsFlyerEvents(event, values);
    }

    public void trySendingAppsFlyerEvents(String event, Map<String, Object> values) {
        // Errors thrown by the SDK are logged and swallowed, so an event can never break the
        // caller.
        try {
            AppsFlyerLib.getInstance().logEvent(this, event, values);
        } catch (RuntimeException e) {
            DILog.e(TAG, "AppsFlyer event " + event + ": " + e);
        }
    }

    /**
     * Looks the install's ad campaign code up in the Realtime Database (campaigns/<code>); the
     * snapshot's value is null for an unknown code.
     */
    public void processAdCampaignCode(String code, RtdDataSnapshotCallback callback) {
        // Reads the node once and does not keep listening. Both outcomes go to the callback, with
        // the error's message and details on failure.
        FirebaseDatabase.getInstance().getReference("campaigns").child(code)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        callback.success(snapshot);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        callback.failure(error.getMessage(), error.getDetails());
                    }
                });
    }

    // Activities
    //----------------------------------------------------------

    public void activityResumed() {
        resumedActivities++;
    }

    public void activityPaused() {
        // Floored at zero. A pause without a matching resume leaves the count at 0, so
        // isAppInForeground stays false instead of going negative.
        if (resumedActivities > 0) resumedActivities--;
    }

    public boolean isAppInForeground() {
        return resumedActivities > 0;
    }

    public FirstScreenOverlayActivity getFirstScreenActivity() {
        return firstScreenActivity;
    }

    public void setFirstScreenActivity(@Nullable FirstScreenOverlayActivity activity) {
        firstScreenActivity = activity;
    }

    /** The lockscreen is off when the remote config turns it off or a conflicting app is installed. */
    public boolean isOverlayServiceDisabled() {
        // Either condition alone disables the lockscreen.
        return FirebaseRemoteConfigHelper.Companion.isLockscreenDisabled()
                || FirebaseRemoteConfigHelper.Companion.isConflictingWithInstalledApps();
    }

    /** Why the lockscreen may not show now, or "" when it may. */
    @NonNull
    public String checkFsoPrevention() {
        // The disabled check comes first. A disabled lockscreen reports "disabled" even when no
        // user exists, and only a signed-in user on an enabled lockscreen gets "".
        if (isOverlayServiceDisabled()) {
            return "disabled";
        }
        if (getUserIdentity() == null) {
            return "no_user";
        }
        return "";
    }

    /** Starts an app from the lockscreen's favourites and closes the lockscreen. */
    public void startActivityAndCloseLockscreen(Intent intent) {
        // Read once into a local, so the null check and the call see the same activity even if the
        // field changes in between.
        FirstScreenOverlayActivity activity = firstScreenActivity;
        if (activity != null) {
            activity.startActivityAndDismiss(intent);
        } else {
            // When no lockscreen is open, the intent is simply started from the application.
            startExternalActivity(intent, null);
        }
    }

    /** Starts an activity from outside one (a click-through from the lockscreen or a notification). */
    public void startExternalActivity(Intent intent, @Nullable Bundle options) {
        // Adds NEW_TASK to the caller's own intent object, because the application context is not
        // an activity. The start also passes the options bundle along.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            // A target that cannot be found is only logged, and the caller is not told.
            DILog.e(TAG, "startExternalActivity: " + e);
        }
    }
}
