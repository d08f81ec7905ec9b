/*
 * Detects the soft keyboard showing or hiding from changes in this layout's measured height and
 * reports them to one registered listener. On each measure it compares the height offered by the
 * parent with the current laid-out height, and ignores changes under 200 pixels. isKeyboardOpen
 * records the last reported state, so an opening is reported once. Measuring continues to
 * ConstraintLayout on every path.
 */
package com.syverex.SmoreApp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class KeyboardSensitiveConstraintLayout : ConstraintLayout {

    private var isKeyboardOpen: Boolean = false
    private var listener: OnKeyboardShowHideListener? = null
    /**
     * This is compared in raw pixels, so the threshold does not scale with screen density.
     */
    private val heightDiff = 200 // Minimum height change treated as the keyboard showing or hiding

    interface OnKeyboardShowHideListener {
        fun onKeyboardShowHide(isShown: Boolean)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Replaces any earlier listener; null stops reports while state tracking continues.
     */
    fun setKeyboardListener(listener: OnKeyboardShowHideListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // height is 0 before the first layout, so a first measure of 1800 px counts as a large
        // growth and, with the keyboard closed, reports false.
        val oldHeight = height
        // If the change is tiny, ignore it
        if (abs(oldHeight - newHeight) < heightDiff) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Example: a laid-out height of 1800 measured at 1000 shrinks by 800, so the keyboard is
        // reported shown.
        if (!isKeyboardOpen && oldHeight > newHeight) {
            // Keyboard opened
            isKeyboardOpen = true
            listener?.onKeyboardShowHide(true)
        } else if (isKeyboardOpen && oldHeight < newHeight) {
            // Keyboard closed
            isKeyboardOpen = false
            listener?.onKeyboardShowHide(false)
        } else if (!isKeyboardOpen) {
            // Keyboard still closed
            listener?.onKeyboardShowHide(false)
        }
        // if isKeyboardOpen && oldHeight > newHeight → keyboard already open, nothing to report

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
