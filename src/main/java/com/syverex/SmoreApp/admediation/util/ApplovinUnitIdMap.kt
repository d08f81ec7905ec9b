/*
 * Finds ad unit ids in a parsed list by fixed type strings. Each getter returns the first entry
 * whose type matches, or an empty string when no entry matches.
 */
package com.syverex.SmoreApp.admediation.util

data class ApplovinUnitIdMap(
    val applovinUnitIds: List<AppLovinUnitId>
) {

    fun getLockscreenPlacementId(): String {
        // If two lockscreen_placement entries exist, the earlier entry's id is returned.
        return applovinUnitIds.find { it.adUnitIdType == "lockscreen_placement" }?.adUnitId ?: ""
    }

    fun getFeedPlacementId(): String {
        return applovinUnitIds.find { it.adUnitIdType == "feed_placement" }?.adUnitId ?: ""
    }

    fun getHomePlacementId(): String {
        return applovinUnitIds.find { it.adUnitIdType == "home_placement" }?.adUnitId ?: ""
    }

    fun getRVPlacementId(): String {
        return applovinUnitIds.find { it.adUnitIdType == "rv_placement" }?.adUnitId ?: ""
    }

}
