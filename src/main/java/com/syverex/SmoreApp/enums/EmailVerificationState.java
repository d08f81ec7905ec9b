package com.syverex.SmoreApp.enums;

/** The screens of the email verification flow. */
public enum EmailVerificationState {
    VERIFY_EMAIL_ENTRY,
    VERIFY_EMAIL_PROMPT,
    VERIFY_EMAIL_SUCCESS,
    VERIFY_EMAIL_FAILURE
}
