/*
 * Stand-in for the Fyber offer-wall SDK (a vendor SDK no registry here serves): starting it only
 * records the settings; there is no offer supply.
 */
package com.fyber;

import android.app.Activity;

public class Fyber {
    private final String appId;
    private String userId;
    private String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public void start() {
    }
}
