/*
 * Adapts Retrofit's Callback into two abstract hooks, so subclasses get either the parsed body
 * with the raw OkHttp response or a RestError. Non-2xx responses have their error body parsed into
 * SmoreError with the shared Gson setup, and transport failures are turned into a message chosen
 * by exception type.
 */
package com.syverex.SmoreApp.api;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syverex.SmoreApp.data.model.SmoreError;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class RestCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(response.body(), response.raw());
        } else {
            try {
                // Any exception here, such as a missing error body or JSON that does not match
                // SmoreError, drops to the catch block, which reports a generic error instead.
                SmoreError error = CommonTools.getCommonGsonBuilder().create().fromJson(response.errorBody().charStream(), SmoreError.class);
                Timber.d("Error returned: %s", error);
                RestError restError = new RestError(error);
                // Kind 2 is set only on this path, so a failure built from a parsed server error
                // body can be told apart from the catch block and onFailure, which set no kind.
                restError.setKind(2);
                failure(restError);
            } catch (Exception e) {
                // The URL is logged before the exception is recorded so the Crashlytics report
                // shows which request failed.
                FirebaseCrashlytics.getInstance().log("onResponse: " + call.request().url());
                FirebaseCrashlytics.getInstance().recordException(e);
                failure(new RestError(new SmoreError("Unknown error")));
            }

        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DILog.e("Smore", t.toString());
        String error;
        // IOException covers timeouts and lost connections; a SocketTimeoutException with no
        // message, as thrown by RestClient's fake-timeout interceptor, becomes "NetworkError:
        // null".
        if (t instanceof IOException) {
            error = String.format("NetworkError: %s", t.getMessage());
        } else if (t instanceof IllegalStateException) {
            error = "ConversionError";
        } else {
            error = "Unknown error";
        }
        SmoreError m = new SmoreError(error);
        failure(new RestError(m));
    }

    public abstract void success(T body, okhttp3.Response response);

    public abstract void failure(RestError rError);
}
