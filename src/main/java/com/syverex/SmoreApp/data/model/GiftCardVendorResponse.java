/*
 * Unwraps the vendor list stored under gift_card_vendors inside a data object; either level stays
 * null unless filled.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of GET /gift-card-vendor.
 */
public class GiftCardVendorResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("gift_card_vendors")
        private List<GiftCardVendor> giftCardVendors;

        public List<GiftCardVendor> getGiftCardVendors() {
            return giftCardVendors;
        }
    }
}
