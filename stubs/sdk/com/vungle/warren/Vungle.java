/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.vungle.warren.error.VungleException;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Vungle {
    private static boolean initialized;

    public static void init(String appId, Context context, InitCallback callback) {
        Banners.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.onError(new VungleException(VungleException.CONFIGURATION_ERROR));
                return;
            }
            initialized = true;
            callback.onSuccess();
        });
    }

    static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    /** Placements with a play under way, as the SDK's internals hand them to an AdEventListener. */
    static final Map<String, Boolean> playOperations = new ConcurrentHashMap<>();

    public static boolean isInitialized() { return initialized; }

    /** Before init has succeeded a load fails, as Vungle's does. */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        main.post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                return;
            }
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) { return loaded.contains(placementId); }

    /** Plays the placeholder to its end: started, viewed, rewarded, ended. */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        loaded.remove(placementId);
        main.post(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId);
        });
    }
}
