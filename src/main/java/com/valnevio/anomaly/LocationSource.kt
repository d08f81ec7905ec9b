/*
 * Labels a location's origin; rawValue is the string LocationFeature reports under "source".
 */
package com.valnevio.anomaly

enum class LocationSource(val rawValue: String) {
    Phone("phone"),
    Ip("ip")
}
