package com.valnevio.ads.enums

/**
 * Ad formats; the names are matched case-insensitively against the server's "type".
 */
enum class AdTypes {
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    BANNER,
    MREC,
    LARGE,
    SMART,
    NATIVE_BANNER
}
