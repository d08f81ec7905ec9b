/*
 * One fixed-value card of a vendor's inventory: its price in points, value in cents, sale flag and
 * remaining quantity, all read-only.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A gift card of one fixed value and its price in points.
 */
public class VendorInventoryFixed implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("points_count")
    private Integer pointsCount;
    @SerializedName("value_in_cents")
    private Integer valueInCents;
    @SerializedName("is_on_sale")
    private boolean onSale;
    @SerializedName("quantity")
    private Integer quantity;

    public Integer getPointsCount() {
        return pointsCount;
    }

    public Integer getValueInCents() {
        return valueInCents;
    }

    /**
     * Divides by 100.0 to keep the fraction: 2550 cents gives 25.5. A missing value gives 0
     * instead of failing on unboxing.
     */
    public double getValueInUsd() {
        return valueInCents == null ? 0 : valueInCents / 100.0;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
