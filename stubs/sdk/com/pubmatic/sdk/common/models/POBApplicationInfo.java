/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
    private URL storeURL;
    public URL getStoreURL() { return storeURL; }
    public void setStoreURL(URL url) { storeURL = url; }
}
