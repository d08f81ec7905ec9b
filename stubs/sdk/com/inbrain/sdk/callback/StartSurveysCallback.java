/* Stand-in for the inBrain surveys SDK (com.inbrain.sdk, not served here): only the members the app calls; it initialises at once and has no surveys (the wall fails to open, the native list is empty). */
package com.inbrain.sdk.callback;

public interface StartSurveysCallback {
    void onSuccess();

    void onFail(String message);
}
