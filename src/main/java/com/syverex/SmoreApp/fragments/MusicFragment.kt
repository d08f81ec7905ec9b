/*
 * Runs a music screen that shows a vertical list of swimlanes and lets the user search channels by
 * name and by artist at the same time. onCreateView builds the layout, tints the spinners, sets up
 * the swimlane list, wires the search box and button, asks the presenter for swimlanes and shows a
 * banner ad. The presenter reports back through the public show, set and error methods, which
 * switch progress indicators, error views, empty views and result lists on or off. Clicking a
 * channel swimlane item asks the presenter for a stream, while clicking a search result opens the
 * full-screen player. Each presenter call is skipped when mPresenter is null, which happens when
 * newInstance found no app user.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnevio.livedata.Resource
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.PartialSearchByArtistNameResultAdapter
import com.syverex.SmoreApp.adapters.PartialSearchByChannelNameResultAdapter
import com.syverex.SmoreApp.adapters.SearchItemClickListener
import com.syverex.SmoreApp.adapters.SwimlaneClickListener
import com.syverex.SmoreApp.adapters.SwimlanesRecyclerAdapter
import com.syverex.SmoreApp.api.StingrayChannelsHelper
import com.syverex.SmoreApp.databinding.FragmentMusicBinding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.presenter.MusicPresenter
import com.pelnotra.data.Playlist
import com.pelnotra.data.StingrayChannel
import com.pelnotra.data.StingrayStream
import com.pelnotra.data.Swimlane
import com.pelnotra.data.SwimlaneItem
import com.pelnotra.data.SwimlaneType
import timber.log.Timber

class MusicFragment : BaseMusicPlayingFragment() {
    /**
     * Assigned in onCreateView; it is lateinit, so any callback that reads layoutBinding before
     * the view is created throws.
     */
    private lateinit var _layoutBinding: FragmentMusicBinding
    private val layoutBinding get() = _layoutBinding

    /**
     * Null when no app user existed in newInstance; every use below checks for null first.
     */
    @State
    var mPresenter: MusicPresenter? = null

    /**
     * Created in setUpSwimlanesRecyclerView; setSwimlanes writes into it, so it must not be called
     * before onCreateView.
     */
    lateinit var swimlanesRecyclerAdapter: SwimlanesRecyclerAdapter

    /**
     * Holds the latest trimmed query; it is read again when results arrive, for both result
     * adapters and the artist empty message.
     */
    private var searchKeyword = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        _layoutBinding = FragmentMusicBinding.inflate(inflater, container, false)
        val root = layoutBinding.root
        setTitle(getString(R.string.music_title))
        layoutBinding.mediaControls.setMaximiseListener {
            openFullScreenPlayer()
        }
        // Hands the media controls to the inherited playerControls property.
        playerControls = layoutBinding.mediaControls

        // The three progress spinners all get the same primary_color_dark tint.
        layoutBinding.searchProgressIndicator.indeterminateDrawable.setTint(
            ContextCompat.getColor(
                layoutBinding.searchProgressIndicator.context,
                R.color.primary_color_dark
            )
        )
        layoutBinding.searchByChannelProgressIndicator.indeterminateDrawable.setTint(
            ContextCompat.getColor(
                layoutBinding.searchByChannelProgressIndicator.context,
                R.color.primary_color_dark
            )
        )
        layoutBinding.searchByArtistProgressIndicator.indeterminateDrawable.setTint(
            ContextCompat.getColor(
                layoutBinding.searchByArtistProgressIndicator.context,
                R.color.primary_color_dark
            )
        )

        // Runs before getSwimlanes is requested below, because setSwimlanes writes into
        // swimlanesRecyclerAdapter.
        setUpSwimlanesRecyclerView()

        // Only the keyboard's search action starts a search and consumes the event; any other
        // action returns false so it gets default handling.
        layoutBinding.searchView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v)
                true
            }else {
                false
            }
        }
        layoutBinding.searchButton.setOnClickListener {
            search(layoutBinding.searchView)
        }

        // Swimlanes are requested on every view creation, so coming back to this screen loads them
        // again.
        if(mPresenter != null) mPresenter!!.getSwimlanes()
        displayAppLovinBannerAd()
        return root
    }

    private fun search(view: TextView) {
        // Leading and trailing spaces are removed; an empty query is still sent to both searches.
        searchKeyword = view.text.toString().trim()

        // Switches from the swimlane list to the search scroll view and hides the swimlane
        // spinner, since each search shows its own spinner.
        layoutBinding.errorSwimlanes.visibility = View.GONE
        layoutBinding.swimlanesRecyclerView.visibility = View.GONE
        layoutBinding.searchProgressIndicator.visibility = View.GONE
        layoutBinding.searchScrollView.visibility = View.VISIBLE
        // The channel-name and artist searches are separate requests, each updating only its own
        // spinner, error view and list, so one can fail while the other still shows results.
        if(mPresenter != null) mPresenter!!.getSearchResults(searchKeyword, 0, object : MusicPresenter.SearchResultsListener {
            override fun onLoading(searchResults: Resource<out List<StingrayChannel>>) {
                showLoadingSearchByChannelName()
            }

            override fun onSuccess(searchResults: Resource<out List<StingrayChannel>>) {
                setChannelSearchResults(searchResults)
            }

            override fun onError(searchResults: Resource<out List<StingrayChannel>>) {
                errorOnGettingSearchByChannelNameResults()
            }
        })

        if(mPresenter != null) mPresenter!!.getSearchResultsByArtist(searchKeyword, 0, object : MusicPresenter.SearchResultsListener {
            override fun onLoading(searchResults: Resource<out List<StingrayChannel>>) {
                showLoadingSearchByArtistName()
            }

            override fun onSuccess(searchResults: Resource<out List<StingrayChannel>>) {
                setChannelByArtistSearchResults(searchResults)
            }

            override fun onError(searchResults: Resource<out List<StingrayChannel>>) {
                errorOnGettingSearchByArtistNameResults()
            }
        })

        // Hide the virtual keyboard
        CommonTools.hideSoftKeyboard(view)
    }

    override fun onResume() {
        super.onResume()
        // Both run on every resume, so the channel title is refreshed after returning from another
        // screen.
        RateUsDialog.showRateUsDialogIfNeeded()
        displayCurrentPlayerStatus()
    }

    private fun setUpSwimlanesRecyclerView() {
        swimlanesRecyclerAdapter = SwimlanesRecyclerAdapter(requireActivity(), object : SwimlaneClickListener {
            override fun onViewAllClicked(swimlane: Swimlane) {
                openSwimlaneItemsFragment(swimlane)
            }

            // For channels, selectedChannel is set before the stream is requested. Item types
            // other than Channel and Link do nothing.
            override fun onItemClicked(type: SwimlaneType, swimlaneItem: SwimlaneItem) {
                if(type == SwimlaneType.Channel) {
                    selectedChannel = swimlaneItem.toStingrayChannel()
                    if(mPresenter != null) mPresenter!!.createHlsStream(swimlaneItem.id)
                }

                if(type == SwimlaneType.Link) {
                    openTagFragment(swimlaneItem)
                }
            }
        })
        // Swimlanes stack vertically through a LinearLayoutManager.
        layoutBinding.swimlanesRecyclerView.layoutManager = LinearLayoutManager(context)
        layoutBinding.swimlanesRecyclerView.adapter = swimlanesRecyclerAdapter
    }


    fun setChannelSearchResults(
        results: Resource<out List<StingrayChannel>>
    ) {
        // The placeholder and channel spinner are hidden whether or not results came back.
        layoutBinding.searchPlaceholder.visibility = View.GONE
        layoutBinding.searchByChannelProgressIndicator.visibility = View.GONE
        // A new adapter is built for each non-empty result. results.data!! cannot fail here
        // because isEmptySearchResult returns false only when data is non-null.
        if(!isEmptySearchResult(results, layoutBinding.emptySearchByChannelResults, layoutBinding.searchResultsRecyclerViewChannel)) {
            val searchByChannelNameResultAdapter = PartialSearchByChannelNameResultAdapter(object : SearchItemClickListener {
                override fun onSearchItemClicked(channel: StingrayChannel) {
                    // Picking a result first returns the screen to the swimlane list, then opens
                    // the player and records the channel through saveLastSavedChannel.
                    layoutBinding.searchScrollView.visibility = View.GONE
                    layoutBinding.swimlanesRecyclerView.visibility = View.VISIBLE
                    openFullScreenPlayer(channel.id)
                    StingrayChannelsHelper.getInstance().saveLastSavedChannel(channel)
                }

            }, requireContext(), results.data!!, searchKeyword)
            layoutBinding.searchResultsRecyclerViewChannel.layoutManager = LinearLayoutManager(context)
            layoutBinding.searchResultsRecyclerViewChannel.adapter = searchByChannelNameResultAdapter
        }
    }

    // Shows either the empty view or the results list and returns whether there are no results
    private fun isEmptySearchResult(
        searchResultsResource: Resource<out List<StingrayChannel>>,
        emptyView: View?,
        recyclerView: View?
    ): Boolean {
        // Null data is treated like an empty list. Either view may be null and is then skipped,
        // and the return value repeats the same test.
        if (searchResultsResource.data == null || searchResultsResource.data!!.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
        return searchResultsResource.data == null || searchResultsResource.data!!.isEmpty()
    }

    fun setChannelByArtistSearchResults(results: Resource<out List<StingrayChannel>>) {
        layoutBinding.searchPlaceholder.visibility = View.GONE
        layoutBinding.searchByArtistProgressIndicator.visibility = View.GONE
        // The artist empty message embeds the query, for example the keyword "jazz" is placed into
        // no_channel_by_artist_results_were_found.
        layoutBinding.emptySearchByArtistNameResults.text = getString(R.string.no_channel_by_artist_results_were_found, searchKeyword)
        if(!isEmptySearchResult(results, layoutBinding.emptySearchByArtistNameResults, layoutBinding.searchResultsRecyclerViewArtist)) {
            val searchByArtistNameResultAdapter = PartialSearchByArtistNameResultAdapter(object : SearchItemClickListener {
                override fun onSearchItemClicked(channel: StingrayChannel) {
                    layoutBinding.searchScrollView.visibility = View.GONE
                    layoutBinding.swimlanesRecyclerView.visibility = View.VISIBLE
                    openFullScreenPlayer(channel.id)
                    StingrayChannelsHelper.getInstance().saveLastSavedChannel(channel)
                }

            }, requireContext(), results.data!!, searchKeyword)
            layoutBinding.searchResultsRecyclerViewArtist.layoutManager = LinearLayoutManager(context)
            layoutBinding.searchResultsRecyclerViewArtist.adapter = searchByArtistNameResultAdapter
        }
    }

    /**
     * Shown when the channel search starts: clears an earlier error, shows the spinner and hides
     * the placeholder.
     */
    fun showLoadingSearchByChannelName() {
        layoutBinding.errorSearchByChannelResults.visibility = View.GONE
        layoutBinding.searchByChannelProgressIndicator.visibility = View.VISIBLE
        layoutBinding.searchPlaceholder.visibility = View.GONE
    }

    fun showLoadingSearchByArtistName() {
        layoutBinding.errorSearchByArtistNameResults.visibility = View.GONE
        layoutBinding.searchByArtistProgressIndicator.visibility = View.VISIBLE
        layoutBinding.searchPlaceholder.visibility = View.GONE
    }

    /**
     * Leaves the result list and empty view as they were and only swaps the spinner for the error
     * view.
     */
    fun errorOnGettingSearchByChannelNameResults() {
        layoutBinding.searchByChannelProgressIndicator.visibility = View.GONE
        layoutBinding.errorSearchByChannelResults.visibility = View.VISIBLE
    }

    fun errorOnGettingSearchByArtistNameResults() {
        layoutBinding.searchByArtistProgressIndicator.visibility = View.GONE
        layoutBinding.errorSearchByArtistNameResults.visibility = View.VISIBLE
    }

    /**
     * The swimlane load reuses searchProgressIndicator, the same spinner that search() hides.
     */
    fun showLoadingSwimlanes() {
        layoutBinding.searchProgressIndicator.visibility = View.VISIBLE
        layoutBinding.errorSwimlanes.visibility = View.GONE
    }
    fun setSwimlanes(swimlanes: List<Swimlane>) {
        layoutBinding.searchProgressIndicator.visibility = View.GONE
        layoutBinding.errorSwimlanes.visibility = View.GONE
        // Replaces the list held by the adapter; the spinner and error view are hidden first.
        swimlanesRecyclerAdapter.mItems = swimlanes
    }

    fun showSwimlanesError() {
        layoutBinding.searchProgressIndicator.visibility = View.GONE
        layoutBinding.errorSwimlanes.visibility = View.VISIBLE
    }

    /**
     * Moves through FlowStack to a screen listing all items of this swimlane.
     */
    private fun openSwimlaneItemsFragment(swimlane: Swimlane) {
        FlowStack.goTo(SwimlaneItemsFragment.newInstance(swimlane))
    }

    /**
     * A Link item's id is passed to TagsFragment.newInstance.
     */
    private fun openTagFragment(link: SwimlaneItem) {
        FlowStack.goTo(TagsFragment.newInstance(link.id))
    }

    /**
     * Each of these player hooks runs the base behaviour first and then refreshes the title on the
     * media controls.
     */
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

    private fun setChannelTitle() {
        // When there is no current channel, the title is left as it was.
        if (currentChannel != null) {
            layoutBinding.mediaControls.setChannelTitle(currentChannel!!.name)
        }
    }

    private fun displayAppLovinBannerAd() {
        Timber.d("displayAppLovinBannerAd")
        // The banner is placed in bannerAdView using the MEDIA_PLAYER_AD placement.
        showSingleBannerAd(layoutBinding.bannerAdView, AdEnums.Placement.MEDIA_PLAYER_AD)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MusicFragment {
            // The presenter is created only when Smore has an app user, and it gets this fragment
            // to call back into. Without a user, mPresenter stays null, so no swimlanes, searches
            // or streams are ever requested.
            val fragment = MusicFragment()
            val appUser = Smore.getInstance().appUser
            if (appUser != null) {
                fragment.mPresenter = MusicPresenter(appUser, fragment)
            }
            return fragment
        }
    }
}
