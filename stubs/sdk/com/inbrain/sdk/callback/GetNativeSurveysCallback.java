/* Stand-in for the inBrain surveys SDK (com.inbrain.sdk, not served here): only the members the app calls; set up with a user id, its survey wall opens as a placeholder screen; it has no native surveys (the list is empty). */
package com.inbrain.sdk.callback;

import com.inbrain.sdk.model.Survey;
import java.util.List;

public interface GetNativeSurveysCallback {
    void nativeSurveysReceived(List<Survey> surveys);
}
