/*
 * Lists channels matched by channel name under a header row, and relies on the base class for the
 * row count, view types and layouts. The header's view-all link opens a full results fragment that
 * pages through the channel search call. Item rows bind each channel together with the keyword so
 * the match can be highlighted, and route taps to the shared click listener.
 */
package com.syverex.SmoreApp.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.Resource
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.api.StingrayChannelsHelper
import com.syverex.SmoreApp.fragments.SearchResultsFragment
import com.pelnotra.data.StingrayChannel

class PartialSearchByChannelNameResultAdapter(searchItemClickListener: SearchItemClickListener, context: Context, mItems: List<StingrayChannel>, searchKeyword: String) : PartialSearchResultAdapter(searchItemClickListener, context, mItems, searchKeyword) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType  == 0) {
            PartialSearchResultsByChannelNameHeaderViewHolder(getHeaderView(parent), context)
        } else {
            PartialSearchResultsByChannelNameItemViewHolder(getItemView(parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 0) {
            val viewAllTextView = holder.itemView.findViewById<TextView>(R.id.view_all)

            viewAllTextView.setOnClickListener {
                // The title is the channels string, a dash and the quoted keyword. Each requested
                // page comes from getChannelSearchResults with the term and page number.
                FlowStack.goTo(provideSearchFragment(
                        context.getString(R.string.channels) +" - \"" + searchKeyword + "\"",
                        object : SearchResultsFragment.ISearchResultProvider {
                            override fun getSearchResults(searchTerm: String, pageNo: Int): LiveData<Resource<List<StingrayChannel>>> {
                                return StingrayChannelsHelper.instance.getChannelSearchResults(searchTerm, pageNo)
                            }
                        }))
            }
        } else {
            if (mItems.isNotEmpty()) {
                // The header occupies position 0, so each row shows the channel one index back.
                // Nothing is bound when mItems is empty.
                val channel = mItems[position - 1]
                (holder as PartialSearchResultsByChannelNameItemViewHolder).bind(channel, searchKeyword, searchItemClickListener)
            }
        }
    }
}
