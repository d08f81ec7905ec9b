/* Stand-in for the HyprMX SDK (com.hyprmx.android:HyprMX-SDK): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.hyprmx.android.sdk.placement;

import android.os.Handler;
import android.os.Looper;

public class Placement {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String name;
    private PlacementListener listener;
    private boolean available;

    public Placement(String name) { this.name = name; }

    public String getName() { return name; }
    public boolean isAdAvailable() { return available; }
    public void setPlacementListener(PlacementListener listener) { this.listener = listener; }

    public void loadAd() {
        main.post(() -> { available = true; if (listener != null) listener.onAdAvailable(this); });
    }

    /** Plays the placeholder to its end: started, then closed as finished. */
    public void showAd() {
        available = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onAdStarted(this);
            listener.onAdClosed(this, true);
        });
    }
}
