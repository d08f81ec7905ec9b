/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.common;

public class POBAdSize {
    public static final POBAdSize BANNER_SIZE_320x50 = new POBAdSize(320, 50);
    public static final POBAdSize BANNER_SIZE_300x250 = new POBAdSize(300, 250);
    private final int width, height;
    public POBAdSize(int width, int height) { this.width = width; this.height = height; }
    public int getAdWidth() { return width; }
    public int getAdHeight() { return height; }
}
