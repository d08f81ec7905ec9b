/* Stand-in for DT Exchange (com.fyber:marketplace-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InneractiveFullscreenUnitController implements InneractiveUnitController<InneractiveFullscreenAdEventsListener> {
    private InneractiveFullscreenAdEventsListener eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    @Override public void setEventsListener(InneractiveFullscreenAdEventsListener l) { eventsListener = l; }
    @Override public InneractiveFullscreenAdEventsListener getEventsListener() { return eventsListener; }
    public void addContentController(InneractiveFullscreenVideoContentController controller) { }
    public void setRewardedListener(InneractiveFullScreenAdRewardedListener l) { rewardedListener = l; }

    /** Plays the placeholder to its end: impression, reward (for rewarded spots), dismissed. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventsListener != null) eventsListener.onAdImpression(null);
            if (rewardedListener != null) rewardedListener.onAdRewarded(null);
            if (eventsListener != null) eventsListener.onAdDismissed(null);
        });
    }
}
