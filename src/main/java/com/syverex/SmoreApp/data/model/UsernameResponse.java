package com.syverex.SmoreApp.data.model;

/**
 * Answer of the login (username) calls of an identity.
 */
public class UsernameResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
