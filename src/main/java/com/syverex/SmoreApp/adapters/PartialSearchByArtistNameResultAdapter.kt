/*
 * Lists channels matched by artist name under a header row, and relies on the base class for the
 * row count, view types and layouts. The header's view-all link opens a full results fragment
 * whose pages come from the artist search call. Item rows show each channel name and route taps to
 * the shared click listener.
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

class PartialSearchByArtistNameResultAdapter(searchItemClickListener: SearchItemClickListener, context: Context, mItems: List<StingrayChannel>, searchKeyword: String) : PartialSearchResultAdapter(searchItemClickListener, context, mItems, searchKeyword) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType  == 0) {
            PartialSearchResultsByArtistNameHeaderViewHolder(getHeaderView(parent), context)
        } else {
            PartialSearchResultsByArtistNameItemViewHolder(getItemView(parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 0) {
            val viewAllTextView = holder.itemView.findViewById<TextView>(R.id.view_all)

            viewAllTextView.setOnClickListener {
                // The title is the artist_channels string, a dash and the quoted keyword. The
                // provider fetches each page from StingrayChannelsHelper by search term and page
                // number.
                FlowStack.goTo(provideSearchFragment(
                        context.getString(R.string.artist_channels) + " - \"" + searchKeyword + "\"",
                        object : SearchResultsFragment.ISearchResultProvider {
                            override fun getSearchResults(searchTerm: String, pageNo: Int): LiveData<Resource<List<StingrayChannel>>> {
                                return StingrayChannelsHelper.instance.getChannelSearchResultsByArtist(searchTerm, pageNo)
                            }
                        }))
            }
        } else {
            // Binding is skipped when there are no channels. Position 0 is the header, so position
            // 1 shows mItems[0].
            if (mItems.isNotEmpty()) {
                val channel = mItems[position - 1]
                (holder as PartialSearchResultsByArtistNameItemViewHolder).bind(channel, searchItemClickListener)
            }
        }
    }
}
