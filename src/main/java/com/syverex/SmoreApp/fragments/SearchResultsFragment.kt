/*
 * Shows channel search results in a scrolling list and fetches further pages when the user stops
 * scrolling at the bottom. onViewCreated sets the title and calls displayList, which builds one
 * adapter from mItems and attaches a scroll listener. Each stop at the bottom advances searchPage,
 * asks searchResultProvider for that page and observes the returned LiveData into
 * processNewResults, which appends new channels to that same adapter. Player callbacks from the
 * base fragment reveal the media controls with the current channel's name.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.Resource
import com.valnevio.livedata.isError
import com.valnevio.livedata.isLoading
import com.valnevio.livedata.isSuccessful
import com.eltedex.flowstack.FlowStack
import com.google.android.material.snackbar.Snackbar
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.adapters.ChannelSearchResultsAdapter
import com.syverex.SmoreApp.adapters.SearchItemClickListener
import com.syverex.SmoreApp.databinding.SearchResultsLayoutBinding
import com.pelnotra.data.Playlist
import com.pelnotra.data.StingrayChannel
import com.pelnotra.data.StingrayStream

/**
 * searchPage starts at 0 and mItems is shown as-is, so the first request from scrolling asks the
 * provider for page 1. The instance the system creates again has no results, listener or provider.
 */
class SearchResultsFragment(
    var mItems: List<StingrayChannel> = listOf(),
    val searchTerm: String = "", private val fragmentTitle:String? = null,
    private val searchItemClickListener: SearchItemClickListener = object : SearchItemClickListener {
        override fun onSearchItemClicked(channel: StingrayChannel) {}
    },
    private val searchResultProvider: ISearchResultProvider? = null
) : BaseMusicPlayingFragment() {

    // Assigned in onCreateView; reading layoutBinding before then throws
    // UninitializedPropertyAccessException.
    lateinit var _layoutBinding: SearchResultsLayoutBinding // set in onCreateView
    val layoutBinding: SearchResultsLayoutBinding
        get() = _layoutBinding

    // Incremented before each request and not rolled back when a request fails, so the next bottom
    // stop asks for the following page.
    var searchPage = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _layoutBinding = SearchResultsLayoutBinding.inflate(inflater, container, false)

        layoutBinding.mediaControls.setMaximiseListener {
            openFullScreenPlayer()
        }
        playerControls = layoutBinding.mediaControls

        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to searchTerm when fragmentTitle is null or empty, so a title of "" with the
        // term "jazz" shows "jazz".
        layoutBinding.searchTitle.text = if (fragmentTitle.isNullOrEmpty()) { searchTerm } else fragmentTitle
        layoutBinding.backArrow.setOnClickListener {
            FlowStack.goBack()
        }

        displayList()

    }

    // The adapter built here is the one the scroll listener captures and passes to
    // processNewResults, so every later page is appended to this single instance.
    private fun displayList() {
        // we setup the RecyclerView here
        val adapter = ChannelSearchResultsAdapter(searchItemClickListener, mItems)
        layoutBinding.fullSearchResultsRecyclerView.layoutManager = LinearLayoutManager(context)
        layoutBinding.fullSearchResultsRecyclerView.adapter = adapter
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.grey_line)
        divider.setDrawable(drawable!!)
        layoutBinding.fullSearchResultsRecyclerView.addItemDecoration(divider)

        layoutBinding.fullSearchResultsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom, and requiring
                // SCROLL_STATE_IDLE fires once per stop there rather than on every scroll frame; a
                // new stop sends another request even if the previous one is still pending.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    layoutBinding.progressBar.visibility = View.VISIBLE
                    // Each request returns its own LiveData, observed with viewLifecycleOwner so
                    // the observer ends with the view.
                    searchPage++
                    searchResultProvider?.getSearchResults(searchTerm,searchPage)?.observe(viewLifecycleOwner) { result: Resource<List<StingrayChannel>> ->
                        processNewResults(result, adapter)
                    }
                }
            }
        })
    }

    // Hides the progress bar on any state that is not loading, shows a snackbar on error, and on
    // success appends the page's channels to the adapter.
    fun processNewResults(
        result: Resource<List<StingrayChannel>>,
        adapter: ChannelSearchResultsAdapter
    ) {
        if (!result.isLoading())
            layoutBinding.progressBar.visibility = View.GONE
        if (result.isError()) {
            Snackbar.make(
                layoutBinding.root,
                R.string.stingray_search_error,
                Snackbar.LENGTH_SHORT
            )
                .show()
        } else if (result.isSuccessful()) {
            if (!result.data.isNullOrEmpty()) {
                val newItems = adapter.mItems.toMutableList()
                // Skips a page only when every item is already present, using StingrayChannel
                // equality; with [A, B] shown, [A] changes nothing, but [B, C] appends both,
                // giving [A, B, B, C].
                if (!newItems.containsAll(result.data!!)) {
                    newItems.addAll(result.data!!)
                    adapter.mItems = newItems
                    // Redraws the whole list rather than animating only the inserted rows.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onTracksAdded(playlist: Playlist) {
        super.onTracksAdded(playlist)
        setChannelTitle()
    }

    override fun onGetStream(stream: StingrayStream) {
        super.onGetStream(stream)
        setChannelTitle()
    }

    override fun displayCurrentPlayerStatus() {
        super.displayCurrentPlayerStatus()
        setChannelTitle()
    }

    // Only ever makes the controls visible; when currentChannel is null they keep whatever
    // visibility they had.
    private fun setChannelTitle() {
        if (currentChannel != null) {
            layoutBinding.mediaControls.visibility = View.VISIBLE
            layoutBinding.mediaControls.setChannelTitle(currentChannel!!.name)
        }
    }

    // Called once per page with the same searchTerm; the fragment observes each returned LiveData
    // on its own.
    interface ISearchResultProvider{
        fun getSearchResults(searchTerm: String, page:Int): LiveData<Resource<List<StingrayChannel>>>
    }

    companion object {
        fun newInstance(
            items: List<StingrayChannel>,
            searchTerm: String,
            fragmentTitle:String?,
            searchItemClickListener: SearchItemClickListener,
            searchResultProvider: ISearchResultProvider
        ): SearchResultsFragment {
            return SearchResultsFragment(items, searchTerm, fragmentTitle, searchItemClickListener, searchResultProvider)
        }
    }
}
