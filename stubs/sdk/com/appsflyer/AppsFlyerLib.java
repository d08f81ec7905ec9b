// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk), which is not served here:
// only the members the app calls. It attributes nothing; events are accepted and dropped.
package com.appsflyer;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private final String appsFlyerUid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void start(Context context) {
    }

    public String getAppsFlyerUID(Context context) {
        return appsFlyerUid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }

    public void updateServerUninstallToken(Context context, String token) {
    }

    public void setCustomerIdAndLogSession(String customerUserId, Context context) {
        this.customerUserId = customerUserId;
    }
}
