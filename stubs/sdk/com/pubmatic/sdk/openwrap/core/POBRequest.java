/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.openwrap.core;

public class POBRequest {
    private boolean testMode;
    public void enableTestMode(boolean enable) { testMode = enable; }
    public boolean isTestModeEnabled() { return testMode; }
}
