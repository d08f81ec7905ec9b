/* Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CRASH_DEBUG_MODE, INTEGRATION_ERROR_CALLBACK_MODE }
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) { }
}
