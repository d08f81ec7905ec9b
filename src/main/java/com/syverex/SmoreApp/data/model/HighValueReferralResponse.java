package com.syverex.SmoreApp.data.model;

/**
 * Answer of POST /identity/me/hvr: the high-value referral code and its bonuses.
 */
public class HighValueReferralResponse {
    private Data data;

    public String getHighValueReferralCode() {
        return data == null ? null : data.code;
    }

    public static class Data {
        String code;
        String url;
        int referrer_bonus;
        int referent_bonus;
    }
}
