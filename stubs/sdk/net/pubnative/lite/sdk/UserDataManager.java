/* Stand-in for Verve HyBid (net.pubnative:hybid.sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package net.pubnative.lite.sdk;

public class UserDataManager {
    private String usPrivacy;
    public void setIABUSPrivacyString(String value) { usPrivacy = value; }
    public String getIABUSPrivacyString() { return usPrivacy; }
}
