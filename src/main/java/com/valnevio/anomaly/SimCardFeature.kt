package com.valnevio.anomaly

import android.os.Bundle

/**
 * The state of each SIM slot and the SIM's (or network's) country.
 */
data class SimCardFeature(
        val simStates: List<Int>,
        val simCountryIso: String?
) : Feature {

    override fun toReportBundle() = Bundle().apply {
        putIntegerArrayList("sim_states", ArrayList(simStates))
        putString("sim_country_iso", simCountryIso)
    }
}
