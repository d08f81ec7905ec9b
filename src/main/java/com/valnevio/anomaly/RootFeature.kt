/*
 * Holds the root and emulator flags plus the name of the check used, and flattens them into a
 * report Bundle.
 */
package com.valnevio.anomaly

import android.os.Bundle

data class RootFeature (
        val rooted: Boolean,
        val emulator: Boolean,
        val rootMethod: String
) : Feature {

    override fun toReportBundle() = Bundle().apply {
        putBoolean("rooted", rooted)
        putBoolean("emulator", emulator)
        putString("root_check_method", rootMethod)
    }
}
