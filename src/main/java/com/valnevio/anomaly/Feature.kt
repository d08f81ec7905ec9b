package com.valnevio.anomaly

import android.os.Bundle

/**
 * Each detected feature implements this so its data can go into reports.
 */
interface Feature {
    /**
     * Data of this feature for reporting.
     */
    fun toReportBundle(): Bundle
}
