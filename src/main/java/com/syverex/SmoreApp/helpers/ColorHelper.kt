/*
 * Turns color resource ids and color strings into ARGB ints, resolving resources against the app's
 * application context. parseColor first tries the platform parser, then retries with a '#' prefix
 * or an expanded three-digit shorthand, and falls back to white.
 */
package com.syverex.SmoreApp.helpers

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.syverex.SmoreApp.Smore

object ColorHelper {
    @JvmStatic
    operator fun get(fromResource: Int): Int {
        return ContextCompat.getColor(Smore.getInstance().applicationContext, fromResource)
    }

    @JvmStatic
    fun parseColor(colorStr: String): Int {
        var toReturn = try {
            Color.parseColor(colorStr)
        } catch (e: IllegalArgumentException) {
            var toReturn = 0

            if (colorStr.length == 6 || colorStr.length == 8) {
                toReturn = parseColor("#"+colorStr)
            }
            if (colorStr.length == 3 && !colorStr.contains('#')) {
                // Splitting on "" yields each character plus empty ends, which stay empty when
                // doubled, so "abc" becomes "#aabbcc".
                toReturn = parseColor("#"+colorStr.split("").joinToString("") { "$it$it"})
            }
            if (colorStr.length == 4 && colorStr[0] == '#') {
                toReturn = parseColor(
                    "#"+
                    colorStr.substring(1,4).split("").joinToString(("")) { "$it$it"}
                )
            }
            toReturn
        }
        // Any zero result becomes white, including a string that parses to 0 such as "#00000000".
        if (toReturn == 0) {
            toReturn = Color.parseColor("#ffffff")
        }
        return toReturn
    }
}
