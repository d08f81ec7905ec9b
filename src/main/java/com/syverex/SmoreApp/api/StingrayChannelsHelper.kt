/*
 * Wraps StingrayRepository calls for channels, playlists, streams, tags and swimlanes, mapping
 * each LiveData of Resource into a new Resource of the same state. Callers therefore observe
 * Success, Error and Loading with the data and error carried over. Most methods copy the state one
 * to one, but getSimilarChannels also trims its list and createPlaylist drops the data on error.
 * One shared instance is built lazily from the repository singleton. The last channel is kept in
 * ChannelDetailsCache rather than the repository.
 */
package com.syverex.SmoreApp.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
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
        fun getInstance() = instance

        /**
         * Default track count for createPlaylist and getMoreTracksForPlaylist when the caller
         * passes no numTracks.
         */
        const val PLAYLIST_LENGTH = 10
        /**
         * Upper bound on how many related channels getSimilarChannels emits.
         */
        const val RADIO_LENGTH = 4
        /**
         * Kotlin's lazy builds the helper once, on first access, and is synchronized by default so
         * concurrent callers share one object. The JvmName gives Java callers a getter named
         * instance.
         */
        @get:JvmName("instance")
        val instance by lazy {
            StingrayChannelsHelper(StingrayRepository.getInstance())
        }
    }

    fun getChannelSearchResults(searchTerm: String, numResults: Int): LiveData<Resource<List<StingrayChannel>>> {
        // The map runs on each value the repository LiveData emits and rebuilds a Resource of the
        // same kind, keeping the data and, for errors, the error.
        return stingrayRepository.getChannelSearchResults(searchTerm, numResults).map { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data)
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Loading -> Resource.Loading(resource.data)
            }
        }
    }
    fun getChannelSearchResultsByArtist(searchTerm: String, numResults: Int): LiveData<Resource<List<StingrayChannel>>> {
        return stingrayRepository.getChannelSearchResultsByArtist(searchTerm, numResults).map { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(resource.data)
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Loading -> Resource.Loading(resource.data)
            }
        }
    }

    /**
     * Any state other than Error or Success becomes Loading with the same data.
     */
    fun getChannelsFromTag(tagCode: String, numChannels: Int): LiveData<Resource<List<StingrayChannel>>> {
        return stingrayRepository.getChannelsFromTag(tagCode, numChannels).map { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }
    fun getSimilarChannels(channelId: String): LiveData<Resource<List<RelatedChannel>?>>{
        return stingrayRepository.getChannelDetails(channelId).map{ resource ->
            var data = resource.data?.channelInfo?.related_channels
            // Truncate to RADIO_LENGTH. Seven related channels give the first 4, three give all 3,
            // and null gives an empty list, so the emitted data is never null.
            data = data?.let {
                if(it.size>=RADIO_LENGTH) it.subList(0, RADIO_LENGTH)
                else it
            }?: listOf()
            // Every state carries the trimmed list, Error and Loading included.
            when (resource) {
                is Resource.Error -> Resource.Error(data, resource.error)
                is Resource.Success -> Resource.Success(data)
                else -> Resource.Loading(data)
            }
        }
    }

    fun createPlaylist(channelId: String, numTracks: Int = PLAYLIST_LENGTH): LiveData<Resource<Playlist>> {
        // Builds the request from the channel id, the fixed "high" value and numTracks. On error
        // the data is replaced by null rather than passed through.
        return stingrayRepository.createPlaylist(
                PlaylistRequest(channelId, "high", numTracks)
        ).map { resource ->
            when(resource){
                is Resource.Success -> Resource.Success(resource.data)
                is Resource.Error -> Resource.Error(null, resource.error)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    fun getMoreTracksForPlaylist(id: String, numTracks: Int = PLAYLIST_LENGTH): LiveData<Resource<Playlist>> {
        // This request carries no channel id because the playlist is named by id. Unlike
        // createPlaylist, on error the repository's data is kept.
        return stingrayRepository.getMoreTracksForPlaylist(
                id, PlaylistRequest(null, "high", numTracks)
        ).map { resource ->
            when(resource){
                is Resource.Success -> Resource.Success(resource.data)
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    /**
     * Reports one played track. With a Void? result, only the state of the Resource matters to
     * observers.
     */
    fun logSongPlayedEvent(playlistId: String, trackId: String, index: Int, duration: Long, qos: String?): LiveData<Resource<Void?>> {
        return stingrayRepository.logSongPlayedEvent(playlistId, trackId, index, duration, qos).map{ resource ->
            when(resource){
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    fun getSwimlanes(): LiveData<Resource<List<Swimlane>>> {
        // Each call wraps the repository's swimlanes property in a new mapped LiveData.
        return stingrayRepository.swimlanes.map { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    fun getTags(tagCode: String, pageSize: Int): LiveData<Resource<List<Tag>>> {
        return stingrayRepository.getTags(tagCode, pageSize).map { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    fun createHlsStream(channelId: String): LiveData<Resource<StingrayStream>> {
        return stingrayRepository.createHlsStream(channelId).map { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    fun skipHlsStream(playlistId: String): LiveData<Resource<StingrayStream>> {
        return stingrayRepository.skipHlsStream(playlistId).map { resource ->
            when (resource) {
                is Resource.Error -> Resource.Error(resource.data, resource.error)
                is Resource.Success -> Resource.Success(resource.data)
                else -> Resource.Loading(resource.data)
            }
        }
    }

    /**
     * Reads the channel held in ChannelDetailsCache's shared slot, the same slot
     * saveLastSavedChannel writes, without going through the repository.
     */
    fun getLastSavedChannel(): StingrayChannel? {
        return ChannelDetailsCache.streamDetailInstance.cachedValue
    }

    fun saveLastSavedChannel(channel: StingrayChannel) {
        ChannelDetailsCache.streamDetailInstance.cachedValue = channel
    }
}
