package com.syverex.SmoreApp.data.model;

import java.util.List;

/**
 * Answer of GET /identity?email=: the identities already using the address (none when it is free).
 */
public class EmailAvailabilityResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Identity> identities;

        public List<Identity> getIdentities() {
            return identities;
        }
    }
}
