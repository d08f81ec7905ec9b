package com.syverex.SmoreApp.data.model;

/**
 * Answer of POST /access-token: the token in "data" and the identity it logs in.
 */
public class AuthenticationResponse {
    private AuthenticationResponseData data;
    private Identity identity;

    public AuthenticationResponseData getData() {
        return data;
    }

    public Identity getIdentity() {
        return identity;
    }
}
