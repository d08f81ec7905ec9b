/*
 * Wraps each StingrayApi request in a NetworkBoundResource, so callers get LiveData of Resource
 * built from one SharedPreferencesCache and one API call. Every operation pairs these the same
 * way: loadFromLocalStorage maps the cache's LiveData to Resource.Success, createCall issues the
 * request, and saveCallResult writes the response into that same cache. shouldFetch decides, from
 * the cached value or the cache's shouldRefresh, whether the request runs; most operations return
 * true unconditionally. The caches are not keyed by arguments, so each call of a method overwrites
 * the single value its cache holds. A lazily built companion instance supplies the client and
 * caches.
 */
package com.syverex.SmoreApp.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.pelnotra.data.Playlist
import com.pelnotra.data.PlaylistRequest
import com.pelnotra.data.StingrayChannel
import com.pelnotra.data.StingrayStream
import com.pelnotra.data.Swimlane
import com.pelnotra.data.Tag

/**
 * Each cache parameter backs exactly one operation; createHlsStream is the only one that uses two
 * caches, createStreamCache for the stream and channelStreamDetailsCache for the channel that
 * stream belongs to.
 */
class StingrayRepository(
    private val appExecutors: AppExecutors,
    private val stingrayApi: StingrayApi,
    private val channelCache: SharedPreferencesCache<List<StingrayChannel>>,
    private val channeByArtistCache: SharedPreferencesCache<List<StingrayChannel>>,
    private val channelDetailsCache: SharedPreferencesCache<StingrayChannel>,
    private val playlistCache: SharedPreferencesCache<Playlist>,
    private val patchPlaylistCache: SharedPreferencesCache<Playlist>,
    private val stingrayLogCache: SharedPreferencesCache<Void>,
    private val swimlanesCache: SharedPreferencesCache<List<Swimlane>>,
    private val tagsCache: SharedPreferencesCache<List<Tag>>,
    private val channelsByTagCache: SharedPreferencesCache<List<StingrayChannel>>,
    private val createStreamCache: SharedPreferencesCache<StingrayStream>,
    private val skipStreamCache: SharedPreferencesCache<StingrayStream>,
    private val channelStreamDetailsCache: SharedPreferencesCache<StingrayChannel>
) {
    /**
     * Name search: the term goes in the second slot of getChannelsList with the other filters as
     * empty strings, in pages of 20.
     */
    fun getChannelSearchResults(searchTerm: String, page: Int): LiveData<Resource<List<StingrayChannel>>> {
        return object : NetworkBoundResource<List<StingrayChannel>, List<StingrayChannel>>(appExecutors) {
            /**
             * The cache holds one list for all terms and pages, so every call fetches. The cached
             * list is only what observers see until the response is saved.
             */
            override fun shouldFetch(channels: List<StingrayChannel>?): Boolean {
                return true
            }

            override fun saveCallResult(item: List<StingrayChannel>) {
                channelCache.cachedValue = item
            }

            override fun loadFromLocalStorage(): LiveData<Resource<List<StingrayChannel>>> {
                return channelCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<List<StingrayChannel>>> {
                return stingrayApi.getChannelsList("", searchTerm, "", "", page, 20)
            }
        }.asLiveData()
    }

    /**
     * Artist search uses the third slot of getChannelsList and its own cache, so its results do
     * not replace those of the name search in channelCache.
     */
    fun getChannelSearchResultsByArtist(searchTerm: String, page: Int): LiveData<Resource<List<StingrayChannel>>> {
        return object : NetworkBoundResource<List<StingrayChannel>, List<StingrayChannel>>(appExecutors) {
            /**
             * Always fetches because the cache holds a single list, not one per term or page.
             */
            override fun shouldFetch(channels: List<StingrayChannel>?): Boolean {
                return true
            }

            override fun saveCallResult(item: List<StingrayChannel>) {
                channeByArtistCache.cachedValue = item
            }

            override fun loadFromLocalStorage(): LiveData<Resource<List<StingrayChannel>>> {
                return channeByArtistCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<List<StingrayChannel>>> {
                return stingrayApi.getChannelsList("", "", searchTerm, "", page, 20)
            }
        }.asLiveData()
    }

    /**
     * Tag browsing uses the fourth slot and a page size of 30 rather than 20, with its own cache.
     */
    fun getChannelsFromTag(tagCode: String, page: Int): LiveData<Resource<List<StingrayChannel>>> {
        return object : NetworkBoundResource<List<StingrayChannel>, List<StingrayChannel>>(appExecutors) {
            override fun shouldFetch(channels: List<StingrayChannel>?): Boolean {
                return true
            }

            override fun saveCallResult(item: List<StingrayChannel>) {
                channelsByTagCache.cachedValue = item
            }

            override fun loadFromLocalStorage(): LiveData<Resource<List<StingrayChannel>>> {
                return channelsByTagCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<List<StingrayChannel>>> {
                return stingrayApi.getChannelsList("", "", "", tagCode, page, 30)
            }
        }.asLiveData()
    }

    fun getChannelDetails(channelId: String): LiveData<Resource<StingrayChannel>> {
        return object : NetworkBoundResource<StingrayChannel, StingrayChannel>(appExecutors) {
            /**
             * Ignores the passed value and reads the cache directly, fetching unless the cached
             * channel has the requested id.
             */
            override fun shouldFetch(channel: StingrayChannel?): Boolean {
                val cachedChannel = channelDetailsCache.cachedValue
                // Example: cached id "a" and request "a" gives false, so the cached details are
                // reused with no expiry check; request "b", or an empty cache where null != "b",
                // gives true.
                return cachedChannel?.id != channelId
            }

            override fun saveCallResult(item: StingrayChannel) {
                channelDetailsCache.cachedValue = item
            }

            override fun loadFromLocalStorage(): LiveData<Resource<StingrayChannel>> {
                return channelDetailsCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<StingrayChannel>> {
                return stingrayApi.getChannel(channelId, true)
            }
        }.asLiveData()
    }

    /**
     * Each call sends a new create request; the returned playlist replaces whatever playlistCache
     * held.
     */
    fun createPlaylist(playlistRequest: PlaylistRequest): LiveData<Resource<Playlist>> {
        return object : NetworkBoundResource<Playlist, Playlist>(appExecutors) {
            override fun shouldFetch(code: Playlist?): Boolean {
                return true
            }

            override fun saveCallResult(item: Playlist) {
                playlistCache.cachedValue = item
            }

            override fun loadFromLocalStorage(): LiveData<Resource<Playlist>> {
                return playlistCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<Playlist>> {
                return stingrayApi.createPlaylist(playlistRequest)
            }
        }.asLiveData()
    }

    /**
     * Extra tracks are stored in patchPlaylistCache, separate from playlistCache, so the playlist
     * saved by createPlaylist is left as it was.
     */
    fun getMoreTracksForPlaylist(playlistId: String, playlistRequest: PlaylistRequest): LiveData<Resource<Playlist>> {
        return object : NetworkBoundResource<Playlist, Playlist>(appExecutors) {
            override fun shouldFetch(code: Playlist?): Boolean {
                return true
            }

            override fun saveCallResult(item: Playlist) {
                patchPlaylistCache.cachedValue = item
            }

            override fun loadFromLocalStorage(): LiveData<Resource<Playlist>> {
                return patchPlaylistCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<Playlist>> {
                return stingrayApi.getMoreItemsForPlaylist(playlistId, playlistRequest)
            }
        }.asLiveData()
    }

    /**
     * Reports one played track; the response has no body, so Void is the type on both the cache
     * and network side.
     */
    fun logSongPlayedEvent(playlistId: String, trackId: String, time: Int,
                           startTimeMs: Long, externalId: String?): LiveData<Resource<Void>> {
        return object : NetworkBoundResource<Void, Void>(appExecutors) {
            override fun shouldFetch(s: Void?): Boolean {
                // Sends the event when nothing is cached or the log cache reports it is due for a
                // refresh.
                return s == null || stingrayLogCache.shouldRefresh()
            }

            /**
             * Nothing is stored because the response carries no payload.
             */
            override fun saveCallResult(item: Void) {}

            override fun loadFromLocalStorage(): LiveData<Resource<Void>> {
                // Every cache emission becomes a Success carrying null, which only signals that a
                // value arrived.
                return stingrayLogCache.cachedValueLiveData.map { Resource.Success<Void>(null) }
            }

            override fun createCall(): LiveData<ApiResponse<Void>> {
                return stingrayApi.logSongPlayedEvent(playlistId, trackId, time, startTimeMs, externalId)
            }
        }.asLiveData()
    }

    /**
     * A getter, so each read builds a new resource and may start a new request; callers should
     * keep the returned LiveData rather than read the property again.
     */
    val swimlanes: LiveData<Resource<List<Swimlane>>>
        get() {
            return object : NetworkBoundResource<List<Swimlane>, List<Swimlane>>(appExecutors) {
                override fun shouldFetch(swimlanes: List<Swimlane>?): Boolean {
                    // An empty cached list also triggers a fetch even when the cache is fresh, so
                    // an empty result is never treated as valid cached data.
                    return swimlanes == null || swimlanes.isEmpty() || swimlanesCache.shouldRefresh()
                }

                override fun saveCallResult(item: List<Swimlane>) {
                    swimlanesCache.cachedValue = item
                }

                override fun loadFromLocalStorage(): LiveData<Resource<List<Swimlane>>> {
                    return swimlanesCache.cachedValueLiveData.map { Resource.Success(it) }
                }

                override fun createCall(): LiveData<ApiResponse<List<Swimlane>>> {
                    return stingrayApi.getAvailableSwimlanes(true)
                }
            }.asLiveData()
        }

    /**
     * A single tag code is wrapped in a one-element list for the API, together with the requested
     * level.
     */
    fun getTags(tagCode: String, level: Int): LiveData<Resource<List<Tag>>> {
        return object : NetworkBoundResource<List<Tag>, List<Tag>>(appExecutors) {
            override fun shouldFetch(tags: List<Tag>?): Boolean {
                // The cache is not keyed by tagCode or level, so every call fetches.
                return true
            }

            override fun saveCallResult(item: List<Tag>) {
                tagsCache.cachedValue = item
            }

            override fun loadFromLocalStorage(): LiveData<Resource<List<Tag>>> {
                return tagsCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<List<Tag>>> {
                return stingrayApi.getTags(listOf(tagCode), level)
            }
        }.asLiveData()
    }

    /**
     * Reuses a stream only while it is fresh and recorded for the same channel; otherwise asks the
     * server to create one.
     */
    fun createHlsStream(channelId: String): LiveData<Resource<StingrayStream>> {
        return object : NetworkBoundResource<StingrayStream, StingrayStream>(appExecutors) {
            override fun shouldFetch(stream: StingrayStream?): Boolean {
                if (stream == null || createStreamCache.shouldRefresh()) {
                    return true
                }
                // The cached stream is only reusable when it belongs to the requested channel
                val cachedChannel = channelStreamDetailsCache.cachedValue
                // Example: cached channel "x" with a stream URL and a request for "x" gives false,
                // so the stored stream is reused; a request for "y", or a recorded channel without
                // a URL, gives true.
                return cachedChannel?.streamUrl == null || cachedChannel.id != channelId
            }

            /**
             * Writes the stream first, then records which channel it belongs to, so the next
             * shouldFetch can match both caches.
             */
            override fun saveCallResult(item: StingrayStream) {
                createStreamCache.cachedValue = item
                val channel = channelStreamDetailsCache.cachedValue
                // If no channel is recorded, or a different one is, the record is replaced by a
                // minimal StingrayChannel built from channelId and the new stream URL, with the
                // other fields empty or null.
                if (channel?.id != channelId) {
                    channelStreamDetailsCache.cachedValue = StingrayChannel(
                        channelId, "", null, "", null, null, item.streamUrl)
                } else {
                    // For the same channel only the stream URL is changed; assigning the object
                    // back to cachedValue is what stores that change in the cache.
                    channel.apply {
                        streamUrl = item.streamUrl
                        channelStreamDetailsCache.cachedValue = this
                    }
                }
            }

            override fun loadFromLocalStorage(): LiveData<Resource<StingrayStream>> {
                return createStreamCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<StingrayStream>> {
                return stingrayApi.createStream(channelId)
            }
        }.asLiveData()
    }

    /**
     * A skip is sent for a playlist, not a channel, and is saved only in skipStreamCache; neither
     * createStreamCache nor channelStreamDetailsCache changes, so a later createHlsStream for the
     * same channel can still reuse the stream it created.
     */
    fun skipHlsStream(playlistId: String): LiveData<Resource<StingrayStream>> {
        return object : NetworkBoundResource<StingrayStream, StingrayStream>(appExecutors) {
            override fun shouldFetch(stream: StingrayStream?): Boolean {
                // Every skip is sent to the server. The cached stream is only what observers see
                // until the response is saved.
                return true
            }

            override fun saveCallResult(item: StingrayStream) {
                skipStreamCache.cachedValue = item
            }

            override fun loadFromLocalStorage(): LiveData<Resource<StingrayStream>> {
                return skipStreamCache.cachedValueLiveData.map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<StingrayStream>> {
                return stingrayApi.skip(playlistId)
            }
        }.asLiveData()
    }

    companion object {
        /**
         * Returns the same lazily built object as instance.
         */
        fun getInstance() = instance

        /**
         * The getter is named instance for Java callers.
         */
        @get:JvmName("instance")
        val instance by lazy {
            // The stream-detail cache comes from ChannelDetailsCache.streamDetailInstance rather
            // than getInstance(), which is the cache passed for channelDetailsCache.
            StingrayRepository(
                AppExecutors.getInstance(),
                StingrayClient().stingrayApi,
                ChannelsCache.getInstance(),
                ChannelsByArtistCache.getInstance(),
                ChannelDetailsCache.getInstance(),
                PlaylistCache.getInstance(),
                PatchPlaylistCache.getInstance(),
                StingrayLogCache.getInstance(),
                SwimlanesCache.getInstance(),
                TagsCache.getInstance(),
                ChannelsByTagCache.getInstance(),
                CreateHlsStreamCache.getInstance(),
                SkipHlsStreamCache.getInstance(),
                ChannelDetailsCache.streamDetailInstance
            )
        }
    }
}
