/* Stand-in for the Taboola SDK (com.taboola:android-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder recommendation and fires the listener callbacks on the main thread. */
package com.taboola.android;

import com.taboola.android.tblnative.TBLNativePage;
import java.util.Map;

public class Taboola {
    private static TBLPublisherInfo publisherInfo;
    public static void setLogLevel(int level) { }
    public static void init(TBLPublisherInfo info) { publisherInfo = info; }
    public static void setGlobalExtraProperties(Map<String, String> properties) { }
    public static TBLClassicPage getClassicPage(String pageUrl, String sourceType) { return new TBLClassicPage(pageUrl); }
    public static TBLNativePage getNativePage(String sourceType, String pageUrl) { return new TBLNativePage(pageUrl); }
}
