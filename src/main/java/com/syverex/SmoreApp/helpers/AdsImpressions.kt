/*
 * Keeps a per-day count of lockscreen ad loads, stored as Gson JSON through AdsSharedPreferences.
 * The companion's lazy current instance is read from storage once per process, or created with
 * today's date and a count of zero. incrementLockscreenImpressionCount updates and saves that
 * count, and isMinimumAdImpressionMetToday compares it with the minAdImpressions setting.
 */
package com.syverex.SmoreApp.helpers

import com.google.gson.Gson
import com.syverex.SmoreApp.Smore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * To help control ads impressions, we keep track of user's ads load on main lockscreen.
 * Such data includes:
 * 1. The date
 * 2. How many ads loaded
 *
 * impressionDay: Date of the impressions, in string format
 * impressions: Number of impressions for today's Date
 */
data class AdsImpressions(private var impressionDay: String, private var impressions: Int) {

    companion object {
        /**
         * Days are compared as "yyyy-MM-dd" strings in Locale.US, so two equal strings mean the
         * same calendar day in the default time zone.
         */
        private val formatter: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.US) }

        private val gsonObject: Gson by lazy { Gson() }

        val current: AdsImpressions by lazy {
            fetchFromSharedPreferences()
        }

        private fun fetchFromSharedPreferences() : AdsImpressions {
            val adsImpressions = AdsSharedPreferences.getAdsImpressions()

            return if (adsImpressions == null) {
                generateNewAdsImpressionsObject()
            } else {
                gsonObject.fromJson(adsImpressions, AdsImpressions::class.java)
            }
        }
        private fun generateNewAdsImpressionsObject() : AdsImpressions {

            val currentDateString = getCurrentDateString()
            return AdsImpressions(currentDateString, 0)
        }

        private fun getCurrentDateString() : String {
            return formatter.format(Date())
        }
    }

    /**
     * On the same day the count goes up by one, so 3 becomes 4. On any other day the stored day is
     * replaced and the count restarts at 1. Every call writes the JSON back to storage.
     */
    fun incrementLockscreenImpressionCount() {
        val currentDateString = getCurrentDateString()
        if (impressionDay == currentDateString) {
            impressions += 1
        } else {
            impressionDay = currentDateString
            impressions = 1
        }
        storeToSharedPreferences()
    }

    private fun storeToSharedPreferences() {
        val jsonFormat = gsonObject.toJson(this)
        AdsSharedPreferences.saveAdsImpressions(jsonFormat)
    }

    /**
     * Reads the shared current instance rather than the receiver's fields. With minAdImpressions
     * at 5, a count of 5 stored for today gives true, while a count of 10 stored for an earlier
     * day gives false.
     */
    fun isMinimumAdImpressionMetToday() : Boolean {
        val todayDateString = getCurrentDateString()
        val isSameDate = (todayDateString == current.impressionDay)
        return isSameDate && current.impressions >= Smore.getInstance().settings.minAdImpressions
    }
}
