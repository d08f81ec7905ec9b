package com.syverex.SmoreApp.helpers;

/** A callback without arguments, run when a job is done. */
public interface GenericCallback {
    void run();
}
