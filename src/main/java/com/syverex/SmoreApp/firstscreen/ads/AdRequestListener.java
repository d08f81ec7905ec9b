package com.syverex.SmoreApp.firstscreen.ads;

import androidx.annotation.Nullable;

/**
 * Answers of an ad provider to one fetchAd request: an ad or a failure, then onComplete.
 */
public interface AdRequestListener {
    void onSuccess(@Nullable IAdWrapper ad);

    void onFailure(@Nullable String message, String errorType);

    void onComplete();
}
