/* Stand-in for Verve HyBid (net.pubnative:hybid.sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package net.pubnative.lite.sdk;

import android.app.Application;

public class HyBid {
    private static final UserDataManager userDataManager = new UserDataManager();
    private static boolean initialized;
    public static void setCoppaEnabled(boolean enabled) { }
    public static UserDataManager getUserDataManager() { return userDataManager; }
    public static void initialize(String appToken, Application application) { initialized = true; }
    public static boolean isInitialized() { return initialized; }
    public static void setTestMode(boolean testMode) { }
}
