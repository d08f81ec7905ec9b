/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public class OpenWrapSDK {
    public enum LogLevel { All, Verbose, Debug, Info, Warn, Error, Off }
    private static POBApplicationInfo applicationInfo;
    public static void setLogLevel(LogLevel level) { }
    public static void allowAdvertisingId(boolean allow) { }
    public static void setApplicationInfo(POBApplicationInfo info) { applicationInfo = info; }
    public static POBApplicationInfo getApplicationInfo() { return applicationInfo; }
}
