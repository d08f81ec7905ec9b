package com.syverex.SmoreApp.data;

/** The feed list's first row (points and filters). */
public class TransactionHeader {
}
