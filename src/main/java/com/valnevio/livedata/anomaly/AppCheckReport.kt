/*
 * Wraps one AppCheckReportData under a single JSON field named data.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppCheckReport(val data: AppCheckReportData)
