/*
 * Holds the referrer's uuid, first and last name and code as read-only values with no setters.
 * Equality and hashing both cover all four fields, so two instances with the same values act as
 * one key in sets and maps.
 */
package com.syverex.SmoreApp.data;

import java.io.Serializable;
import java.util.Objects;

/** The user who referred this user (identity with=referent). */
public class Referent implements Serializable {
    private String uuid;
    private String first_name;
    private String last_name;
    private String code;

    public String getUuid() {
        return uuid;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getLastName() {
        return last_name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Referent)) return false;
        Referent referent = (Referent) o;
        // Objects.equals treats two nulls as equal, so two instances with every field unset
        // compare equal and share a hash.
        return Objects.equals(uuid, referent.uuid) && Objects.equals(first_name, referent.first_name)
                && Objects.equals(last_name, referent.last_name) && Objects.equals(code, referent.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, first_name, last_name, code);
    }
}
