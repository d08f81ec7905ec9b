/*
 * Persists one boolean flag in private shared preferences. The preferences handle lives in the
 * companion, so every instance shares it.
 */
package com.valnevio.anomaly

import android.content.Context
import android.content.SharedPreferences

class FraudSharedPrefs(context: Context) {
    private val rvKey = "RV_KEY"

    /**
     * Only the first instance's context opens the file, and later instances reuse it, which keeps
     * the !! calls below non-null.
     */
    init {
        if (sharedPreferences == null)
            sharedPreferences =
                context.getSharedPreferences("fraudPrefs",
                    Context.MODE_PRIVATE)
    }

    fun disableRV(disable: Boolean) {
        sharedPreferences!!.edit().putBoolean(rvKey, disable).apply()
    }

    fun isRVDisabled(): Boolean {
        return sharedPreferences!!.getBoolean(rvKey, false)
    }

    companion object {
        private var sharedPreferences: SharedPreferences? = null
    }
}
