/* Stand-in for the Ogury SDK (co.ogury:ogury-sdk): only the members the app calls; it starts at once, "loads" a plain placeholder banner and fires the listener callbacks on the main thread. */
package com.ogury.ed;

public enum OguryBannerAdSize { SMALL_BANNER_320x50, MPU_300x250 }
