/* Stand-in for DT Exchange (com.fyber:marketplace-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    private static boolean initialized;
    public static void initialize(Context context, String appId) { initialized = true; }
    public static boolean wasInitialized() { return initialized; }
    public static void setGdprConsent(boolean consent) { }
    public static void setUserId(String userId) { }
    public static void destroy() { initialized = false; }
}
