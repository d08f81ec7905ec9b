package com.syverex.SmoreApp.firstscreen.ads;

/**
 * A lockscreen ad source; it answers through the listener.
 */
public interface IAdProvider {
    void fetchAd(AdRequestProfile profile, AdRequestListener listener);
}
