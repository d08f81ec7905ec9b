/*
 * Item holder for artist matches. It shows the channel name unchanged in text_view and attaches
 * the inherited channel click handling with the given listener.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView
import com.syverex.SmoreApp.R
import com.pelnotra.data.StingrayChannel

class PartialSearchResultsByArtistNameItemViewHolder(itemView: View) : PartialSearchResultsItemViewHolder(itemView) {

    fun bind(item: StingrayChannel, searchItemClickListener: SearchItemClickListener) {
        val textView = itemView.findViewById<TextView>(R.id.text_view)
        textView.text = item.name
        addClickFunctionToChannel(item, searchItemClickListener)
    }

}
