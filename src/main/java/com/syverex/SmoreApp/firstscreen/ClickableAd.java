/*
 * Tracks an ad's cache expiry and forwards user clicks to a weakly held AdRenderListener, so the
 * ad does not keep the listener alive. Expiry defaults to one hour from construction and can be
 * reset from a string of seconds. isExpired compares the current time against that deadline.
 */
package com.syverex.SmoreApp.firstscreen;

import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener;

import java.lang.ref.WeakReference;

/**
 * Class that needs to know when a user clicks on the ad, and be able run code when that happens
 */

public class ClickableAd {
    /**
     * 60 * 60 * 1000 ms puts the default deadline one hour after the object is created.
     */
    protected long mCacheExpirationTimestamp = System.currentTimeMillis() + (60 * 60 * 1000);
    protected long mMinimumTimeToLiveTimestamp;

    private WeakReference<AdRenderListener> mRenderListener;

    public void setRenderListener(AdRenderListener onRenderListener) {
        mRenderListener = new WeakReference<>(onRenderListener);
    }

    public void onClick() {
        // Nothing happens if no listener was set or if the weak reference has already been
        // cleared.
        if (mRenderListener != null && mRenderListener.get() != null) {
            mRenderListener.get().onClick();
        }
    }

    public void destroyAd() {

    }

    public void logClick() {

    }

    public void logImpression() {

    }

    public void startCacheExpiration(String expirationInSeconds) {
        if (expirationInSeconds != null) {
            // For example, "30" moves the deadline to now + 30000 ms. A null argument keeps the
            // current deadline, and non-numeric text throws NumberFormatException.
            int expiration = Integer.parseInt(expirationInSeconds);
            mCacheExpirationTimestamp = System.currentTimeMillis() + (expiration * 1000);
        }
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > mCacheExpirationTimestamp;
    }

    public long getExpirationTimestamp() {
        return mCacheExpirationTimestamp;
    }

    public long getMinimumTimeToLiveTimestamp() {
        return mMinimumTimeToLiveTimestamp;
    }

    public void setMinimumTimeToLiveTimestamp(long minimumTimeToLiveTimestamp) {
        this.mMinimumTimeToLiveTimestamp = minimumTimeToLiveTimestamp;
    }
}
