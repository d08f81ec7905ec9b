/*
 * Caches the current temperature and weather condition for a location using the public weather.gov
 * API. update fetches at most once per hour. It either reuses the cached station URL or first
 * looks up the stations near the point and picks the closest one, then reads that station's latest
 * observation. Errors mark the returned task failed, and a stored reading marks it successful. The
 * getters return cached values only within two hours of the last update attempt, and fall back to
 * null or Clear after that.
 */
package com.syverex.SmoreApp.helpers

import com.android.volley.Request.Method
import com.android.volley.Response
import com.android.volley.VolleyError
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.livedata.UserLocation
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

class Weather {
    /**
     * Time of the last update attempt, set before any request is made, so a failed fetch also
     * starts the hourly throttle and the two-hour expiry.
     */
    private var lastUpdate: Long? = null
    private var lastTemperature: Double? = null
    private var lastCondition: Condition = Condition.Clear
    private var lastLat: Double? = null
    private var lastLon: Double? = null
    /**
     * Observation station chosen last time; it is reused while the location stays within 0.1
     * degrees of lastLat/lastLon.
     */
    private var lastStationUrl: String? = null

    enum class Condition {
        Clear,
        Snowy,
        Rainy,
        Cloudy,
        Foggy,
        Windy
    }

    // 60 minutes
    private val updateIntervalMillis = 60_000 * 60
    // 120 minutes
    private val expireIntervalMillis = 60_000 * 120

    companion object {
        @JvmStatic
        val instance: Weather
            get() {
                return Smore.getInstance().weather
            }
    }

    fun update(lat: Double, lon: Double): ThreadHelper.CompletionTask {
        val task = ThreadHelper.CompletionTask()

        val lastUpdate = this.lastUpdate
        val now = System.currentTimeMillis()
        if (lastUpdate != null) {
            // Within an hour of the previous attempt the task fails at once, without any network
            // call.
            if (now < lastUpdate + updateIntervalMillis) {
                DILog.d("weather", "not updating after ${(now - lastUpdate)} ms")
                task.setCompleteFailure()
                return task
            }
        }
        DILog.d("weather", "updating")
        this.lastUpdate = now

        if (lastLat != null && lastLon != null) {
            // Straight-line distance in degrees, not km: moving from 40.0,-75.0 to 40.06,-75.09
            // gives sqrt(0.0036+0.0081) ≈ 0.108, which clears the cached station.
            val distance = sqrt((lastLat!!-lat).pow(2.0) + (lastLon!!-lon).pow(2.0))
            // forget the cached stationUrl if we moved more than 11 km
            if (distance > 0.1) {
                lastStationUrl = null
            }
        }
        val stationUrl = lastStationUrl
        if (stationUrl != null) {
            readLatestObservation(task, stationUrl)
        } else {
            readPointFromServer(task, lat, lon)
        }
        return task
    }

    private fun readPointFromServer(task: ThreadHelper.CompletionTask, lat: Double, lon: Double) {
        // Locale.US keeps a dot as the decimal separator, and the coordinates are rounded to three
        // places, so 40.71284 becomes 40.713.
        val url = String.format(Locale.US, "https://api.weather.gov/points/%.3f,%.3f/stations", lat, lon)
        val request = VolleyHelper.JsonObjectRequest(
            Method.GET,
            url,
            null,
            Response.Listener { result: JSONObject ->
                lastLat = lat
                // Together with the line above, this saves the position only once the station list
                // arrives, and before parsing, because parseServerPoint measures station distances
                // from lastLat/lastLon.
                lastLon = lon
                parseServerPoint(task, result)
            },
            Response.ErrorListener { error: VolleyError? ->
                task.setCompleteFailure()
            }
        )
        VolleyHelper.instance.add(request)
    }

    fun update(location: UserLocation): ThreadHelper.CompletionTask {
        return update(location.lat, location.lon)
    }

    private fun parseServerPoint(task: ThreadHelper.CompletionTask, result: JSONObject) {
        try {
            val features = result["features"] as JSONArray

            var bestFeature: JSONObject? = null
            // The first station is always taken because bestFeature starts null, so this starting
            // value never rejects a station.
            var bestDistance = 180.0

            for (index in 0 until features.length()) {
                val feature = features[index] as JSONObject
                val geometry = feature["geometry"] as JSONObject
                val coordinates = geometry["coordinates"] as JSONArray

                val lat = lastLat ?: 0.0
                val lon = lastLon ?: 0.0

                // Coordinates are read as [longitude, latitude], the GeoJSON order.
                val stationLon = coordinates[0] as Number
                val stationLat = coordinates[1] as Number

                val distance = sqrt(
                    (stationLat.toDouble() - lat).pow(2.0)
                            + (stationLon.toDouble() - lon).pow(2.0)
                )

                if (bestFeature == null || distance < bestDistance) {
                    bestFeature = feature
                    bestDistance = distance
                }
            }
            if (bestFeature != null) {
                val feature = bestFeature
                // The station's id is used as its URL, and the observation path is appended to it.
                val stationUrl = feature["id"].toString()
                readLatestObservation(task, stationUrl)
            } else {
                DILog.e("weather", "no stations found for ${lastLat}/${lastLon}")
                task.setCompleteFailure()
            }
        } catch (e: Exception) {
            DILog.d("weather", "$e")
            task.setCompleteFailure()
        }
    }

    /// requests the latest observation of the station and parses the JSON response
    fun readLatestObservation(task: ThreadHelper.CompletionTask, stationUrl: String) {
        // Caching here means the next update within 0.1 degrees skips the station lookup, even if
        // this request then fails.
        lastStationUrl = stationUrl

        val url = stationUrl + "/observations/latest"

        val request = VolleyHelper.JsonObjectRequest(
            Method.GET,
            url,
            null,
            Response.Listener { result: JSONObject ->
                parseServerObservation(task, result)
            },
            Response.ErrorListener { error: VolleyError? ->
                task.setCompleteFailure()
            }
        )
        VolleyHelper.instance.add(request)
    }

    private fun parseServerObservation(task: ThreadHelper.CompletionTask, result: JSONObject) {
        try {
            val properties = result["properties"] as JSONObject
            val temperature = properties["temperature"] as JSONObject
            val value = temperature["value"] as Number?
            if (value != null) {
                // Converts Celsius to Fahrenheit, so 20 gives 68.
                lastTemperature = value.toDouble() * 1.8 + 32

                val textDescription = properties["textDescription"] as String
                lastCondition = parseCondition(textDescription)

                DILog.d( "Weather", "updated: ${lastTemperature}")
                task.setCompleteSuccess()
            }
        } catch (e: Exception) {
            DILog.reportError("Weather", "error: ${e}", e)
            task.setCompleteFailure()
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: "Rain and Clouds" gives Cloudy, "Light
     * Rain and Fog" gives Rainy, and text with none of these words gives Clear.
     */
    private fun parseCondition(textDescription: String): Condition {
        val text = textDescription.lowercase()
        if (text.contains("cloud"))
            return Condition.Cloudy
        if (text.contains("rain"))
            return Condition.Rainy
        if (text.contains("snow"))
            return Condition.Snowy
        if (text.contains("fog"))
            return Condition.Foggy
        if (text.contains("wind"))
            return Condition.Windy
        return Condition.Clear
    }

    fun getTemperature(): Double? {
        val lastUpdate = this.lastUpdate
        val now = System.currentTimeMillis()
        // Values expire 120 minutes after the last update attempt; from then on null is returned
        // even though lastTemperature still holds the old reading.
        if (lastUpdate == null || now >= lastUpdate + expireIntervalMillis)
            return null
        return lastTemperature
    }

    fun getCondition(): Condition {
        val lastUpdate = this.lastUpdate
        val now = System.currentTimeMillis()
        // Uses the same expiry as getTemperature, with Clear returned once the reading is stale or
        // absent.
        if (lastUpdate == null || now >= lastUpdate + expireIntervalMillis)
            return Condition.Clear
        return lastCondition
    }
}
