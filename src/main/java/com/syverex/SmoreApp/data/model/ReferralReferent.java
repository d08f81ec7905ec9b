/*
 * Pairs a referred user's identity with the status of their referral, and prints both as an
 * indented, multi-line labelled block.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReferralReferent implements Serializable {
    @SerializedName("identity")
    private Identity mIdentity;

    @SerializedName("status")
    private ReferralReferentStatus mStatus;


    public Identity getIdentity() {
        return mIdentity;
    }

    public void setIdentity(Identity identity) {
        this.mIdentity = identity;
    }

    public ReferralReferentStatus getStatus() {
        return mStatus;
    }

    public void setStatus(ReferralReferentStatus status) {
        this.mStatus = status;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ReferralReferent {\n");

        // toIndentedString shifts every line after the first of a nested toString four spaces to
        // the right, so a multi-line nested block sits under its label; a null value prints as the
        // word null.
        sb.append("  identity: ").append(toIndentedString(mIdentity)).append("\n");
        sb.append("  status: ").append(toIndentedString(mStatus)).append("\n");
        sb.append("}\n");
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
