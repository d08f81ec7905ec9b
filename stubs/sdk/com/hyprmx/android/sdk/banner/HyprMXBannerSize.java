/* Stand-in for the HyprMX SDK (com.hyprmx.android:HyprMX-SDK): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.hyprmx.android.sdk.banner;

public class HyprMXBannerSize {
    public static final HyprMXBannerSize HyprMXAdSizeBanner = new HyprMXBannerSize(320, 50);
    public static final HyprMXBannerSize HyprMXAdSizeMediumRectangle = new HyprMXBannerSize(300, 250);
    private final int width, height;
    public HyprMXBannerSize(int width, int height) { this.width = width; this.height = height; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
