/*
 * Adds app version and user agent headers to each request, plus the device id and access token
 * when present. With a usable token outside test mode it also appends query parameters naming the
 * device type and, if an identity is loaded, the user's name. Token and identity are read on every
 * request, so values set after the client is built are still used.
 */
package com.syverex.SmoreApp.api;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.helpers.InfoLine;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.livedata.AccessToken;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Add the appropriate "common" headers (and query params), none of which change during
 * a session.
 */
class SessionRequestInterceptor implements Interceptor {

    public SessionRequestInterceptor() {}

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends rather than replaces, so a request already carrying one of these
        // headers ends up with two values.
        Request.Builder requestBuilder = request.newBuilder()
                .addHeader("X-APP-VERSION", "2.1.20-stingray")
                .addHeader("User-Agent", InfoLine.getUserAgent());

        if (Util.getAndroidId() != null) {
            requestBuilder.addHeader("X-Device-Id", Util.getAndroidId());
        }

        String accessToken = AccessToken.Companion.getInstance().getValue();
        // A null, empty or "na" token counts as absent: no token header and no extra query
        // parameters.
        if (accessToken != null && !accessToken.equals("") && !accessToken.equals("na")) {
            requestBuilder.addHeader("X-Access-Token", accessToken);

            // Skipped in test mode so redirected test URLs keep their original query.
            if (!Smore.isTest()) {
                HttpUrl.Builder httpUrlBuilder = request.url().newBuilder()
                    .addQueryParameter("testDeviceType", "android");
                Identity identity = Smore.getInstance().getUserIdentity();
                if (identity != null) {
                    // if we have the identity, use this info for logs
                    httpUrlBuilder.addQueryParameter("testDeviceUser", identity.getFirstName() + " " + identity.getLastName());
                }
                // The query parameters are added to the existing ones, and the rebuilt URL
                // replaces the request's URL.
                requestBuilder.url(httpUrlBuilder.build());
            }
        }

        return chain.proceed(requestBuilder.build());
    }
}
