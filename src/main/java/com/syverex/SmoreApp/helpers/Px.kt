package com.syverex.SmoreApp.helpers

import android.content.res.Resources

/** Density-independent pixels to pixels. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
