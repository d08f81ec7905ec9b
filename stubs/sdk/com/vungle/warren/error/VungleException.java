/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int CONFIGURATION_ERROR = 2;
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    private final int exceptionCode;
    public VungleException(int code) { super("Vungle error " + code); exceptionCode = code; }
    public int getExceptionCode() { return exceptionCode; }
}
