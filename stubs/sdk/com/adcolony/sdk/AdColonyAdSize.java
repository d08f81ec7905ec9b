/* Stand-in for the AdColony SDK (com.adcolony:sdk): only the members the app calls; it configures at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize(320, 50);
    public static final AdColonyAdSize MEDIUM_RECTANGLE = new AdColonyAdSize(300, 250);
    private final int width, height;
    public AdColonyAdSize(int width, int height) { this.width = width; this.height = height; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
