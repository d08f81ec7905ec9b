/*
 * Loads the remote configuration from the configuration API, lays it over the persistent
 * parameters, and then tells listeners. An update runs when updateConfiguration is asked for
 * directly, or through onNetworkConnected and initConfigAutoUpdate when isUpdateDue finds no
 * earlier update, a last update at least 24 hours old, or an app update. Auto-update listeners
 * live in a copy-on-write set, so they can be added or removed while a response callback is
 * walking it. updateRemoteConfiguration separately starts a Firebase Remote Config fetch, but only
 * when Firebase is present and initialized.
 */
package com.valnevio.configuration.sdk;

import android.util.Log;

import com.valnevio.configuration.sdk.backend.ValnevioApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * Loads the remote configuration from the configuration API: at once when asked, or, for the
 * auto-update listeners, when the network comes back and the last update is a day old (or the app
 * was updated). The loaded parameters are laid over the persistent (asset) ones.
 */
class Updater {
    private static final String TAG = "ConfigUpdater";
    /**
     * 24 hours is 86,400,000 ms.
     */
    private static final long UPDATE_INTERVAL_MS = TimeUnit.HOURS.toMillis(24);
    private static final Updater instance = new Updater();

    private final Set<ValnevioConfigurationListener> autoUpdateListeners = new CopyOnWriteArraySet<>();

    static Updater getInstance() {
        return instance;
    }

    void onNetworkConnected() {
        if (isUpdateDue()) {
            updateConfiguration(true, null);
        }
    }

    void initConfigAutoUpdate(ValnevioConfigurationListener listener) {
        if (listener != null) autoUpdateListeners.add(listener);
        if (isUpdateDue()) {
            updateConfiguration(true, null);
        } else if (listener != null) {
            notifyListener(listener, 0, null);
        }
    }

    void removeConfigListener(ValnevioConfigurationListener listener) {
        autoUpdateListeners.remove(listener);
    }

    void updateRemoteConfiguration() {
        if (SdkUtils.isFirebaseAvailable() && FirebaseWrapper.getInstance().isInitialized()) {
            FirebaseWrapper.getInstance().fetch(0, null);
        }
    }

    /**
     * autoUpdate tells whether the auto-update listeners are told too; listener (may be null) is
     * told of this update only.
     */
    void updateConfiguration(boolean autoUpdate, ValnevioConfigurationListener listener) {
        final Configuration configuration = Configuration.getInstance();
        new ValnevioApi(ValnevioConfigurationSdk.getContext(), configuration).loadConfiguration(
                (loaded, statusCode, statusDescription) -> {
                    Log.d(TAG, "configuration response " + statusCode + " " + statusDescription);
                    // Only status 0 with a body replaces the loaded configuration. On failure the
                    // previous configuration stays, but listeners are still told the failing
                    // status.
                    if (statusCode == 0 && loaded != null) {
                        Map<String, String> merged = new HashMap<>();
                        // Persistent names are copied first and the loaded map goes on top, so a
                        // loaded value wins on a name clash, while names the server leaves out
                        // keep their current value. For example, {a=1,b=2} with loaded {b=9} gives
                        // {a=1,b=9}.
                        for (String name : configuration.getPersistentParameterNames()) {
                            merged.put(name, configuration.getParameter(name, null));
                        }
                        merged.putAll(loaded);
                        configuration.setLoadedConfiguration(merged);
                    }
                    if (listener != null) notifyListener(listener, statusCode, statusDescription);
                    if (autoUpdate) {
                        for (ValnevioConfigurationListener l : autoUpdateListeners) {
                            notifyListener(l, statusCode, statusDescription);
                        }
                    }
                });
    }

    private boolean isUpdateDue() {
        long last = Configuration.getInstance().getLastUpdateTime();
        // A last time of 0 means no update has been recorded yet. For example, a last update 25
        // hours ago is 90,000,000 ms, which is at least 86,400,000, so an update is due.
        return last == 0L || System.currentTimeMillis() - last >= UPDATE_INTERVAL_MS
                || Configuration.getInstance().shouldUpdateConfigurationDueToAppUpdate();
    }

    private void notifyListener(ValnevioConfigurationListener listener, int statusCode, String statusDescription) {
        Configuration configuration = Configuration.getInstance();
        // The affiliate id parameter is looked up with the property affiliate id as its default,
        // so a value from either source counts as found.
        listener.onConfigurationUpdated(
                !StringUtils.isNullOrEmpty(configuration.getPropertyClientId()),
                !StringUtils.isNullOrEmpty(configuration.getParameter(Configuration.PARAM_AFFILIATE_ID, configuration.getPropertyAffiliateId())),
                statusCode, statusDescription);
    }
}
