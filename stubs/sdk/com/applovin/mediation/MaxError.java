/* Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;
    public MaxError(int code, String message) { this.code = code; this.message = message; }
    public int getCode() { return code; }
    public String getMessage() { return message; }
    public Object getWaterfall() { return null; }
    @Override public String toString() { return "MaxError{code=" + code + ", message=" + message + "}"; }
}
