/*
 * Pairs a possibly null country code with the source that produced it.
 */
package com.valnevio.anomaly

data class Location(
    val country: String?,
    val source: LocationSource,
)
