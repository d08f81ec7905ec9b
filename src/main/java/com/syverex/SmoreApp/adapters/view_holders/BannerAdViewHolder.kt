package com.syverex.SmoreApp.adapters.view_holders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.helpers.px

/**
 * Empty viewholder for Admixes banner ads.
 */

class BannerAdViewHolder(
    view: ViewGroup,
    padding: Int,
) : RecyclerView.ViewHolder(view) {
    /**
     * Recycled holders can keep an earlier banner, so the container is emptied before reuse.
     * Padding goes on top and bottom only, converted through the px helper.
     */
    init {
        // empty banner ad holder container
        view.removeAllViews()

        // add padding for banner
        view.setPadding(0, padding.px, 0, padding.px)
    }
}
