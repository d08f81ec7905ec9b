/*
 * Read-only record of one A/B test, filled from the JSON keys code, name and is_active through
 * SerializedName, with equality over all three fields.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * An A/B test an identity takes part in.
 */
public class ABTest implements Serializable {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("is_active")
    private boolean active;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ABTest)) return false;
        ABTest that = (ABTest) o;
        // The primitive flag is compared first, then the strings null-safely, so an active and an
        // inactive test with the same code and name are not equal.
        return active == that.active && Objects.equals(code, that.code) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, name, active);
    }
}
