package com.syverex.SmoreApp.api;

import androidx.annotation.NonNull;

import com.syverex.SmoreApp.data.model.SmoreError;

/**
 * A failed Smore API call: the server's error code and text, or a local failure (network,
 * conversion) with code UNKNOWN_ERROR. kind 2 marks an error parsed from a server error body.
 */
public class RestError extends Exception {
    private static final String NETWORK_ERROR_PREFIX = "NetworkError";

    private final int code;
    private int kind;

    public RestError(SmoreError error) {
        super(error == null ? null : error.getMessage());
        code = error == null || error.getCode() == null ? ApiError.UNKNOWN_ERROR.getCode() : error.getCode();
    }

    public int getCode() {
        return code;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /** The call never reached the server (see RestCallback.onFailure). */
    public boolean isNetworkError() {
        return getMessage() != null && getMessage().startsWith(NETWORK_ERROR_PREFIX);
    }

    @NonNull
    @Override
    public String toString() {
        return "RestError{code=" + code + ", kind=" + kind + ", message='" + getMessage() + "'}";
    }
}
