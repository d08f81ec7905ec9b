/*
 * Maps lowercase status strings to PendingStatus constants. fromString matches case-sensitively
 * and returns NONE for null or unmatched input, so callers never receive null.
 */
package com.syverex.SmoreApp.enums;

public enum PendingStatus {
    NONE("none"),
    APPROVED("approved"),
    DECLINED("declined");

    private String status;

    PendingStatus(String status) {
        this.status = status;
    }

    public static PendingStatus fromString(String status) {
        if (status == null) {
            return PendingStatus.NONE;
        }
        for (PendingStatus pendingStatus : PendingStatus.values()) {
            if (pendingStatus.status.equals(status)) {
                return pendingStatus;
            }
        }
        return PendingStatus.NONE;
    }
}
