/*
 * Declares what a loaded lockscreen ad must offer beyond IAdWrapper: rendering into a
 * Lab465AdView, impression and click logging, URLs for reporting, a lifetime in seconds, and a
 * minimum time-to-live timestamp.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener;
import com.syverex.SmoreApp.firstscreen.ads.IAdWrapper;
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView;

public interface LockscreenAW extends IAdWrapper {

    void logImpression();
    void logClick();

    void render(Lab465AdView parent, AdRenderListener renderListener);
    /**
     * Implementers that have no network id can rely on this default of an empty string.
     */
    default String getNetworkUuid() { return ""; }

    @Nullable
    String getDestinationUrl();

    @Nullable
    String getRequestUrl();

    String getAdDebugReport();

    int getLifetimeInSeconds();
    void setMinimumTimeToLiveTimestamp(long time_to_live);
    long getMinimumTimeToLiveTimestamp();
    void destroyAd();
}
