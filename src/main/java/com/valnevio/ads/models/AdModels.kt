/*
 * Maps the type string in Parameters to an AdTypes constant, falling back to INTERSTITIAL.
 */
package com.valnevio.ads.models

import com.valnevio.ads.enums.AdTypes

fun Parameters.type(): AdTypes {
    return try {
        // The match ignores case. A null type makes !! throw, and the catch below turns that into
        // INTERSTITIAL as well.
        AdTypes.values().firstOrNull { it.name.equals(this.type!!, true) } ?: AdTypes.INTERSTITIAL
    } catch (ex: Exception) {
        AdTypes.INTERSTITIAL
    }
}
