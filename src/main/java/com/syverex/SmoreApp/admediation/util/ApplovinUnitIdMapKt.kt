/*
 * Turns a JSON array of AppLovinUnitId objects into an ApplovinUnitIdMap and returns an empty map
 * instead of throwing.
 */
package com.syverex.SmoreApp.admediation.util

import com.syverex.SmoreApp.helpers.CommonTools

fun parseApplovinUnitIdMap(json: String?): ApplovinUnitIdMap {
    // Input that is null or shorter than 5 characters, such as "[]", gives an empty map without
    // parsing.
    if (json != null && json.length >= 5) {
        try {
            val appLovinUnitIdArray = CommonTools.getCommonGsonBuilder().create().fromJson(json, Array<AppLovinUnitId>::class.java)
            return ApplovinUnitIdMap(applovinUnitIds = appLovinUnitIdArray?.toList() ?: emptyList())
        } catch (e: Exception) {
            // Any parse error is printed, and the caller still gets a usable empty map.
            e.printStackTrace()
            return ApplovinUnitIdMap(applovinUnitIds = emptyList())
        }
    } else {
        return ApplovinUnitIdMap(applovinUnitIds = emptyList())
    }
}
