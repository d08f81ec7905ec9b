/*
 * Stand-in for the Fyber offer-wall SDK (a vendor SDK no registry here serves): it starts with an app id; offer-wall
 * requests need it started.
 */
package com.fyber;

import android.app.Activity;

public class Fyber {
    private static boolean started;
    private final String appId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        return this;
    }

    public void start() {
        started = appId != null && !appId.isEmpty();
    }

    public static boolean isStarted() {
        return started;
    }
}
