/*
 * Holds the lowest and highest card value in cents and the points charged per cent for a vendor's
 * free-value cards. All three are boxed Integers, so any of them can be null and needs a check
 * before unboxing.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gift cards of any value between two bounds, priced in points per cent.
 */
public class VendorInventoryRange implements Serializable {
    @SerializedName("min_value_in_cents")
    private Integer minValueInCents;
    @SerializedName("max_value_in_cents")
    private Integer maxValueInCents;
    @SerializedName("points_per_cent")
    private Integer pointsPerCent;

    public Integer getMinValueInCents() {
        return minValueInCents;
    }

    public Integer getMaxValueInCents() {
        return maxValueInCents;
    }

    public Integer getPointsPerCent() {
        return pointsPerCent;
    }
}
