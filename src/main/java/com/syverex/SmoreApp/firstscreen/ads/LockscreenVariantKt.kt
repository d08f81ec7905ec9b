package com.syverex.SmoreApp.firstscreen.ads

/**
 * Matches this variant's name to an AdTypes entry ignoring case, and falls back to INTERSTITIAL
 * when no entry matches.
 */
fun AdVariantType.toAdType() : AdEnums.AdTypes {
    AdEnums.AdTypes.values().forEach { adType ->
        if (name.equals(adType.name, true)) {
            return adType
        }
    }
    return AdEnums.AdTypes.INTERSTITIAL
}
