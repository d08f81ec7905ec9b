/*
 * Starts channel and playlist requests through the StingrayChannelsHelper singleton and observes
 * each returned resource on the fragment's view lifecycle, turning its states into
 * SwimlaneItemsFragment calls. Tag lookups feed setChannels or the loading and error views, while
 * new playlists and extra tracks both funnel through onGetPlaylist into onTracksAdded.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.livedata.Resource
import com.valnevio.livedata.isError
import com.valnevio.livedata.isLoading
import com.valnevio.livedata.isSuccessful
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.api.StingrayChannelsHelper
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.BaseMusicPlayingFragment
import com.syverex.SmoreApp.fragments.SwimlaneItemsFragment
import com.pelnotra.data.Playlist
import com.pelnotra.data.StingrayChannel

class SwimlaneItemsPresenter(model: AppUser, ui: SwimlaneItemsFragment) : FlowPresenter<AppUser, SwimlaneItemsFragment>(model, ui) {

    /**
     * Method used to obtain a list of channels based on tagCode.
     */
    fun getChannelsFromTag(tagCode: String, page: Int = 0) = StingrayChannelsHelper.getInstance().getChannelsFromTag(tagCode, page)
            .observe(ui.viewLifecycleOwner) {
                if (it.isSuccessful()) {
                    // A successful but null or empty list is skipped, so setChannels is never
                    // called with no items.
                    it.data?.takeIf { it.isNotEmpty() }?.let {
                        ui.setChannels(it)
                    }
                }
                if (it.isLoading()) ui.showLoading()
                if (it.isError()) ui.showError()
            }

    /**
     * Create a [Playlist] with the [StingrayChannel] id provided
     * [SwimlaneItemsFragment] implements [BaseMusicPlayingFragment.onTracksAdded]
     */
    fun createPlaylist(channelId: String) {
        StingrayChannelsHelper.getInstance().createPlaylist(channelId, 10).observe(ui.viewLifecycleOwner, {
            onGetPlaylist(it)
        })
    }

    /**
     * Only success with non-null data and error reach the fragment; loading, and success with null
     * data, do nothing here.
     */
    fun onGetPlaylist(playlistResponse: Resource<Playlist>) {
        if (playlistResponse.isSuccessful()) {
            playlistResponse.data?.let { ui.onTracksAdded(it) }
        } else if (playlistResponse.isError()) ui.onCreatePlaylistError(playlistResponse as Resource.Error<Playlist?>)
    }

    /**
     * Extra tracks reuse onGetPlaylist, so the fragment receives them through onTracksAdded just
     * like a new playlist.
     */
    fun getMoreTracksForPlaylist(playlistId: String) {
        StingrayChannelsHelper.getInstance().getMoreTracksForPlaylist(playlistId, 10)
                .observe(ui.viewLifecycleOwner, {
                    onGetPlaylist(it)
                })
    }

    /**
     * Method to log played songs in a playlist/stream.
     */
    fun logSongPlayedEvent(playlistId: String, trackId: String, duration: Int, playedAt: Long) {
        StingrayChannelsHelper.getInstance().logSongPlayedEvent(playlistId, trackId, duration, playedAt, null)
                .observe(ui.viewLifecycleOwner, {
                    // Only a successful result is used, and only to print it to standard output;
                    // errors are dropped.
                    if (it.isSuccessful()) {
                        print(it)
                    }
                })
    }
}
