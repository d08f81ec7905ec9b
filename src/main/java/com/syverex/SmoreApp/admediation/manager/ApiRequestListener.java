package com.syverex.SmoreApp.admediation.manager;

/** The answer of a request to an API: the result, or the failure's code and message. */
public interface ApiRequestListener<T> {
    void onApiRequestSuccess(T response);

    void onApiRequestFailure(Integer responseCode, String errorMessage);
}
