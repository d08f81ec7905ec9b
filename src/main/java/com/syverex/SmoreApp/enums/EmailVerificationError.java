package com.syverex.SmoreApp.enums;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.api.ApiError;

/** The errors the email verification flow shows on its current screen. */
public enum EmailVerificationError {
    NO_ERROR,
    EMPTY_EMAIL,
    INVALID_EMAIL,
    DUPLICATE_EMAIL,
    ALREADY_VERIFIED_EMAIL,
    UNKNOWN_ERROR;

    /** The error for a code the server answered with, or null for a code the flow doesn't show. */
    @Nullable
    public static EmailVerificationError getError(int code) {
        if (code == ApiError.MISSING_PARAMETER.getCode()) return EMPTY_EMAIL;
        if (code == ApiError.INVALID_PARAMETER.getCode()) return INVALID_EMAIL;
        if (code == ApiError.DUPLICATED_IDENTITY.getCode()) return DUPLICATE_EMAIL;
        if (code == ApiError.EMAIL_ALREADY_VERIFIED.getCode()) return ALREADY_VERIFIED_EMAIL;
        return null;
    }
}
