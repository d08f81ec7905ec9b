/*
 * Carries the verified flag and the identity returned once the code is checked.
 */
package com.syverex.SmoreApp.data.model;

/**
 * Answer of POST /phone-verification/{uuid}/code.
 */
public class VerificationCodeSubmissionResponse {
    public Data data;

    public static class Data {
        public boolean verified;
        public Identity identity;
    }
}
