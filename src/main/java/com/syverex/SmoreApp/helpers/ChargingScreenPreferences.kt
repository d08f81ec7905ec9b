/*
 * Holds charging screen settings in a private SharedPreferences file through companion members, so
 * callers use them like statics. The feature reads as on until switched off, the forced-enable
 * marker reads false until set, and the widget version starts at 1.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import android.content.SharedPreferences
import com.syverex.SmoreApp.Smore

class ChargingScreenPreferences {
    companion object {

        private const val PREFERENCE_NAME = "charging_screen_prefs"

        val instance: SharedPreferences by lazy {
            Smore.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        }


        private val instanceEdit: SharedPreferences.Editor by lazy {
            instance.edit()
        }

        // feature on
        private const val FEATURE_ENABLED = "feature_enabled"

        fun isFeatureOn(): Boolean {
            // The default is true, so an unset preference counts as enabled.
            return instance.getBoolean(FEATURE_ENABLED, true)
        }


        // feature force enabled
        private const val ALREADY_FOCE_ENABLED = "already_feature_enabled"

        fun isAlreadyForcedEnabled(): Boolean {
            // Only setAlreadyForceEnable writes this, and only ever as true.
            return instance.getBoolean(ALREADY_FOCE_ENABLED, false)
        }

        fun setAlreadyForceEnable() {
            instanceEdit.putBoolean(ALREADY_FOCE_ENABLED, true).apply()
        }


        fun setFeatureOn(enabled: Boolean) {
            instanceEdit.putBoolean(FEATURE_ENABLED, enabled).apply()
        }


        // charging widget version
        var widgetVersion: Int
            get() {
                // The getter and setter repeat the same literal key, so both must change together.
                return instance.getInt("widget_version", 1)
            }
            set(value) {
                instanceEdit.putInt("widget_version", value).apply()
            }

    }
}
