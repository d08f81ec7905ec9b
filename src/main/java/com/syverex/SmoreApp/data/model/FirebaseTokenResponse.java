/*
 * Unwraps the identity's JWT from a nested data object; both levels stay null unless filled.
 */
package com.syverex.SmoreApp.data.model;

/**
 * Answer of GET /identity/{uuid}/firebase-token.
 */
public class FirebaseTokenResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String jwt_token;

        public String getJwt_token() {
            return jwt_token;
        }
    }
}
