/*
 * Stand-in for the Tapjoy Android SDK (a vendor SDK no registry here serves): an error with its message.
 */
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
