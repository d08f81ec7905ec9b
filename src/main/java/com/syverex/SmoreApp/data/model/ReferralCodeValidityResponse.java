package com.syverex.SmoreApp.data.model;

import java.io.Serializable;

/**
 * Answer of GET /referral-code/{code} for a valid code: the code, its bonuses and the referrer's
 * first name.
 */
public class ReferralCodeValidityResponse implements Serializable {
    public Data data;

    public String getName() {
        return data == null ? null : data.name;
    }

    public static class Data implements Serializable {
        public String code;
        public int referent_bonus;
        public int referrer_bonus;
        public String name;
        public boolean is_high_value;
    }
}
