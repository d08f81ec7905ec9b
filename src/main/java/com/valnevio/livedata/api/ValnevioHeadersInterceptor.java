/*
 * Rebuilds each request with X-Package-Name and X-App-Version taken from ValnevioLiveDataSdk.
 * header() replaces any header of the same name already on the request. Either header is left off
 * while its value is null, as it is before initialize.
 */
package com.valnevio.livedata.api;

import androidx.annotation.NonNull;

import com.valnevio.livedata.ValnevioLiveDataSdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the SDK's headers to each request: the host app's package name and version.
 */
public class ValnevioHeadersInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (ValnevioLiveDataSdk.getPackageName() != null) {
            builder.header("X-Package-Name", ValnevioLiveDataSdk.getPackageName());
        }
        if (ValnevioLiveDataSdk.getVersionName() != null) {
            builder.header("X-App-Version", ValnevioLiveDataSdk.getVersionName());
        }
        return chain.proceed(builder.build());
    }
}
