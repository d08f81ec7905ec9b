/* Stand-in for the AdColony SDK (com.adcolony:sdk): only the members the app calls; it configures at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private String userId;
    public AdColonyAppOptions setUserID(String id) { userId = id; return this; }
    public String getUserID() { return userId; }
    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) { return this; }
    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) { return this; }
}
