/*
 * Pairs a referral code with the URL that shares it, as a mutable value compared on both fields.
 */
package com.syverex.SmoreApp.data;

import java.io.Serializable;
import java.util.Objects;

/** The user's referral code and the link that shares it (identity with=referral). */
public class Referral implements Serializable {
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Referral)) return false;
        Referral referral = (Referral) o;
        // Both fields take part in equals and hashCode, so calling a setter on an instance already
        // stored in a hash set or map changes its hash, and it can no longer be found there.
        return Objects.equals(code, referral.code) && Objects.equals(url, referral.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, url);
    }
}
