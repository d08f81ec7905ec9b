/*
 * Image button that greys itself out when disabled by laying a light-grey color filter over its
 * images, and removes the filters again when enabled.
 */
package com.syverex.SmoreApp.search

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class CustomImageButton : AppCompatImageButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            background.colorFilter = null
            drawable.colorFilter = null
        } else {
            // On Android Q and later, only the drawable gets the SRC_ATOP blend filter and the
            // background stays untinted. Older versions tint both background and drawable with
            // SRC_IN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(
                    BlendModeColorFilter(Color.LTGRAY, BlendMode.SRC_ATOP))
            } else {
                background.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN)
                drawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
