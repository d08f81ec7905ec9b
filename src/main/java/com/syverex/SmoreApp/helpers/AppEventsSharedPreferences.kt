/*
 * Keeps app lifecycle flags in a private SharedPreferences file: whether a first-open time was
 * stored, when the low-score rate dialog last appeared, and whether the app was rated. One lazily
 * created editor is shared by every setter, and each write ends in apply().
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import android.content.SharedPreferences
import com.valnevio.util.isOlderThanDays
import com.syverex.SmoreApp.Smore
import java.util.Date

object AppEventsSharedPreferences {

    private const val PREFERENCE_NAME = "first_open"

    val instance: SharedPreferences by lazy {
        Smore.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }


    private val instanceEdit: SharedPreferences.Editor by lazy {
        instance.edit()
    }

    // first open time
    private const val FIRST_OPEN_KEY = "custom_first_open_time"

    @JvmStatic
    fun isFirstOpenTimeSet(): Boolean {
        // Only the presence of the key is checked; the stored string is never parsed here.
        return instance.getString(FIRST_OPEN_KEY, null) != null
    }

    @JvmStatic
    fun setFirstOpenTime(time: String) {
        instanceEdit.putString(FIRST_OPEN_KEY, time).apply()
    }

    // last rate us dialog low score
    private const val LAST_RATE_US_LOW_SCORE_TIME = "last_rate_time"

    fun isEnoughDaysFromLastLowScoreDialog(): Boolean {
        val lastRateUsDialogLowScoreTime =
            Date(instance.getLong(LAST_RATE_US_LOW_SCORE_TIME, 0))
        // The day threshold is read from settings on each call, so a settings change applies
        // without rewriting the stored time.
        return lastRateUsDialogLowScoreTime.isOlderThanDays(Smore.getInstance().settings.reviewRepeatDays)
    }

    fun updateLastRateUsDialogLowScore() {
        instanceEdit.putLong(LAST_RATE_US_LOW_SCORE_TIME, Date().time).apply()
    }


    // app rated
    private const val APP_RATED = "app_rated"

    fun isAppRated(): Boolean {
        return instance.getBoolean(APP_RATED, false)
    }

    fun setAppRated() {
        // Nothing here clears this flag; once set, it stays true.
        instanceEdit.putBoolean(APP_RATED, true).apply()
    }

}
