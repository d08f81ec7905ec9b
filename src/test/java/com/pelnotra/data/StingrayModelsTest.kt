package com.pelnotra.data

import com.squareup.moshi.Types
import com.syverex.SmoreApp.Backend
import com.valnevio.livedata.MoshiInstanceHolder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test

/** The music service's answers, as the backend replacement sends them, read through the app's Moshi adapters. */
class StingrayModelsTest {
    companion object {
        @JvmField @ClassRule val backend = Backend(0)
        private val server get() = backend.server
    }

    private val moshi = MoshiInstanceHolder.instance

    private fun call(path: String, json: String? = null): String {
        val request = Request.Builder().url("http://127.0.0.1:${server.port()}/stingray/api/v1/$path")
            .header("X-Client-Id", "YOUR_STINGRAY_CLIENT_ID")
            .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }
            .build()
        return OkHttpClient().newCall(request).execute().body!!.string()
    }

    @Test
    fun channelWithItsRelatedChannels() {
        val channel = moshi.adapter(StingrayChannel::class.java).fromJson(call("channel/101?with_channel_info=true"))!!

        assertEquals("Hit List", channel.name)
        assertTrue(channel.tags!!.isNotEmpty())
        val related = channel.channelInfo!!.related_channels!!
        assertEquals(listOf("102", "104"), related.map { it.id })
        assertEquals(related[0].id, related[0].toStingrayChannel().id)
        assertEquals("img-300x300", channel.copy(cover = "img-%Wx%H").cover(300, 300))
    }

    @Test
    fun playlistRequestedWithThePlaylistBody() {
        val body = moshi.adapter(PlaylistRequest::class.java).toJson(PlaylistRequest("101", "high", 10))
        val playlist = moshi.adapter(Playlist::class.java).fromJson(call("playlist", body))!!

        assertTrue(playlist.tracks.isNotEmpty())
        val track = playlist.tracks[0]
        assertTrue(track.songUrl.isNotEmpty())
        assertEquals(track.artists.joinToString(", ") { it.name }, track.artistsList)
    }

    @Test
    fun channelSearchIsAListOfChannels() {
        val type = Types.newParameterizedType(List::class.java, StingrayChannel::class.java)
        val channels = moshi.adapter<List<StingrayChannel>>(type).fromJson(call("channel?channel_name=&page_number=0&page_size=20"))!!

        assertTrue(channels.size > 1)
        assertTrue(channels.all { it.channelInfo == null && it.streamUrl == null })
    }
}
