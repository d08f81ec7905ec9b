/* Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int STANDARD_TYPE = 1, LARGE_TYPE = 2, MEDIUM_TYPE = 3, SMART_TYPE = 4, DEV_SET_TYPE = 5;
    private final int type, width, height;
    public BannerSize(int type, int width, int height) { this.type = type; this.width = width; this.height = height; }
    public int getType() { return type; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
