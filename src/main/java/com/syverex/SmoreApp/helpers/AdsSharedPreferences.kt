/*
 * Stores the ads impressions JSON string in a private SharedPreferences file. The file is opened
 * lazily from the Smore instance on first use, and reads return null until something has been
 * saved.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import android.content.SharedPreferences
import com.syverex.SmoreApp.Smore

object AdsSharedPreferences {

    private const val PREFERENCE_NAME = "ads_shared_prefs"

    private val instance: SharedPreferences by lazy {
        Smore.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    private val instanceEdit: SharedPreferences.Editor by lazy {
        instance.edit()
    }

    // ads impressions
    private const val ADS_IMPRESSIONS_KEY = "ads_impressions"

    fun getAdsImpressions(): String? {
        return instance.getString(ADS_IMPRESSIONS_KEY, null)
    }

    fun saveAdsImpressions(adsImpressionsJson: String) {
        // apply() updates the in-memory copy at once and writes to disk in the background.
        instanceEdit.putString(ADS_IMPRESSIONS_KEY, adsImpressionsJson).apply()
    }

}
