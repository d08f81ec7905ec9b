/*
 * Converts dp to pixels using the screen density and rounds to the nearest int; for example, 16 dp
 * at density 2.75 gives 44.
 */
package com.valnevio.ads.helpers

import android.content.Context

import kotlin.math.roundToInt

internal fun Context.toPixelUnits(dpUnit: Int): Int =
    (dpUnit * resources.displayMetrics.density)
        .roundToInt()
