package com.syverex.SmoreApp.helpers

/** Density-independent pixels to pixels. */
fun getPx(dp: Int): Int = dp.px
