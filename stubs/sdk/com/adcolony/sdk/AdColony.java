/* Stand-in for the AdColony SDK (com.adcolony:sdk): only the members the app calls; it configures at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.adcolony.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    static final Handler main = new Handler(Looper.getMainLooper());
    static AdColonyRewardListener rewardListener;
    private static AdColonyAppOptions appOptions = new AdColonyAppOptions();
    private static boolean configured;
    static Context context;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId) { context = activity.getApplicationContext(); return configure(options, appId); }
    public static boolean configure(Application application, AdColonyAppOptions options, String appId) { context = application; return configure(options, appId); }

    private static boolean configure(AdColonyAppOptions options, String appId) {
        if (appId == null || appId.isEmpty()) return false;
        if (options != null) appOptions = options;
        configured = true;
        return true;
    }

    public static AdColonyAppOptions getAppOptions() { return appOptions; }
    public static boolean setAppOptions(AdColonyAppOptions options) { appOptions = options; return true; }
    public static boolean setRewardListener(AdColonyRewardListener listener) { rewardListener = listener; return true; }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    /**
     * Once configured, every request here is filled on a later main-loop turn and the ad options
     * are ignored, unlike the AdColony SDK, which fetches an ad from its servers and can report no
     * fill.
     */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        main.post(() -> {
            if (configured) listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return configured;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        return requestAdView(zoneId, listener, size, null);
    }

    /**
     * The size argument is ignored here as well.
     */
    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size, AdColonyAdOptions options) {
        main.post(() -> {
            if (configured) listener.onRequestFilled(new AdColonyAdView(context, zoneId));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return configured;
    }
}
