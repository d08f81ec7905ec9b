/*
 * Holds a referral code, a URL and the list of referred users, each read from its named JSON key;
 * only the list has a setter.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReferralReferentsResponseData implements Serializable {

    @SerializedName("code")
    private String mCode;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("referents")
    private List<ReferralReferent> mReferents;


    public String getCode() {
        return mCode;
    }

    public String getUrl() {
        return mUrl;
    }

    public List<ReferralReferent> getReferents() {
        return mReferents;
    }

    public void setReferents(List<ReferralReferent> referents) {
        this.mReferents = referents;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("class ReferralReferentsResponseData {\n");
        sb.append("    code: ").append(toIndentedString(mCode)).append("\n");
        sb.append("    url: ").append(toIndentedString(mUrl)).append("\n");
        // The list prints through List.toString, which joins each referent's multi-line block, and
        // toIndentedString then shifts every following line four spaces. Unlike the sibling
        // classes, the closing brace gets no trailing newline.
        sb.append("    referents: ").append(toIndentedString(mReferents)).append("\n");
        sb.append("}");

        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
