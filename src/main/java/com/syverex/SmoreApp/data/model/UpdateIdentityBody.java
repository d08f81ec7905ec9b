/*
 * Collects identity changes through setters, each field mapped to a snake_case JSON key through
 * SerializedName. Only email and phone have getters, so callers can read those two back before the
 * body is sent.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of PATCH /identity/{uuid}: only the fields set are sent.
 */
public class UpdateIdentityBody {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    /**
     * Integer rather than int, so an unset gender stays null instead of becoming 0.
     */
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("phone")
    private String phone;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
