/* Stand-in for the ironSource LevelPlay SDK (com.ironsource.sdk:mediationsdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static LevelPlayRewardedVideoManualListener rewardedManualListener;
    private static LevelPlayRewardedVideoListener rewardedListener;
    private static LevelPlayInterstitialListener interstitialListener;
    private static boolean interstitialReady, rewardedReady;

    /**
     * The app key and ad units are ignored and completion is posted at once, while the real SDK
     * reports it only after its own setup finishes.
     */
    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... units) {
        main.post(listener::onInitializationComplete);
    }

    /**
     * These bodies are empty, so the user id, metadata, consent and lifecycle calls that the real
     * SDK records or acts on are dropped.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... units) { }
    public static void setUserId(String userId) { }
    public static void setMetaData(String key, String value) { }
    public static void setConsent(boolean consent) { }
    public static void onResume(Activity activity) { }
    public static void onPause(Activity activity) { }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener l) { rewardedManualListener = l; }
    /**
     * This listener is stored but never called here; only the manual listener gets rewarded-video
     * events.
     */
    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener l) { rewardedListener = l; }
    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener l) { interstitialListener = l; }

    public static boolean isInterstitialReady() { return interstitialReady; }

    /** The stand-in has no offer wall supply: never available, showing does nothing. */
    public static boolean isOfferwallAvailable() { return false; }
    public static void showOfferwall() { }

    public static void loadInterstitial() {
        main.post(() -> { interstitialReady = true; if (interstitialListener != null) interstitialListener.onAdReady(new AdInfo()); });
    }

    /**
     * This always plays through, even with nothing loaded, where the real SDK reports
     * onAdShowFailed.
     */
    public static void showInterstitial() {
        interstitialReady = false;
        main.post(() -> {
            LevelPlayInterstitialListener l = interstitialListener;
            if (l == null) return;
            l.onAdOpened(new AdInfo());
            l.onAdShowSucceeded(new AdInfo());
            l.onAdClosed(new AdInfo());
        });
    }

    public static boolean isRewardedVideoAvailable() { return rewardedReady; }

    public static void loadRewardedVideo() {
        main.post(() -> { rewardedReady = true; if (rewardedManualListener != null) rewardedManualListener.onAdReady(new AdInfo()); });
    }

    /** Plays the placeholder video to its end: opened, rewarded, closed. */
    public static void showRewardedVideo() {
        rewardedReady = false;
        main.post(() -> {
            LevelPlayRewardedVideoManualListener l = rewardedManualListener;
            if (l == null) return;
            l.onAdOpened(new AdInfo());
            l.onAdRewarded(new Placement(), new AdInfo());
            l.onAdClosed(new AdInfo());
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) banner.destroy();
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        main.post(banner::fill);
    }
}
