/* Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_ERROR, NETWORK_UNREACHABLE, NO_FILL, REQUEST_INVALID, INTERNAL_ERROR }
    private final StatusCode code;
    private final String message;
    public InMobiAdRequestStatus(StatusCode code) { this.code = code; this.message = code.name(); }
    public StatusCode getStatusCode() { return code; }
    public String getMessage() { return message; }
}
