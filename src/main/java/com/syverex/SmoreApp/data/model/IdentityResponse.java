/*
 * Wraps the user identity found under the response's data key.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

public class IdentityResponse  {
    @SerializedName("data")
    private Identity data = null;

    public Identity getData() {
        return data;
    }

    public void setData(Identity data) {
        this.data = data;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class IdentityResponse {\n");

        // A null identity prints as null; otherwise Identity's own toString fills the line.
        sb.append("  data: ").append(data).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
