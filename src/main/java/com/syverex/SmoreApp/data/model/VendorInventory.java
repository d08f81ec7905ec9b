/*
 * Holds a vendor's inventory as two Gson-mapped lists, fixed entries and range entries, and
 * derives summary values from the fixed list alone. getMinimumPoints scans the fixed entries for
 * the lowest points count and falls back to a sentinel when there are none. isOnSale reports
 * whether any fixed entry is on sale. toString nests each list's own text with extra indentation
 * so that nested objects print as an indented block.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VendorInventory implements Serializable {

    /**
     * Sentinel returned by getMinimumPoints when the fixed list is null or empty, so callers must
     * check for -1 before treating the result as a real count.
     */
    public static final Integer UNKNOWN_MINIMUM_POINTS = -1;

    @SerializedName("fixed")
    private List<VendorInventoryFixed> mFixed;

    @SerializedName("range")
    private List<VendorInventoryRange> mRange;

    public List<VendorInventoryFixed> getFixed() {
        return mFixed;
    }

    public void setFixed(List<VendorInventoryFixed> fixed) {
        mFixed = fixed;
    }

    public List<VendorInventoryRange> getRange() {
        return mRange;
    }

    public Integer getMinimumPoints() {
        Integer minimumPoints = UNKNOWN_MINIMUM_POINTS;
        Boolean hasFixedVendorInventory = mFixed != null && !mFixed.isEmpty();
        if (!hasFixedVendorInventory) {
            return minimumPoints;
        }
        // Seeds the minimum with the first entry; the loop then also compares that entry with
        // itself, which changes nothing. Example: counts 50, 20, 30 give 20.
        minimumPoints = mFixed.get(0).getPointsCount();
        for (int i = 0; i < mFixed.size(); i++) {
            Integer value = mFixed.get(i).getPointsCount();
            if (value < minimumPoints) {
                minimumPoints = value;
            }
        }
        return minimumPoints;
    }

    public boolean isOnSale() {
        if (mFixed != null && !mFixed.isEmpty()) {
            // Returns on the first entry that is on sale; a null or empty list, or one with no
            // sale entry, gives false.
            for (VendorInventoryFixed fixed : mFixed) {
                if (fixed.isOnSale()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "{\n"
                + "    fixed: " + toIndentedString(mFixed) + "\n"
                + "    range: " + toIndentedString(mRange) + "\n"
                + "  }";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents every line after the first, e.g. "[a\nb]" becomes "[a\n    b]", so a nested
        // toString lines up under its field label.
        return o.toString().replace("\n", "\n    ");
    }
}
