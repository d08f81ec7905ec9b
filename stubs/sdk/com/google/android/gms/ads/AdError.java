/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final AdError cause;
    public AdError(int code, String message, String domain) { this(code, message, domain, null); }
    public AdError(int code, String message, String domain, AdError cause) { this.code = code; this.message = message; this.cause = cause; }
    public int getCode() { return code; }
    public String getMessage() { return message; }
    public AdError getCause() { return cause; }
}
