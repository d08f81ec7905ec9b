/*
 * Static holder for state shared by the whole SDK. initialize stores the context, executors and
 * defaults, and the getters return null until it has run. isDataSavingMode reads the stored
 * context, so it needs initialize first. Only initialize is synchronized; the setters are plain
 * static writes that replace the user id or advertising id for later reads.
 */
package com.valnevio.livedata;

import android.content.Context;
import android.net.ConnectivityManager;

import com.valnevio.livedata.tools.AppExecutors;

/**
 * Entry point of the LiveData SDK: holds the context, executors, default api key and user id
 * given at initialization, and the advertising id once it is known.
 */
public class ValnevioLiveDataSdk {
    private static Context context;
    private static AppExecutors executors;
    private static String defaultApiKey;
    private static String defaultUserId;
    private static String packageName;
    private static String versionName;
    private static String advertisingId;

    public static synchronized void initialize(Context context, AppExecutors executors, String apiKey, String userId,
                                               String packageName, String versionName) {
        // The application context is kept so that a passed-in Activity is not held by a static
        // field.
        ValnevioLiveDataSdk.context = context.getApplicationContext();
        ValnevioLiveDataSdk.executors = executors;
        ValnevioLiveDataSdk.defaultApiKey = apiKey;
        ValnevioLiveDataSdk.defaultUserId = userId;
        ValnevioLiveDataSdk.packageName = packageName;
        ValnevioLiveDataSdk.versionName = versionName;
    }

    public static Context getContext() {
        return context;
    }

    public static AppExecutors getExecutors() {
        return executors;
    }

    public static String getDefaultApiKey() {
        return defaultApiKey;
    }

    public static String getDefaultUserId() {
        return defaultUserId;
    }

    /**
     * Replaces the user id given at initialize for all later reads.
     */
    public static void setDefaultUserId(String userId) {
        defaultUserId = userId;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }

    public static void setAdvertisingId(String id) {
        advertisingId = id;
    }

    /**
     * True when the user turned Android's Data Saver on for this app.
     */
    public static boolean isDataSavingMode() {
        // The context set by initialize is used here, so initialize must have run before this
        // call.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only ENABLED counts. The WHITELISTED and DISABLED statuses both give false.
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
