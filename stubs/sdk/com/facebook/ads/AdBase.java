/* Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What every stand-in ad shares: a load config with its listener, and a load that reports success. */
public abstract class AdBase<L extends AdListener> implements Ad {
    protected final String placementId;
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected L listener;
    protected boolean loaded, destroyed;

    protected AdBase(String placementId) { this.placementId = placementId; }

    public final class LoadConfigBuilder {
        private L listener;
        public LoadConfigBuilder withAdListener(L listener) { this.listener = listener; return this; }
        public LoadConfig build() { return new LoadConfig(listener); }
    }

    public final class LoadConfig {
        final L listener;
        LoadConfig(L listener) { this.listener = listener; }
    }

    public LoadConfigBuilder buildLoadAdConfig() { return new LoadConfigBuilder(); }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        main.post(() -> {
            if (destroyed) return;
            loaded = true;
            onLoaded();
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    protected void onLoaded() { }

    public boolean isAdLoaded() { return loaded; }
    @Override public String getPlacementId() { return placementId; }
    @Override public boolean isAdInvalidated() { return destroyed; }
    @Override public void destroy() { destroyed = true; loaded = false; }
}
