/*
 * Shows a flat list of channel search results in which every row uses one layout and taps go
 * through the shared SearchItemClickListener.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.pelnotra.data.StingrayChannel

/**
 * mItems is a public var, so a caller that swaps it must also tell the adapter about the change.
 */
class ChannelSearchResultsAdapter(private val searchItemClickListener: SearchItemClickListener, var mItems: List<StingrayChannel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_result_item, parent, false)
        return SearchResultsItemViewHolder(view, searchItemClickListener)
    }

    /**
     * The cast is valid because onCreateViewHolder only ever returns SearchResultsItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        (holder as SearchResultsItemViewHolder).bind(item)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }
}
