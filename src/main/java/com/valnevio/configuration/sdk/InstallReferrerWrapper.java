/*
 * Reads the Play install referrer once through the Install Referrer client and, when it holds
 * query-style parameters, stores them in Configuration as "name=value" strings. One shared
 * instance keeps a ready flag and a single listener. done() sets the flag and calls the listener,
 * and setListener calls a late listener at once if the flag is already set, so a listener hears of
 * readiness whichever comes first. Both methods synchronize on the instance, so the flag and the
 * listener are read and written together.
 */
package com.valnevio.configuration.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads the Play install referrer once and saves its parameters ("key=value" each) as the
 * referral set of the configuration; then tells the listener.
 */
class InstallReferrerWrapper {
    private static final String TAG = "InstallReferrerWrapper";
    private static final InstallReferrerWrapper instance = new InstallReferrerWrapper();

    private IInstalReferrerListener listener;
    private boolean ready;

    static InstallReferrerWrapper getInstance() {
        return instance;
    }

    synchronized void setListener(IInstalReferrerListener listener) {
        this.listener = listener;
        if (ready && listener != null) listener.onReady();
    }

    void accessInstallReferrer(Context context) {
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only an OK answer is read. Any other response code goes straight to ending the
                // connection and signalling readiness, so the listener is told even when nothing
                // was stored.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails details = client.getInstallReferrer();
                        Set<String> params = parse(details.getInstallReferrer());
                        // An empty set leaves the referral parameters already stored as they were.
                        if (!params.isEmpty()) {
                            Configuration.setReferralParameters(context, params);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "install referrer", e);
                    }
                }
                client.endConnection();
                done();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                done();
            }
        });
    }

    private synchronized void done() {
        ready = true;
        if (listener != null) listener.onReady();
    }

    /**
     * Prefixing "?" lets Uri read the raw referrer as a query string. For example,
     * "utm_source=a&utm_medium=b" gives {"utm_source=a", "utm_medium=b"}. Null or empty input
     * gives an empty set, and entries with an empty name or a null value are dropped.
     */
    static Set<String> parse(String referrer) {
        Set<String> params = new HashSet<>();
        if (StringUtils.isNullOrEmpty(referrer)) return params;
        Uri uri = Uri.parse("?" + referrer);
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (!StringUtils.isNullOrEmpty(name) && value != null) params.add(name + "=" + value);
        }
        return params;
    }
}
