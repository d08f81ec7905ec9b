/* Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap): only the members the app calls; it "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.pubmatic.sdk.common;

public class POBError {
    private final int code;
    private final String message;
    public POBError(int code, String message) { this.code = code; this.message = message; }
    public int getErrorCode() { return code; }
    public String getErrorMessage() { return message; }
    @Override public String toString() { return "POBError{" + code + ", " + message + "}"; }
}
