package com.syverex.SmoreApp.api;

/**
 * Retrofit service of the Peanut Labs surveys on the Smore API; the app calls none of its
 * endpoints yet.
 */
public interface PeanutSurveyApi {
}
