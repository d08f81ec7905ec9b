/* Stand-in for the Nimbus SDK as the app names it (com.valtator, i.e. com.adsbynimbus): only the members the app calls; it initialises at once, renders a plain placeholder ad into the container and fires the listener callbacks on the main thread. */
package com.valtator;

public class NimbusError extends Exception {
    public enum ErrorType { NO_BID, NETWORK_ERROR, RENDERER_ERROR, CONTROLLER_ERROR }
    public final ErrorType errorType;
    public NimbusError(ErrorType errorType, String message) { super(message); this.errorType = errorType; }
    public ErrorType getErrorType() { return errorType; }
}
