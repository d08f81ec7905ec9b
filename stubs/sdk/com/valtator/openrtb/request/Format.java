/* Stand-in for the Nimbus SDK as the app names it (com.valtator, i.e. com.adsbynimbus): only the members the app calls; it initialises at once, renders a plain placeholder ad into the container and fires the listener callbacks on the main thread. */
package com.valtator.openrtb.request;

public class Format {
    public static final class Companion {
        public static final Format BANNER_300_250 = new Format(300, 250);
        public static final Format BANNER_320_50 = new Format(320, 50);
        public static final Format HALF_SCREEN = new Format(300, 600);
        public static final Format LEADERBOARD = new Format(728, 90);
        public static final Format INTERSTITIAL_LAND = new Format(480, 320);
        public static final Format INTERSTITIAL_PORT = new Format(320, 480);
        public static final Format LETTERBOX = new Format(300, 250);
        private Companion() { }
    }

    public static final Format BANNER_300_250 = Companion.BANNER_300_250;
    public static final Format BANNER_320_50 = Companion.BANNER_320_50;
    public static final Format HALF_SCREEN = Companion.HALF_SCREEN;
    public static final Format LEADERBOARD = Companion.LEADERBOARD;
    public static final Format INTERSTITIAL_LAND = Companion.INTERSTITIAL_LAND;
    public static final Format INTERSTITIAL_PORT = Companion.INTERSTITIAL_PORT;
    public static final Format LETTERBOX = Companion.LETTERBOX;

    public final int w, h;
    public Format(int w, int h) { this.w = w; this.h = h; }
}
