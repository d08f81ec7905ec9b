/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { VUNGLE_DEFAULT, VUNGLE_MREC, BANNER, BANNER_SHORT, BANNER_LEADERBOARD }
    private AdSize adSize = AdSize.VUNGLE_DEFAULT;
    public AdConfig() { }
    public AdConfig(AdSize size) { adSize = size; }
    public AdSize getAdSize() { return adSize; }
}
