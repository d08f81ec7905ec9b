/*
 * Holds data usage and balance figures with their units, and derives a combined total and a used
 * percentage. initTotal converts usage and remaining balance to KB, adds them and picks a display
 * unit. getTotal, getTotalUnit and getUsedPercent each call it first, and it stores its results in
 * fields.
 */
package com.valnevio.livedata.subscriber;

public class UsageDetails {
    Float usage;
    String usageUnit;

    Float baseBalance;
    String baseBalanceUnit;

    Float remainingBalance;
    String remainingBalanceUnit;

    Float addOnBalance;
    String addOnBalanceUnit;

    String lastUpdate;

    /**
     * Derived fields filled by initTotal; a total of 0 means it has not been computed yet.
     */
    float total;
    String totalUnit;
    int usageKB;
    int totalKB;

    public Float getUsage() {
        return usage;
    }

    public String getUsageUnit() {
        return usageUnit;
    }

    public Float getTotal() {
        initTotal();

        return total;
    }

    public String getTotalUnit() {
        initTotal();

        return totalUnit;
    }

    public String getRemainingBalanceUnit() {
        return remainingBalanceUnit;
    }

    public Float getRemainingBalance() {
        return remainingBalance;
    }

    public Float getBaseBalance() {
        return baseBalance;
    }

    public String getBaseBalanceUnit() {
        return baseBalanceUnit;
    }

    public Float getAddOnBalance() {
        return addOnBalance;
    }

    public String getAddOnBalanceUnit() {
        return addOnBalanceUnit;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public int getUsedPercent() {
        initTotal();

        // Example: 1.5 GB used and 512 MB remaining give 1572864 of 2097152 KB, a ratio of 0.75,
        // so 75; the int cast drops any fraction.
        float percent = (float)usageKB/totalKB;
        return (int)(percent * 100);
    }

    private void initTotal() {
        // A computed total of 0, from zero usage and zero balance, cannot be told apart from not
        // computed, so that case is recalculated on each call with the same result.
        if (total != 0f) { // already init
            return;
        }

        int remainingBalanceKB = 0;
        usageKB = 0;
        // A unit other than GB, MB or KB leaves that amount at 0 KB.
        if (remainingBalanceUnit.equals("GB")) {
            remainingBalanceKB = (int)(remainingBalance * 1024 * 1024);
        } else if (remainingBalanceUnit.equals("MB")) {
            remainingBalanceKB = (int)(remainingBalance * 1024);
        } else if (remainingBalanceUnit.equals("KB")) {
            remainingBalanceKB = Math.round(remainingBalance);
        }

        if (usageUnit.equals("GB")) {
            usageKB = (int)(usage * 1024 * 1024);
        } else if (usageUnit.equals("MB")) {
            usageKB = (int)(usage * 1024);
        } else if (usageUnit.equals("KB")) {
            usageKB = Math.round(usage);
        }

        totalKB = usageKB + remainingBalanceKB;

        if (totalKB < 1024) {
            total = totalKB;
            totalUnit = "KB";
        } else if (totalKB < 1024 * 1024) {
            // Integer division truncates, so 1536 KB gives a total of 1 MB.
            total = totalKB / 1024;
            totalUnit = "MB";
        } else {
            total = totalKB / (1024 * 1024);
            totalUnit = "GB";
        }
    }
}
