/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren;

import android.content.Context;
import com.vungle.warren.error.VungleException;

public class Banners {
    static Context context;

    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        Vungle.main.post(() -> {
            if (!Vungle.isInitialized()) callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            else callback.onAdLoad(placementId);
        });
    }

    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        return new VungleBanner(context, placementId, callback);
    }
}
