/*
 * Tests AudioPlayingService under Robolectric against the backend replacement's Stingray API,
 * which a @Rule starts again for each test. Before each test the service is built and created, the
 * lock screen controls are inflated and handed to it, and its player is made from them; after each
 * test the service is destroyed. One test plays an HLS stream fetched from the backend and then
 * skips to a different one. The other two load a two-track playlist and check two things for
 * moving past the first track, by the next button or by the track ending: the second track plays,
 * and the listener hears of the track left and of the last track playing.
 */
package com.pelnotra

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageButton
import com.example.musicplayer.R
import com.google.android.exoplayer2.Player
import com.pelnotra.data.Playlist
import com.pelnotra.data.StingrayStream
import com.squareup.moshi.Moshi
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.databinding.LockscreenMediaControlsBinding
import com.syverex.SmoreApp.idleUntil
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/** The playing service with the lock screen's controls, fed by the music host of the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPlayingServiceTest {
    @get:Rule val backend = Backend()
    private val moshi = Moshi.Builder().build()
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var controller: ServiceController<AudioPlayingService>
    private lateinit var service: AudioPlayingService
    private lateinit var controls: LockscreenControls

    @Before
    fun setUp() {
        controller = Robolectric.buildService(AudioPlayingService::class.java).create()
        service = controller.get()
        controls = LockscreenMediaControlsBinding.inflate(LayoutInflater.from(app)).root
        // The controls are given to the service before the player is created from them; the first
        // test checks that the controls' player view shows the service's own player.
        service.setMediaControls(controls)
        service.createPlayer(controls)
    }

    @After
    fun tearDown() {
        controller.destroy()
    }

    /**
     * Posts JSON, an empty body by default, to the backend's Stingray API on port 8080 (the
     * Backend rule's default) and returns the response text; a response without a body throws.
     */
    private fun post(path: String, json: String = ""): String =
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:8080/stingray/api/v1/$path").header("X-Client-Id", "YOUR_STINGRAY_CLIENT_ID")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()

    /**
     * The URI of the player's current item; it throws if there is no player, no current item or no
     * local configuration.
     */
    private fun playingUri() = service.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun playsTheChannelsStreamAndSkipMovesOn() {
        val streams = moshi.adapter(StingrayStream::class.java)
        val stream = streams.fromJson(post("hls?channelId=101"))!!
        service.setHlsStream(stream.streamUrl)

        assertSame(service.player, controls.playerView.player)
        assertEquals(stream.streamUrl, playingUri())
        assertTrue(service.player!!.playWhenReady)

        // The skip is asked for by the first stream's playlist id, and the check below holds only
        // if the backend answers with a different stream URL.
        val next = streams.fromJson(post("hls/skip/${stream.playlistId}"))!!
        service.setHlsStream(next.streamUrl)
        assertNotEquals(stream.streamUrl, next.streamUrl)
        assertEquals(next.streamUrl, playingUri())
    }

    /**
     * Asks for a playlist of two tracks, so the first move onward lands on the last track.
     */
    private fun twoTrackPlaylist() = moshi.adapter(Playlist::class.java)
        .fromJson(post("playlist", """{"channel_id":"101","quality":"high","size":2}"""))!!

    /** What the service tells the bound screen: each track left, and the playlist's last track playing. */
    private fun screenEvents() = mutableListOf<String>().also { events ->
        service.setAudioServiceListener(object : AudioServiceListener {
            override fun onSkippedTrack(songTitle: String, artistName: String, albumArtUrl: Long, currentAudioIndex: Int) {
                // The service reports the track left with its id in artistName and the playlist's
                // id in songTitle, as the assertions below expect.
                events += "left $artistName at $currentAudioIndex of $songTitle"
            }
            override fun onServiceInitialized() {}
            override fun onDestroyService() {}
            override fun onLastSongOnPlaylistPlaying(path: String) {
                events += "last of $path"
            }
        })
    }

    @Test
    fun nextInAPlaylistReportsTheTrackLeftAndAsksForMoreAtTheLast() {
        val playlist = twoTrackPlaylist()
        val events = screenEvents()
        var skipped = false
        controls.mediaControlsListener = object : MediaControlsListener {
            override fun onPlayClicked() {}
            override fun onShareTrack() {}
            override fun onPlaybackError() {}
            override fun onSkippedTrack() { skipped = true }
        }
        // Assigning tracksList starts the first track (checked next); the playlist id is set
        // before it, and it appears in both events.
        service.currentPlaylistId = playlist.id
        service.tracksList = playlist.tracks.toMutableList()
        assertEquals(playlist.tracks[0].songUrl, playingUri())

        controls.playerView.findViewById<ImageButton>(R.id.exo_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(skipped)
        assertEquals(playlist.tracks[1].songUrl, playingUri())
        // One move from index 0 gives two events: the track left, then the last track playing,
        // since the playlist holds only two.
        assertEquals(listOf("left ${playlist.tracks[0].id} at 0 of ${playlist.id}", "last of ${playlist.id}"), events)
    }

    @Test
    fun aTrackPlaysToItsEndAndTheNextFollows() {
        val playlist = twoTrackPlaylist()
        val events = screenEvents()
        var heard = false
        service.player!!.addListener(object : Player.Listener {
            // Stays true once playing has been reported, so a later pause cannot hide that the
            // first track played.
            override fun onIsPlayingChanged(isPlaying: Boolean) { heard = heard || isPlaying }
        })
        service.currentPlaylistId = playlist.id
        service.tracksList = playlist.tracks.toMutableList()
        // Advances the main looper's clock by 50 ms a round, for up to 20 s, until the first track
        // ends and the service reports it.
        idleUntil(Duration.ofMillis(50)) { events.isNotEmpty() }

        assertTrue(heard)
        assertEquals(playlist.tracks[1].songUrl, playingUri())
        assertEquals(listOf("left ${playlist.tracks[0].id} at 0 of ${playlist.id}", "last of ${playlist.id}"), events)
    }
}
