package com.syverex.SmoreApp.data.model;

/**
 * Answer of POST /identity/{uuid}/phone-verification: the check a code must be sent back to.
 */
public class PhoneVerificationResponse {
    public Data data;

    public static class Data {
        public String uuid;
        public String phone;
        public String expires_dt;
    }
}
