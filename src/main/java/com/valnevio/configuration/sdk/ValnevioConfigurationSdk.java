/*
 * Process-wide singleton facade over the configuration backend: callers must call initialize with
 * a Context first, which stores the application context, sets up Firebase when available and
 * initializes Configuration. Most getters and update requests then check isInitialized and
 * otherwise call SdkUtils.generateFatalException. Parameter getters read synchronously through
 * SdkUtils or Configuration, while update and UI-config requests run on a two-thread executor and
 * delegate to the Updater singleton or ValnevioApi. When Configuration reports a last update time
 * of 0, a network observer is registered so a later connection triggers
 * Updater.onNetworkConnected.
 */
package com.valnevio.configuration.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.Observer;

import com.valnevio.configuration.sdk.backend.ValnevioApi;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ValnevioConfigurationSdk {
    private static final String TAG = "ValnevioConfiguration";
    /**
     * At most two background requests run at once; later ones wait in the pool's queue in
     * submission order.
     */
    private final Executor threadExecutor = Executors.newFixedThreadPool(2);
    /**
     * Holds the application context passed in by initialize; null until the first initialize call
     * gets past the null-context check.
     */
    private Context context;
    /**
     * Created on the first successful context check and then reused, even if a later initialize
     * passes a different context.
     */
    private NetworkUtil network;
    private boolean isInitialized;
    /**
     * Only a true value reaches Updater; false values are just logged.
     */
    private final Observer<Boolean> networkObserver = (isConnected) -> {
        Log.d(TAG, "isConnected: " + isConnected);
        if (isConnected) {
            Updater.getInstance().onNetworkConnected();
        }
    };
    /**
     * The volatile field plus the second null check inside the lock ensure that racing threads
     * create and see a single fully constructed instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ValnevioConfigurationSdk instance;

    private ValnevioConfigurationSdk() {
    }

    static ValnevioConfigurationSdk getInstance() {
        if (instance == null) {
            synchronized (ValnevioConfigurationSdk.class) {
                if (instance == null) {
                    instance = new ValnevioConfigurationSdk();
                }
            }
        }
        return instance;
    }

    public static boolean initialize(Context context) {
        // Same as passing autoUpdate false.
        return initialize(context, false);
    }

    public static boolean initialize(Context context, boolean autoUpdate) {
        // Stores the application context, not the one given, so passing an Activity does not keep
        // it alive in this static singleton.
        return getInstance().initializeImpl(context.getApplicationContext(), autoUpdate);
    }

    public static boolean initialize(Context context, boolean autoUpdate, String propertyClientId, String propertyAccessToken) {
        // This overload reaches an initializeImpl with no isInitialized guard, so each call reruns
        // initialization with the given credentials.
        return getInstance().initializeImpl(context.getApplicationContext(), autoUpdate, propertyClientId, propertyAccessToken);
    }

    public static void requestConfigForceUpdate(ValnevioConfigurationListener listener) {
        getInstance().requestConfigurationUpdateImpl(listener);
    }

    /**
     * Loads the UI configuration in the background and delivers the result on the main thread.
     */
    public static void requestUiConfig(@NonNull ValnevioApi.UiConfigResponseListener listener, @NonNull String nodeId, @NonNull String accessToken) {
        getInstance().threadExecutor.execute(() -> {
            // Whatever thread ValnevioApi calls back on, the caller's listener runs on the main
            // thread through a main-looper Handler.
            ValnevioApi.UiConfigResponseListener arbitrageListener = (response, responseCode, responseMessage) -> new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            listener.onUiConfigurationResponse(response, responseCode, responseMessage);
                        }
                    }
            );
            // A new api object is built per request with the stored context, which is null if
            // initialize has not run.
            new ValnevioApi(getContext(), Configuration.getInstance()).loadUiConfiguration(arbitrageListener, nodeId, accessToken);
        });
    }

    public static void requestConfigAutoUpdate(ValnevioConfigurationListener listener) {
        // The return only matters when generateFatalException returns instead of throwing; the
        // listener is then never scheduled.
        if (!getInstance().isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return;
        }
        getInstance().threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Updater.getInstance().initConfigAutoUpdate(listener);
            }
        });
    }

    public static void removeConfigListener(ValnevioConfigurationListener listener) {
        Updater.getInstance().removeConfigListener(listener);
    }

    public static String getClientId() {
        if (!getInstance().isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
        return Configuration.getInstance().getPropertyClientId();
    }

    public static String getAffiliateId() {
        if (!getInstance().isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
        return getParameter("affiliateId");
    }

    public static String getExperimentName() {
        // Also fails, with the same not-initialized message, when Firebase is unavailable, because
        // the value is read from FirebaseWrapper.
        if (!getInstance().isInitialized || !SdkUtils.isFirebaseAvailable()) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
        return FirebaseWrapper.getInstance().getString("experimentName");
    }

    public static String getParameter(String key) {
        return getParameter(key, null);
    }

    public static String getParameter(String key, String defaultValue) {
        // Returns null when uninitialized and ignores defaultValue, whereas the typed getters
        // below return their default.
        if (!getInstance().isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
        return SdkUtils.getParameter(key, defaultValue);
    }

    public static int getIntegerParameter(String key, int defaultValue) {
        if (!getInstance().isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return defaultValue;
        }
        return SdkUtils.getIntegerParameter(key, defaultValue);
    }

    public static float getFloatParameter(String key, float defaultValue) {
        if (!getInstance().isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return defaultValue;
        }
        return SdkUtils.getFloatParameter(key, defaultValue);
    }

    public static boolean getBooleanParameter(String key, boolean defaultValue) {
        if (!getInstance().isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return defaultValue;
        }
        return SdkUtils.getBooleanParameter(key, defaultValue);
    }

    public static List<String> getAllParameterNames() {
        if (!getInstance().isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
        return Configuration.getInstance().getAllParameterNames();
    }

    /**
     * Works before initialize, as it only calls a static Configuration method and skips the
     * isInitialized check.
     */
    public static void enableLogging(boolean loggingEnabled) {
        Configuration.setLoggingEnabled(loggingEnabled);
    }

    static Context getContext() {
        return getInstance().context;
    }

    public static void updateRemoteConfiguration() {
        if (!getInstance().isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return;
        }
        getInstance().threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Updater.getInstance().updateRemoteConfiguration();
            }
        });
    }

    public static boolean isSdkInitialized() {
        return getInstance().isInitialized;
    }

    private void requestConfigurationUpdateImpl(ValnevioConfigurationListener listener) {
        if (!isInitialized) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use ValnevioConfigurationSdk.initialize(Application).");
            return;
        }
        getInstance().threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Updater.getInstance().updateConfiguration(false, listener);
            }
        });
    }


    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    boolean initializeImpl(Context context, boolean autoUpdate) {
        // First call: validate the context, then replace the provisional true set by the check
        // with Configuration's own result.
        if (!isInitialized) {
            if (checkContextAndFirebaseAvailability(context)) return false;
            boolean initialized = Configuration.getInstance().initialize(autoUpdate);
            isInitialized = initialized;
            // Example: initialized with a last update time of 0 while offline, the observer is
            // registered and the first true value calls Updater.onNetworkConnected.
            if (initialized && Configuration.getInstance().getLastUpdateTime() == 0L) {
                Log.d(TAG, "initializeImpl");
                network.isNetworkAvailable().observeForever(networkObserver);
            }
            return initialized;
        }
        // Already initialized: the context argument is ignored and only autoUpdate true reruns
        // Configuration.initialize, whose result is discarded before true is returned.
        if (autoUpdate) {
            Configuration.getInstance().initialize(autoUpdate);
        }
        return true;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    boolean initializeImpl(Context context, boolean autoUpdate, String propertyClientId, String accessToken) {
        if (checkContextAndFirebaseAvailability(context)) return false;
        boolean initialized = Configuration.getInstance().initialize(autoUpdate, propertyClientId, accessToken);
        isInitialized = initialized;
        // Since this path has no isInitialized guard, a repeat call while the last update time is
        // still 0 passes the observer to observeForever again.
        if (initialized && Configuration.getInstance().getLastUpdateTime() == 0L) {
            Log.d(TAG, "initializeImpl");
            network.isNetworkAvailable().observeForever(networkObserver);
        }
        return initialized;
    }

    /**
     * Returns true on failure, so callers bail out on true. isInitialized is set here, before
     * Configuration.initialize runs; callers reset it to that call's result afterwards.
     */
    private boolean checkContextAndFirebaseAvailability(Context context) {
        // A null context fails before any field changes.
        if (context == null) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Empty context.");
            return true;
        }
        if (network == null) {
            network = new NetworkUtil(context);
        }
        // Replaced on every successful check, unlike network, which stays built from the first
        // context.
        this.context = context;
        // Firebase setup is optional here; without it getExperimentName reports failure.
        if (SdkUtils.isFirebaseAvailable()) {
            FirebaseWrapper.getInstance().initialize();
        }
        isInitialized = true;
        return false;
    }

}
