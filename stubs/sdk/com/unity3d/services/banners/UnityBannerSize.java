/* Stand-in for Unity Ads (com.unity3d.ads:unity-ads): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.unity3d.services.banners;

public class UnityBannerSize {
    private final int width, height;
    public UnityBannerSize(int width, int height) { this.width = width; this.height = height; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
