package com.syverex.SmoreApp.livedata

/** The user's last known position, in degrees. */
data class UserLocation(val lat: Double, val lon: Double)
