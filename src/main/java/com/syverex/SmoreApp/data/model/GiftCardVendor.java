/*
 * Describes a gift card brand as read from JSON: its identity, provider, logo, terms and an
 * optional inventory. Two getters smooth over gaps in the data: a null logo URL comes back as an
 * empty string, and the sale flag also looks into the inventory.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A gift card brand points can be redeemed for, with its inventory when asked for.
 */
public class GiftCardVendor implements Serializable {
    /**
     * Compared case-sensitively by isAmazonProvider; a null provider gives false, since equals is
     * called on the constant.
     */
    private static final String PROVIDER_AMAZON = "amazon";

    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    private String name;
    @SerializedName("provider")
    private String provider;
    /**
     * Boxed, so getIsActive can return null when the flag is absent; unboxing the result needs a
     * null check.
     */
    @SerializedName("is_active")
    private Boolean isActive;
    @SerializedName("is_charity_test")
    private boolean charityTest;
    @SerializedName("is_on_sale")
    private boolean onSale;
    /**
     * The empty default can still be overwritten with null, which getUrlLogo turns back into an
     * empty string.
     */
    @SerializedName("url_logo")
    private String urlLogo = "";
    @SerializedName("terms")
    private String terms;
    @SerializedName("extra_guidelines")
    private String extraGuidelines;
    @SerializedName("inventory")
    private VendorInventory inventory;

    public GiftCardVendor() {
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getUrlLogo() {
        return urlLogo == null ? "" : urlLogo;
    }

    public VendorInventory getInventory() {
        return inventory;
    }

    /** On sale itself, or through any of its fixed cards. */
    public boolean isOnSale() {
        // The vendor's own flag wins first; with no inventory only that flag counts.
        return onSale || (inventory != null && inventory.isOnSale());
    }

    public boolean isAmazonProvider() {
        return PROVIDER_AMAZON.equals(provider);
    }

    public boolean isCharityTest() {
        return charityTest;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public String getTerms() {
        return terms;
    }

    public String getExtraGuidelines() {
        return extraGuidelines;
    }
}
