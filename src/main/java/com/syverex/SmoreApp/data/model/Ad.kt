/*
 * Matches Parameters.type case-insensitively against AdEnums.AdTypes names, falling back to
 * INTERSTITIAL when nothing matches or an exception occurs.
 */
package com.syverex.SmoreApp.data.model

import com.syverex.SmoreApp.firstscreen.ads.AdEnums

fun Parameters.type(): AdEnums.AdTypes {
    return try {
        for (type in AdEnums.AdTypes.values()) {
            if (type.name.equals(this.type, ignoreCase = true)) return type
        }
        AdEnums.AdTypes.INTERSTITIAL
    } catch (e: Exception) {
        AdEnums.AdTypes.INTERSTITIAL
    }
}
