/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private boolean verboseLogging, muted;
    private final Map<String, String> extras = new HashMap<>();
    public boolean isVerboseLogging() { return verboseLogging; }
    public void setVerboseLogging(boolean on) { verboseLogging = on; }
    public boolean isMuted() { return muted; }
    public void setMuted(boolean on) { muted = on; }
    public void setExtraParameter(String key, String value) { extras.put(key, value); }
}
