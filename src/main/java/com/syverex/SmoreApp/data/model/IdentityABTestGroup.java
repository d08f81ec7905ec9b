/*
 * Pairs a group label with the A/B test it belongs to, read from the JSON keys ab_group and test;
 * Identity filters and joins these pairs into its Firebase label string.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.syverex.SmoreApp.helpers.CommonTools;

import java.io.Serializable;
import java.util.Objects;

public class IdentityABTestGroup implements Serializable {
    @SerializedName("ab_group")
    private String abGroup = null;

    @SerializedName("test")
    private ABTest mABTest;

    public static IdentityABTestGroup fromJson(String json) {
        try {
            // Gson returns null for null or empty input, and malformed JSON is caught and also
            // turned into null, so callers must check for null; other runtime exceptions still
            // propagate.
            return new Gson().fromJson(json, IdentityABTestGroup.class);
        } catch (JsonSyntaxException ignored) {
            return null;
        }
    }

    public ABTest getABTest() {
        return mABTest;
    }

    public void setABTest(ABTest mABTest) {
        this.mABTest = mABTest;
    }

    public String getGroup() {
        return abGroup;
    }

    public void setGroup(String group) {
        this.abGroup = group;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;
        IdentityABTestGroup that = (IdentityABTestGroup) o;
        // Equality and hashCode rest on the same two fields.
        return Objects.equals(mABTest, that.mABTest) && Objects.equals(abGroup, that.abGroup);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mABTest, abGroup);
    }

    @Override
    public String toString() {
        return CommonTools.printAsJson(this);
    }
}
