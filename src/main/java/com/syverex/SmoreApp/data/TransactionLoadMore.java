package com.syverex.SmoreApp.data;

/** The feed list's last row, which loads older transactions. */
public class TransactionLoadMore {
}
