package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An access token (its uuid is the token) with the identity it opens; also the shape of an
 * identity's ad profile, which has only a uuid.
 */
public class AuthenticationResponseData implements Serializable {
    @SerializedName("uuid")
    private String uuid;

    @SerializedName("identity_uuid")
    private String identityUuid;

    @SerializedName("expires_dt")
    private String expiresDt;

    public String getUuid() {
        return uuid;
    }

    public String getIdentityUuid() {
        return identityUuid;
    }

    public String getExpiresDt() {
        return expiresDt;
    }
}
