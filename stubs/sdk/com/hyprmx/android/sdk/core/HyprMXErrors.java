/* Stand-in for the HyprMX SDK (com.hyprmx.android:HyprMX-SDK): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.hyprmx.android.sdk.core;

public enum HyprMXErrors { NO_FILL, DISPLAY_ERROR, AD_SIZE_NOT_SET, PLACEMENT_NAME_NOT_SET, SDK_NOT_INITIALIZED }
