package com.valnevio.anomaly

import android.os.Bundle

/**
 * The device's current networks, each with whether it runs through a VPN.
 */
data class VpnFeature(
        val networksInfo: List<NetworkInfo>?
) : Feature {

    override fun toReportBundle() = Bundle().apply {
        putBoolean("vpn", networksInfo?.any { it.isOnVpn } ?: false)
        putStringArrayList("networks", ArrayList(networksInfo?.map { "${it.name}:${it.isOnVpn}" } ?: emptyList()))
    }
}
