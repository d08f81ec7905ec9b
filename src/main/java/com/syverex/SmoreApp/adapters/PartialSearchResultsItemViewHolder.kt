/*
 * Open view holder for a search result row that routes a click on the whole row to a
 * SearchItemClickListener for one channel.
 */
package com.syverex.SmoreApp.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelnotra.data.StingrayChannel

open class PartialSearchResultsItemViewHolder(
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * The click handler is set only while the holder has an adapter position; otherwise any
     * earlier handler stays on the row.
     */
    fun addClickFunctionToChannel(channel: StingrayChannel, searchItemClickListener: SearchItemClickListener) {
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            itemView.setOnClickListener {
                searchItemClickListener.onSearchItemClicked(channel)
            }
        }
    }
}
