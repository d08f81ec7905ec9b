package com.valnevio.configuration.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Helpers of the configuration SDK: reporting misuse, and reading parameters, where a Firebase
 * Remote Config value (when there is one) comes before the merged configuration.
 */
public class SdkUtils {
    private static final String TAG = "ValnevioConfiguration";

    /**
     * Reports a misuse or missing setup; it logs and returns, so callers go on with a default.
     */
    public static void generateFatalException(String message) {
        Log.e(TAG, message, new IllegalStateException(message));
    }

    static boolean isFirebaseAvailable() {
        return ClassChecker.isClassAvailable("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
    }

    static String getParameter(String key, String defaultValue) {
        FirebaseWrapper firebase = FirebaseWrapper.getInstance();
        if (isFirebaseAvailable() && firebase.isInitialized() && firebase.isValueAvailable(key)) {
            return firebase.getString(key);
        }
        return Configuration.getInstance().getParameter(key, defaultValue);
    }

    static int getIntegerParameter(String key, int defaultValue) {
        try {
            return Integer.parseInt(getParameter(key, String.valueOf(defaultValue)).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    static float getFloatParameter(String key, float defaultValue) {
        try {
            return Float.parseFloat(getParameter(key, String.valueOf(defaultValue)).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    static boolean getBooleanParameter(String key, boolean defaultValue) {
        String value = getParameter(key, null);
        if (value == null) return defaultValue;
        value = value.trim();
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) return true;
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) return false;
        return defaultValue;
    }

    /**
     * The host app's version code, or null when it cannot be read.
     */
    public static Integer getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return null;
        }
    }
}
