package com.syverex.SmoreApp.redeeming;

/** Told when the redeem confirmation dialog is confirmed, and when the redeem request it started completes. */
public interface RedeemConfirmationDialogCallback {
    void run(RedeemConfirmationDialog dialog);
}
