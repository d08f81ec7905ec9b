/*
 * Shared base for the partial search adapters: a header row at position 0 followed by at most
 * seven channel rows. It also inflates both layouts and builds the full results fragment that
 * subclasses open from the header.
 */
package com.syverex.SmoreApp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.SearchResultsFragment
import com.pelnotra.data.StingrayChannel

abstract class PartialSearchResultAdapter(val searchItemClickListener: SearchItemClickListener, val context: Context, val mItems: List<StingrayChannel>, val searchKeyword: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The list holds the header plus up to seven items. 3 channels give 4 rows, while 7 or 20
        // channels give 8, so only the first seven channels are ever shown.
        return if (mItems.size < 7) {
            mItems.size + 1
        } else {
            8
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0){ 0 } else { 1 }
    }

    protected fun getHeaderView(parent: ViewGroup): View{
        return LayoutInflater.from(parent.context).inflate(R.layout.search_set_header, parent, false)
    }

    protected fun getItemView(parent: ViewGroup): View{
        return LayoutInflater.from(parent.context).inflate(R.layout.channel_search_partial_result_item, parent, false)
    }

    protected fun provideSearchFragment(title:String?, searchResultProvider:SearchResultsFragment.ISearchResultProvider): SearchResultsFragment {
        // The fragment receives the whole mItems list, not just the rows shown here.
        return SearchResultsFragment.newInstance(mItems, searchKeyword, title, searchItemClickListener, searchResultProvider)
    }
}
