package com.syverex.SmoreApp.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.valnevio.livedata.Resource
import com.pelnotra.data.Playlist
import com.pelnotra.data.PlaylistRequest
import com.pelnotra.data.RelatedChannel
import com.pelnotra.data.StingrayChannel
import com.pelnotra.data.StingrayStream
import com.pelnotra.data.Swimlane
import com.pelnotra.data.Tag

class StingrayChannelsHelper(private val stingrayRepository: StingrayRepository) {

    companion object {
        /**
         * Default number of tracks requested when a playlist is created and for each later batch
         * of extra tracks.
         */
        const val PLAYLIST_LENGTH = 10
        /**
         * Upper bound on how many related channels getSimilarChannels returns.
         */
        const val RADIO_LENGTH = 4
        /**
         * Built on first access. Kotlin's lazy is synchronized by default, so concurrent callers
         * share one instance.
         */
        val instance by lazy {
            StingrayChannelsHelper(StingrayRepository.getInstance())
        }
    }

    fun getChannelSearchResults(searchTerm: String, numResults: Int): LiveData<Resource<List<StingrayChannel>>> {
        // Transformations.map runs this lambda on the main thread, and only while the returned
        // LiveData has an active observer. Each branch rewraps the same state with the same data
        // and error, so nothing is dropped.
        return Transformations.map(stingrayRepository.getChannelSearchResults(searchTerm, numResults)) { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data)
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Loading -> Resource.Loading(resource.data)
            }
        }
    }
    fun getChannelSearchResultsByArtist(searchTerm: String, numResults: Int): LiveData<Resource<List<StingrayChannel>>> {
        return Transformations.map(stingrayRepository.getChannelSearchResultsByArtist(searchTerm, numResults)) { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data)
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Loading -> Resource.Loading(resource.data)
            }
        }
    }

    /**
     * Same one-to-one state mapping as the search methods. Any state other than Error or Success
     * is reported as Loading with its data.
     */
    fun getChannelsFromTag(tagCode: String, numChannels: Int): LiveData<Resource<List<StingrayChannel>>> {
        return Transformations.map(stingrayRepository.getChannelsFromTag(tagCode, numChannels)) { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }
    /**
     * The channel details response is reduced to its related channels, and the original Loading,
     * Success or Error state is kept.
     */
    fun getSimilarChannels(channelId: String): LiveData<Resource<List<RelatedChannel>?>>{
        return Transformations.map(stingrayRepository.getChannelDetails(channelId)){ resource ->
            var data = resource.data?.channelInfo?.related_channels
            // A missing channel info or related list becomes an empty list, so every emitted state
            // carries non-null data.
            data = data?.let {
                // Caps the list at RADIO_LENGTH: 7 related channels give the first 4, while 2 give
                // both. subList is a view backed by the source list, not a copy.
                if(it.size>=RADIO_LENGTH) it.subList(0, RADIO_LENGTH)
                else it
            }?: listOf()
            when (resource) {
                is Resource.Error -> Resource.Error(data, resource.error)
                is Resource.Success -> Resource.Success(data)
                else -> Resource.Loading(data)
            }
        }
    }

    fun createPlaylist(channelId: String, numTracks: Int = PLAYLIST_LENGTH): LiveData<Resource<Playlist>> {
        return Transformations.map(stingrayRepository.createPlaylist(
                PlaylistRequest(channelId, "high", numTracks)
        )) { resource ->
            when(resource){
                is Resource.Success -> Resource.Loading(resource.data)
                is Resource.Error -> Resource.Error(null, resource.error)
                else -> Resource.Success(resource.data)
            }
        }
    }

    /**
     * No channel id is sent here, and the playlist is addressed by id instead.
     */
    fun getMoreTracksForPlaylist(id: String, numTracks: Int = PLAYLIST_LENGTH): LiveData<Resource<Playlist>> {
        return Transformations.map(stingrayRepository.getMoreTracksForPlaylist(
                id, PlaylistRequest(null, "high", numTracks)
        )) { resource ->
            when(resource){
                is Resource.Success -> Resource.Loading(resource.data)
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                else -> Resource.Success(resource.data)
            }
        }
    }

    fun logSongPlayedEvent(playlistId: String, trackId: String, index: Int, duration: Long, qos: String?): LiveData<Resource<Void?>> {
        return Transformations.map(stingrayRepository.logSongPlayedEvent(playlistId, trackId, index, duration, qos)){ resource ->
            when(resource){
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    fun getSwimlanes(): LiveData<Resource<List<Swimlane>>> {
        return Transformations.map(stingrayRepository.getSwimlanes()) { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    fun getTags(tagCode: String, pageSize: Int): LiveData<Resource<List<Tag>>> {
        return Transformations.map(stingrayRepository.getTags(tagCode, pageSize)) { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    fun createHlsStream(channelId: String): LiveData<Resource<StingrayStream>> {
        return Transformations.map(stingrayRepository.createHlsStream(channelId)) { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    fun skipHlsStream(playlistId: String): LiveData<Resource<StingrayStream>> {
        return Transformations.map(stingrayRepository.skipHlsStream(playlistId)) { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    /**
     * Reads the channel stored by saveLastSavedChannel. The result may be null.
     */
    fun getLastSavedChannel(): StingrayChannel? {
        return ChannelDetailsCache.getStreamDetailInstance().cachedValue
    }

    /**
     * The cache holds a single value, so this overwrites any channel saved earlier.
     */
    fun saveLastSavedChannel(channel: StingrayChannel) {
        ChannelDetailsCache.getStreamDetailInstance().cachedValue = channel
    }
}
