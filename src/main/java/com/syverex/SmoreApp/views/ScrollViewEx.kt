/*
 * Scroll view that lets a touch start a scroll only when it lands on a child that is not a
 * SpacerView. On ACTION_DOWN it tests the children of its single LinearLayout child against the
 * touch's raw screen position. If no such child contains the touch, the down event is not
 * consumed. All other actions go straight to ScrollView.
 */
package com.syverex.SmoreApp.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

class ScrollViewEx : ScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (event.action){
                MotionEvent.ACTION_DOWN -> {
                    // The scroll view's only child must be a LinearLayout; any other child type
                    // throws ClassCastException here.
                    val layout = getChildAt(0) as LinearLayout
                    val numberOfChildren = layout.childCount
                    // The inclusive range also visits index childCount, where getChildAt returns
                    // null, and the null check skips it.
                    for(i in 0..numberOfChildren) {
                        val child = layout.getChildAt(i)
                        if (child != null) {
                            // Raw coordinates are compared with on-screen positions, so neither
                            // the scroll offset nor window placement needs converting.
                            if (isPointInsideView(event.rawX, event.rawY , child)) {
                                // spacers are skipped; a touch landing only on spacers is not consumed
                                if(child !is SpacerView) {
                                    return super.onTouchEvent(event)
                                }
                            }
                        }
                    }
                    // Returning false on the down event declines the gesture, so the rest of it is
                    // not delivered to this view.
                    return false
                }
            }
        }


        return super.onTouchEvent(event)
    }


    /**
     * Strict comparisons mean a point exactly on an edge counts as outside.
     */
    fun isPointInsideView( x:Float, y:Float, view:View):Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]

        // point is inside view bounds
        return (x > viewX && x < (viewX + view.width) &&
                y > viewY && y < (viewY + view.height))
    }
}
