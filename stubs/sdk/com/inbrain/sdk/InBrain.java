/* Stand-in for the inBrain surveys SDK (com.inbrain.sdk, not served here): only the members the app calls; set up with a user id, its survey wall opens as a placeholder screen; it has no native surveys (the list is empty). */
package com.inbrain.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.inbrain.sdk.callback.GetNativeSurveysCallback;
import com.inbrain.sdk.callback.StartSurveysCallback;
import com.inbrain.sdk.config.StatusBarConfig;
import com.inbrain.sdk.config.ToolBarConfig;
import com.inbrain.sdk.model.Survey;
import java.util.ArrayList;
import java.util.Map;
import standin.OfferWallActivity;

public class InBrain {
    private static final InBrain instance = new InBrain();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String userId;
    private ToolBarConfig toolBarConfig;
    private StatusBarConfig statusBarConfig;
    private Map<String, String> values;

    public static InBrain getInstance() {
        return instance;
    }

    public void setInBrain(Context context, String clientId, String clientSecret, boolean isS2S, String userId) {
        this.userId = userId;
    }

    public void setToolbarConfig(ToolBarConfig config) {
        toolBarConfig = config;
    }

    public void setStatusBarConfig(StatusBarConfig config) {
        statusBarConfig = config;
    }

    public void setInBrainValuesFor(String sessionId, Map<String, String> data) {
        values = data;
    }

    /** Opens the survey wall, a placeholder screen (standin.OfferWallActivity), once set up with a user id. */
    public void showSurveys(Context context, StartSurveysCallback callback) {
        main.post(() -> {
            if (userId == null || userId.isEmpty()) {
                callback.onFail("inBrain is not set up");
                return;
            }
            OfferWallActivity.open(context, "inBrain surveys", null);
            callback.onSuccess();
        });
    }

    public void getNativeSurveys(String placementId, GetNativeSurveysCallback callback) {
        main.post(() -> callback.nativeSurveysReceived(new ArrayList<Survey>()));
    }

    public void showNativeSurveyWith(Context context, String surveyId, String placementId, StartSurveysCallback callback) {
        main.post(() -> callback.onFail("Survey not available"));
    }
}
