/*
 * Fetches a channel's HLS stream, similar channels and a playlist, and logs played songs, all
 * through the StingrayChannelsHelper singleton. Each request returns an observable that is watched
 * with the fragment's view lifecycle owner, so results stop arriving once the view is destroyed.
 * Each result is a Resource that a matching onX handler turns into a fragment callback. Results
 * that are neither successful nor errors are ignored.
 */
package com.syverex.SmoreApp.presenter

import androidx.compose.runtime.internal.StabilityInferred
import com.valnevio.livedata.Resource
import com.valnevio.livedata.isError
import com.valnevio.livedata.isSuccessful
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.api.StingrayChannelsHelper
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.FullscreenPlayerFragment
import com.pelnotra.data.Playlist
import com.pelnotra.data.RelatedChannel
import com.pelnotra.data.StingrayStream

@StabilityInferred(parameters = 0)
class FullscreenPlayerPresenter(model: AppUser, ui: FullscreenPlayerFragment) :
    FlowPresenter<AppUser?, FullscreenPlayerFragment>(model, ui) {

    fun createHlsStream(channelId: String) {
        val data = StingrayChannelsHelper.getInstance().createHlsStream(channelId)
        // Only stream results are gated on visibility; a result that arrives while the fragment is
        // hidden is dropped and not replayed here.
        data.observe(ui.viewLifecycleOwner) { resource: Resource<StingrayStream?> ->
            if (ui.isVisible) {
                onGetStream(resource)
            }
        }
    }

    fun onGetStream(streamResponse: Resource<StingrayStream?>) {
        // A success with null data reaches no callback, so the fragment gets neither a stream nor
        // an error.
        if (streamResponse.isSuccessful()) {
            if (streamResponse.data != null) ui.onGetStream(streamResponse.data!!)
        } else if (streamResponse.isError()) ui.onCreatePlaylistError(
            (streamResponse as Resource.Error<StingrayStream?>).error?.localizedMessage
        )
    }

    fun getSimilarChannels(channelId: String) {
        StingrayChannelsHelper.getInstance().getSimilarChannels(channelId)
            .observe(ui.viewLifecycleOwner) { response: Resource<List<RelatedChannel>?> ->
                onGotSimilarChannels(response)
            }
    }

    /**
     * Errors call onGetChannelResultError without the cause, while stream errors pass the
     * exception's localized message.
     */
    fun onGotSimilarChannels(response: Resource<List<RelatedChannel>?>) {
        if (response.isSuccessful()) {
            val data = response.data
            if (data != null) ui.setChannelResult(data)
        } else if (response.isError()) ui.onGetChannelResultError()
    }

    fun createPlaylist(channelId: String) {
        // The fixed value 10 is passed as the second argument to createPlaylist.
        val data = StingrayChannelsHelper.getInstance().createPlaylist(channelId, 10)
        data.observe(ui.viewLifecycleOwner) { resource: Resource<Playlist?> ->
            onGetPlaylist(resource)
        }
    }

    /**
     * Unlike the other handlers, errors are not reported, so a failed playlist request leaves the
     * UI unchanged.
     */
    fun onGetPlaylist(playlistResponse: Resource<Playlist?>) {
        if (playlistResponse.isSuccessful() && playlistResponse.data != null) ui.onTracksAdded(
            playlistResponse.data!!
        )
    }

    /**
     * The observed result is only printed to standard output on success; failures are not surfaced
     * to the UI.
     */
    fun logSongPlayedEvent(playlistId: String, trackId: String, trackPosition: Int, songPlayedId: Long) {
        StingrayChannelsHelper.getInstance()
            .logSongPlayedEvent(playlistId, trackId, trackPosition, songPlayedId, null)
            .observe(ui.viewLifecycleOwner) { resource: Resource<Void?> ->
                if (resource.isSuccessful()) {
                    System.out.print(resource)
                }

            }
    }
}
