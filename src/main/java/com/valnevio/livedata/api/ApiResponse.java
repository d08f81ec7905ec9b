/*
 * Built either from a Retrofit Response or from a Throwable. Body is set only for a successful
 * HTTP answer; otherwise errorMessage holds the error body, the HTTP reason phrase, or the
 * throwable's message.
 */
package com.valnevio.livedata.api;

import androidx.annotation.Nullable;

import java.io.IOException;

import retrofit2.Response;

/**
 * Result of a call to the SDK's services: the HTTP code and the body, or the error text.
 */
public class ApiResponse<T> {
    public final int code;

    @Nullable
    public final T body;

    @Nullable
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        // A thrown error has no HTTP code, so it is recorded as 500, and isSuccessful returns
        // false.
        code = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            String message = null;
            if (response.errorBody() != null) {
                try {
                    // If reading the error body fails, message stays null and the reason phrase is
                    // used below.
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                }
            }
            // A blank error body falls back to the HTTP reason phrase.
            if (message == null || message.trim().length() == 0) {
                message = response.message();
            }
            errorMessage = message;
            body = null;
        }
    }

    public boolean isSuccessful() {
        // For example, 204 counts as successful even though body may be null.
        return code >= 200 && code < 300;
    }
}
