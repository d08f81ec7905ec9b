/* Stand-in for the Outbrain SDK (com.outbrain.outbrainsdk:outbrainsdk): only the members the app calls; it registers at once and answers a fetch with one plain placeholder recommendation on the main thread. */
package com.outbrain.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.FetchRecommendations.OBRecommendationImpl;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;
import java.util.Collections;

public class Outbrain {
    private static boolean registered;

    public static void register(Context context, String appKey) throws OutbrainException {
        if (appKey == null || appKey.isEmpty()) throw new OutbrainException("Partner key is empty");
        registered = true;
    }

    public static void setTestMode(boolean testMode) { }
    public static void testRTB(boolean testRTB) { }

    public static void fetchRecommendations(OBRequest request, RecommendationsListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!registered) {
                listener.onOutbrainRecommendationsFailure(new OutbrainException("Outbrain is not registered"));
                return;
            }
            listener.onOutbrainRecommendationsSuccess(new OBRecommendationsResponse(
                    Collections.singletonList(new OBRecommendationImpl("Ad", request.getUrl()))));
        });
    }
}
