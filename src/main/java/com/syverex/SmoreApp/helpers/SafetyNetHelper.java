package com.syverex.SmoreApp.helpers;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * The device integrity test that goes with the device profile. It needs Google Play services;
 * without them the result says so.
 */
public class SafetyNetHelper {

    public static class Result {
        public enum Status { PASSED, FAILED, UNAVAILABLE, ERROR }

        public final Status status;
        public final String detail;

        Result(Status status, String detail) {
            this.status = status;
            this.detail = detail;
        }

        @Override
        public String toString() {
            return detail == null || detail.isEmpty() ? status.name() : status.name() + ": " + detail;
        }
    }

    /** Blocks until the test has a result: call off the main thread. */
    public Result test(Context context) {
        try {
            int availability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
            if (availability != ConnectionResult.SUCCESS) {
                return new Result(Result.Status.UNAVAILABLE, "play services " + availability);
            }
            // No attestation client is linked into this build: the test cannot run.
            return new Result(Result.Status.UNAVAILABLE, "attestation API not linked");
        } catch (RuntimeException e) {
            return new Result(Result.Status.ERROR, e.toString());
        }
    }
}
