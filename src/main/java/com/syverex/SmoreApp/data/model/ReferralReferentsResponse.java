/*
 * Wraps the referral data found under the response's data key.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

public class ReferralReferentsResponse  {
    @SerializedName("data")
    private ReferralReferentsResponseData mData;

    public ReferralReferentsResponseData getData() {
        return mData;
    }

    public void setData(ReferralReferentsResponseData data) {
        this.mData = data;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ReferralReferentsResponse {\n");

        // Appends mData directly, so a null value prints as null; otherwise the data's own
        // indented block follows the label.
        sb.append("  data: ").append(mData).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
