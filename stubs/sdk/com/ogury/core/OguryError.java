/* Stand-in for the Ogury SDK (co.ogury:ogury-sdk): only the members the app calls; it starts at once, "loads" a plain placeholder banner and fires the listener callbacks on the main thread. */
package com.ogury.core;

public class OguryError extends Exception {
    private final int errorCode;
    public OguryError(int errorCode, String message) { super(message); this.errorCode = errorCode; }
    public int getErrorCode() { return errorCode; }
}
