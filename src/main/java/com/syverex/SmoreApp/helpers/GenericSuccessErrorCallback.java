package com.syverex.SmoreApp.helpers;

/** A callback told whether a job succeeded. */
public interface GenericSuccessErrorCallback {
    void success();

    void failure();
}
