/*
 * Records the bonus and the applied date of one referral, read from the keys bonus and applied_dt,
 * and prints them in a labelled multi-line toString.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class ReferralReferentStatus implements Serializable {
    @SerializedName("bonus")
    private Integer mBonus;

    @SerializedName("applied_dt")
    private Date mAppliedDt;

    public Integer getBonus() {
        return mBonus;
    }

    public void setBonus(Integer bonus) {
        this.mBonus = bonus;
    }

    public Date getAppliedDt() {
        return mAppliedDt;
    }

    public void setAppliedDt(Date appliedDt) {
        this.mAppliedDt = appliedDt;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ReferralReferentStatus {\n");

        // Both values go through toIndentedString, which only changes multi-line text; a null
        // bonus or date prints as null, and a Date uses its default toString.
        sb.append("  bonus: ").append(toIndentedString(mBonus)).append("\n");
        sb.append("  appliedDt: ").append(toIndentedString(mAppliedDt)).append("\n");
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
