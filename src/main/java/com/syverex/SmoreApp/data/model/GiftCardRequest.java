/*
 * Read-only record of an issued gift card, mapping JSON keys to its vendor, point price, value,
 * code and status.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The gift card a cash-out transaction issued.
 */
public class GiftCardRequest implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("vendor")
    private GiftCardVendor vendor;
    /**
     * Integer rather than int, so a missing points or value stays null instead of 0, and unboxing
     * it needs a null check first.
     */
    @SerializedName("points")
    private Integer points;
    @SerializedName("value")
    private Integer value;
    @SerializedName("code")
    private String code;
    @SerializedName("status")
    private String status;

    public GiftCardVendor getVendor() {
        return vendor;
    }

    public Integer getPoints() {
        return points;
    }

    public Integer getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
