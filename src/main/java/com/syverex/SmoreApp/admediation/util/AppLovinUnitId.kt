/*
 * One typed AppLovin ad unit id, found by ApplovinUnitIdMap through adUnitIdType.
 */
package com.syverex.SmoreApp.admediation.util

data class AppLovinUnitId(
    val adUnitIdType: String,
    val adUnitId: String
)
