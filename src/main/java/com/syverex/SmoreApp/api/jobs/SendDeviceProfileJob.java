/*
 * Sends a device profile as a queued job, turning the callback-based send into a blocking run.
 * onRun starts the request and waits until either callback calls notifyDone. It then throws the
 * recorded RestError, so the queue retries with the shared exponential backoff. No event class is
 * given, so no events are posted.
 */
package com.syverex.SmoreApp.api.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.DeviceProfile;
import com.syverex.SmoreApp.data.model.IdentityResponse;

import okhttp3.Response;

public class SendDeviceProfileJob extends NetworkJob {

    private final DeviceProfile mDeviceProfile;
    private transient RestError mError;

    public SendDeviceProfileJob(DeviceProfile deviceProfile) {
        mDeviceProfile = deviceProfile;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        // Cleared so that an error from an earlier run cannot cause a throw on this one.
        mError = null;
        mDeviceProfile.send(new RestCallback<IdentityResponse>() {

            @Override
            public void failure(RestError error) {
                mError = error;
                SendDeviceProfileJob.this.notifyDone();
            }

            @Override
            public void success(IdentityResponse response, Response response2) {
                SendDeviceProfileJob.this.notifyDone();
            }
        });
        waitUntilDone();
        // mError is set only by the failure callback, which runs before notifyDone releases the
        // wait.
        if (mError != null) {
            mCount++;
            throw mError;
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return defaultSmoreBackoff(runCount, maxRunCount);
    }
}
