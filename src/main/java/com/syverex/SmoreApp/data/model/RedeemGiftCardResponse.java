/*
 * Holds a gift-card redemption reply whose nested data may carry a high-value referral offer; no
 * field has a name annotation, so Gson would match each by its field name.
 */
package com.syverex.SmoreApp.data.model;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.Serializable;

public class RedeemGiftCardResponse implements Serializable {

    @Nullable
    public HighValueReferral getHighValueReferral() {
        // Returns null both when the data block is missing and when its hvr entry is missing.
        return data == null ? null : data.hvr;
    }

    public static class Data implements Serializable {
        public String imageUrl;
        @VisibleForTesting
        public HighValueReferral hvr;
    }

    public static class HighValueReferral implements Serializable {
        public int referrer_bonus;
        public boolean is_eligible;
        int referent_bonus;
    }

    @VisibleForTesting
    public Data data;
}
