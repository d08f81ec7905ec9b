package com.syverex.SmoreApp.presenter

import com.valnevio.livedata.Resource
import com.valnevio.livedata.isError
import com.valnevio.livedata.isLoading
import com.valnevio.livedata.isSuccessful
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.api.StingrayChannelsHelper
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.MusicFragment
import com.pelnotra.data.Playlist
import com.pelnotra.data.StingrayChannel
import com.pelnotra.data.StingrayStream

/**
 * Presenter for the [MusicFragment] class
 */
open class MusicPresenter(model: AppUser, ui: MusicFragment) : FlowPresenter<AppUser, MusicFragment>(model, ui) {
    /**
     * Retrieves channels based on the searchTerm passed in
     * @param searchTerm String to search for
     * @param page represents the paged results to obtain
     * @param listener provides the callback for the observed [Resource]'s channels property
     */
    fun getSearchResults(searchTerm: String, page: Int = 0, listener: SearchResultsListener) =
            StingrayChannelsHelper.getInstance().getChannelSearchResults(searchTerm, page).observe(ui.viewLifecycleOwner, {
                // Results that arrive while the fragment is hidden are dropped, not held. The
                // observer itself ends with the view lifecycle.
                if (ui.isVisible) onRetrievedSearchResults(it, listener)
            })

    /**
     * Retrieves channels based on the artist passed in
     * @param searchTerm Artist to search channels for
     * @param page represents the paged results to obtain
     * @param listener provides the callback for the observed [Resource]'s channels property
     */
    fun getSearchResultsByArtist(searchTerm: String, page: Int = 0, listener: SearchResultsListener) =
            StingrayChannelsHelper.getInstance().getChannelSearchResultsByArtist(searchTerm, page).observe(ui.viewLifecycleOwner, {
                if (ui.isVisible) onRetrievedSearchResults(it, listener)
            })

    /**
     * Passes the [Resource] from retrieving channels on to the matching listener callback
     * @param searchResults The response generated from obtaining channels by querying
     * @param listener The listener provided to receive the result of the query
     */
    fun onRetrievedSearchResults(searchResults: Resource<List<StingrayChannel>>, listener: SearchResultsListener) {
        // Loading is tested first. Any state that is neither loading nor error counts as success,
        // so onSuccess may receive null data.
        if (searchResults.isLoading())
            listener.onLoading(searchResults)
        else if (searchResults.isError()) {
            listener.onError(searchResults)
        } else {
            listener.onSuccess(searchResults)
        }
    }

    /**
     * Creates an HLS stream with the [StingrayChannel] id provided
     * @param channelId internal app id for a [StingrayChannel]
     */
    fun createHlsStream(channelId: String) {
        StingrayChannelsHelper.getInstance().createHlsStream(channelId).observe(ui.viewLifecycleOwner, {
            if (ui.isVisible) {
                onGetStream(it)
            }
        })
    }

    /**
     * Create a [Playlist] with the [StingrayChannel] id provided
     */
    fun createPlaylist(channelId: String) {
        // SwimlaneItemsPresenter.createPlaylist passes the same count of 10.
        StingrayChannelsHelper.getInstance().createPlaylist(channelId, 10).observe(ui.viewLifecycleOwner, {
            if (ui.isVisible) onGetPlaylist(it)
        })
    }

    /** Injects the appropriate data into the UI layer in order for the [Playlist] to be consumed.
     *
     * @param playlistResponse The resource with the obtained [Playlist]
     */
    fun onGetPlaylist(playlistResponse: Resource<Playlist>) {
        if (playlistResponse.isSuccessful()) {
            // A successful response with null data is ignored, and loading states make no UI call.
            playlistResponse.data?.let { ui.onTracksAdded(it) }
        } else if (playlistResponse.isError())
            ui.onCreatePlaylistError((playlistResponse as Resource.Error).error?.localizedMessage)
    }

    /**
     * Stream failures go through the playlist error callback, so the UI cannot tell the two apart
     * by callback.
     */
    fun onGetStream(streamResponse: Resource<StingrayStream>) {
        if (streamResponse.isSuccessful()) {
            streamResponse.data?.let { ui.onGetStream(it) }
        } else if (streamResponse.isError()) {
            ui.onCreatePlaylistError((streamResponse as Resource.Error).error?.localizedMessage)
        }
    }

    /**
     * Method to log played songs in a playlist/stream.
     */
    fun logSongPlayedEvent(playlistId: String, trackId: String, duration: Int, playedAt: Long) {
        val data = StingrayChannelsHelper.getInstance().logSongPlayedEvent(playlistId, trackId, duration, playedAt, null)
        // requireActivity throws IllegalStateException when the fragment is detached, and this
        // check prevents that. The observer is tied to the activity, so it can outlive the
        // fragment's view.
        if (ui.activity != null) {
            data.observe(ui.requireActivity(), {
                if (ui.isVisible) {
                    if (it.isSuccessful()) {
                        // Success is only printed to standard output, and failures are not
                        // reported.
                        print(it)
                    }
                }
            })
        }
    }

    /**
     * Callbacks for the results of a channel search.
     */
    interface SearchResultsListener {
        /**
         * Each callback receives the whole Resource, not just the channel list.
         */
        fun onSuccess(searchResults: Resource<List<StingrayChannel>>)
        fun onLoading(searchResults: Resource<List<StingrayChannel>>)
        fun onError(searchResults: Resource<List<StingrayChannel>>)
    }

    /**
     * The three checks are separate ifs, not else branches. A successful but null or empty list
     * leaves the swimlanes as they were. Unlike the search calls, there is no visibility check
     * here.
     */
    fun getSwimlanes() {
        StingrayChannelsHelper.getInstance().getSwimlanes().observe(ui.viewLifecycleOwner) {
            if (it.isLoading()) ui.showLoadingSwimlanes()
            if (it.isSuccessful()) {
                it.data?.takeIf { it.isNotEmpty() }?.let { ui.setSwimlanes(it) }
            }
            if (it.isError()) ui.showSwimlanesError()
        }
    }
}
