/*
 * An ad provider that never fills: each fetchAd call reports failure with APP_ERROR_NULL_AD and
 * then completion.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers;

import android.os.Handler;
import android.os.Looper;

import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile;
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider;

public class NullAP implements IAdProvider {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void fetchAd(AdRequestProfile ai, final AdRequestListener listener) {
        // Posting to the main looper runs both callbacks on the main thread, after the current
        // main-thread message finishes.
        mHandler.post(() -> {
           listener.onFailure("null ad", "APP_ERROR_NULL_AD");
           listener.onComplete();
       });
    }
}
