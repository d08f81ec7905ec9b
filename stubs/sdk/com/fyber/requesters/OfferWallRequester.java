/*
 * Stand-in for the Fyber SDK's offer-wall request (vendor SDK, not served here): once Fyber is started, a request
 * answers with the intent of a placeholder wall (standin.OfferWallActivity); before, with an error. On the main thread.
 */
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;

import standin.OfferWallActivity;

public class OfferWallRequester {
    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Fyber.isStarted()) callback.onAdAvailable(OfferWallActivity.intent(context, "Fyber offer wall"));
            else callback.onRequestError(RequestError.SDK_NOT_STARTED);
        });
    }
}
