package com.syverex.SmoreApp.data;

/** The feed list's row shown when there are no transactions. */
public class TransactionEmptyList {
}
