/*
 * View holder for one search result row: bind shows the channel name and sends a click on the row
 * to the listener given at construction.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.R
import com.pelnotra.data.StingrayChannel

/**
 * A view holder that shows an item of the search results
 */
class SearchResultsItemViewHolder(
    itemView: View,
    private val searchItemClickListener: SearchItemClickListener,
) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(item: StingrayChannel) {
        itemView.findViewById<TextView>(R.id.channel_title).text = item.name
        // The click handler is set only while the holder has an adapter position; the title is
        // updated either way.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            itemView.setOnClickListener {
                searchItemClickListener.onSearchItemClicked(item)
            }
        }
    }
}
