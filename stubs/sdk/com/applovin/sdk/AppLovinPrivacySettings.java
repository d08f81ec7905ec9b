/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean consent, Context context) { }
    public static void setDoNotSell(boolean doNotSell, Context context) { }
    public static void setIsAgeRestrictedUser(boolean restricted, Context context) { }
}
