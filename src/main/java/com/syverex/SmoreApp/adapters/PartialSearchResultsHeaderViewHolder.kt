/*
 * Open view holder that fills a header row's image and title from drawable and string resource
 * ids, resolving both through the Context passed in.
 */
package com.syverex.SmoreApp.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.R

open class PartialSearchResultsHeaderViewHolder(
    itemView: View,
    val context: Context
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Sets the drawable as the view's background, not its image source, so the ImageView's
     * scaleType does not apply to it.
     */
    fun setImage(@DrawableRes drawableRes: Int) {
        itemView.findViewById<ImageView>(R.id.search_set_image).background =
            ContextCompat.getDrawable(context, drawableRes)
    }

    /**
     * The string is looked up through the supplied context on each call.
     */
    fun setTitle(@StringRes stringRes: Int) {
        itemView.findViewById<TextView>(R.id.search_set_title)
            .text = context.getString(stringRes)
    }
}
