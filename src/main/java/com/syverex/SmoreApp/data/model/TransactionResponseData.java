/*
 * Holds one page of transactions read from the JSON key transactions; toString prints the list
 * through the list's own toString.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of an identity's transactions.
 */
public class TransactionResponseData {
    @SerializedName("transactions")
    private List<Transaction> transactions;

    public TransactionResponseData() {
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show here.
     */
    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public String toString() {
        return "class TransactionResponseData {\n    transactions: " + transactions + "\n}";
    }
}
