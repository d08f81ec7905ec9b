/*
 * Wraps an ad view in a FrameLayout that calls onAdViewDisplayed whenever a change to VISIBLE is
 * reported for it or an ancestor. As a result, the event can fire more than once.
 */
package com.valnevio.ads.adapters.ext

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.valnevio.ads.callbacks.adapter.IViewAdapterListener

class AppRecViewGroup(context: Context, val listener: IViewAdapterListener) : FrameLayout(context){
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE)
            listener.onAdViewDisplayed()
    }
}
