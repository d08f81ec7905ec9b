/*
 * Wraps the transaction data under the response's data key; toString prints it inside a labelled
 * block, with null shown as null.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse  {
    @SerializedName("data")
    private TransactionResponseData mData;

    public TransactionResponseData getData() {
        return mData;
    }

    public void setData(TransactionResponseData data) {
        mData = data;
    }

    @Override
    public String toString()  {
        return "class TransactionResponse {\n    data: " + mData + "\n" + "}";
    }
}
