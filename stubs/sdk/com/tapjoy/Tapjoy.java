/*
 * Stand-in for the Tapjoy Android SDK (a vendor SDK no registry here serves): connecting with an SDK key succeeds,
 * setting a user id needs a connection and an id, and placements show a placeholder wall (standin.OfferWallActivity)
 * over the activity last given. Callbacks come on the main thread.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class Tapjoy {
    private static final TJPrivacyPolicy PRIVACY_POLICY = new TJPrivacyPolicy();
    static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean connected;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return PRIVACY_POLICY;
    }

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        main.post(() -> {
            connected = sdkKey != null && !sdkKey.isEmpty();
            if (connected) listener.onConnectSuccess();
            else listener.onConnectFailure();
        });
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        main.post(() -> {
            if (!connected) listener.onSetUserIDFailure("not connected");
            else if (userId == null || userId.isEmpty()) listener.onSetUserIDFailure("no user id");
            else listener.onSetUserIDSuccess();
        });
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void setActivity(Activity activity) {
        Tapjoy.activity = new WeakReference<>(activity);
    }

    static Activity activity() {
        return activity.get();
    }
}
