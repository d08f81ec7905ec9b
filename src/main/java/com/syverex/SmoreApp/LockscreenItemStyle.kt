@file:JvmName("LockscreenItemStyle")

package com.syverex.SmoreApp

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Look of a bottom-bar button: an equal share of the bar, a centred white icon.
 */
fun ImageView.style() {
    val padding = (12 * resources.displayMetrics.density).toInt()
    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    setPadding(padding, padding, padding, padding)
    scaleType = ImageView.ScaleType.CENTER_INSIDE
    setColorFilter(Color.WHITE)
}

@JvmName("styleButton")
fun style(view: ImageView) = view.style()

/**
 * Places an item's panel over the lockscreen, full width above the bottom bar: between the header
 * and the bar, or controlsHeight high when given. Panels start closed.
 */
fun View.styleOverlay(controlsHeight: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
    val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, controlsHeight)
    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    params.bottomToTop = R.id.activity_firstscreenoverlay_apps_border
    if (controlsHeight == ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
        params.topToBottom = R.id.fso_header_layout
    }
    layoutParams = params
    setBackgroundColor(Color.argb(0xE6, 0, 0, 0))
    isClickable = true
    visibility = View.GONE
}

@JvmName("styleOverlayView")
fun styleOverlay(view: View) = view.styleOverlay()
