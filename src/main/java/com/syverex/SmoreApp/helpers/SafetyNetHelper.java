package com.syverex.SmoreApp.helpers;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.tasks.Tasks;
import com.syverex.SmoreApp.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.concurrent.ExecutionException;

/**
 * The device integrity test that goes with the device profile: SafetyNet's attestation of this device. It needs
 * Google Play services; without them the result says so.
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
            byte[] nonce = new byte[32];
            new SecureRandom().nextBytes(nonce);
            String jws = Tasks.await(SafetyNet.getClient(context)
                    .attest(nonce, context.getString(R.string.safetynet_api_key))).getJwsResult();
            // The JWS payload (its second part) holds the verdicts
            JSONObject payload = new JSONObject(new String(Base64.decode(jws.split("\\.")[1], Base64.URL_SAFE)));
            boolean cts = payload.optBoolean("ctsProfileMatch"), basic = payload.optBoolean("basicIntegrity");
            return new Result(cts && basic ? Result.Status.PASSED : Result.Status.FAILED,
                    "ctsProfileMatch " + cts + ", basicIntegrity " + basic);
        } catch (ExecutionException | InterruptedException | JSONException | RuntimeException e) {
            return new Result(Result.Status.ERROR, e.toString());
        }
    }
}
