/*
 * Tests the music tab under Robolectric against the backend replacement's music host, each time
 * with a freshly created user. openMusicTab signs that user in, installs Picasso's content
 * provider and opens the tab from the bottom navigation. serviceForBinding creates
 * AudioPlayingService and registers its binder, so the screen's bind connects to that instance.
 * Playback is checked through the player's current media URI and the server's request log. The
 * service controller is shared with the @After method that destroys it, and the one test that
 * stops the server starts a new one on the same port.
 */
package com.syverex.SmoreApp.fragments

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.eltedex.flowstack.FlowStack
import com.example.musicplayer.R as PlayerR
import com.pelnotra.AudioPlayingService
import com.squareup.picasso.PicassoProvider
import backend.BackendServer
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.PartialSearchResultAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The music tab, opened from the bottom navigation by a signed-in user, against the music host of the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class MusicFragmentTest {
    /**
     * One server for every test in the class; the getter reads backend.server each time, so it
     * follows the replacement made after a stop.
     */
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    /**
     * Passes a 20 ms duration to the app's shared idleUntil and fails the test if that returns
     * false.
     */
    private fun idleUntil(condition: () -> Boolean) = assertTrue(com.syverex.SmoreApp.idleUntil(Duration.ofMillis(20), condition))

    private fun openMusicTab(): MusicFragment {
        val smore = Smore.getInstance()
        // nanoTime makes the anonymous and device ids unique, so each call creates a new account.
        val identity = smore.restClient.apiService
            .createIdentity("Ann", "Lee", null, null, "anon-${System.nanoTime()}", "device-${System.nanoTime()}").execute().body()!!.data
        // Signs the app in with the new account's token, as a sign-up would; the callback does
        // nothing.
        smore.initializeAppUser(identity.access_token, identity, "signup") {}
        // The system installs the app's content providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.syverex.SmoreApp.com.squareup.picasso")
        // setup() takes the activity through create, start and resume, so the bottom navigation
        // exists.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.selectBottomNavViewItem(R.id.action_music)
        // The tab opens asynchronously, so the test waits until the flow stack's current fragment
        // is the music screen with a view.
        idleUntil { (FlowStack.getCurrentFragment() as? MusicFragment)?.view != null }
        return FlowStack.getCurrentFragment() as MusicFragment
    }

    /**
     * Set by serviceForBinding and destroyed after each test; it stays null when a test binds
     * nothing.
     */
    private var serviceController: ServiceController<AudioPlayingService>? = null

    /** The service outlives a screen, not the process: each test's goes with it. */
    @After
    fun destroyService() {
        serviceController?.destroy()
    }

    /** The system's part of binding: the service is created and hands its binder to the screen. */
    private fun serviceForBinding(): AudioPlayingService {
        val intent = Intent(Smore.getInstance(), AudioPlayingService::class.java)
        // create() runs the service's onCreate, so its player can be used.
        serviceController = Robolectric.buildService(AudioPlayingService::class.java, intent).create()
        val service = serviceController!!.get()
        // Registers this instance's binder, so a bindService call for AudioPlayingService from the
        // app connects to it.
        shadowOf(Smore.getInstance()).setComponentNameAndServiceForBindService(
            ComponentName(Smore.getInstance(), AudioPlayingService::class.java), service.onBind(intent))
        return service
    }

    /**
     * Null until the service has a player with a current item; otherwise the URI of the item being
     * played.
     */
    private fun playing(service: AudioPlayingService) =
        service.player?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun listsSwimlanesAndPlaysAChannelsStreamThenSkips() {
        val music = openMusicTab()
        idleUntil { music.swimlanesRecyclerAdapter.mItems.isNotEmpty() }
        val lanes = music.swimlanesRecyclerAdapter.mItems
        // The swimlane titles the backend replacement serves, in its order.
        assertEquals(listOf("Popular channels", "Chill out"), lanes.map { it.description })
        assertTrue(server.requests().any { it.startsWith("GET /stingray/api/v1/swimlane") })

        val service = serviceForBinding()
        val lane = music.view!!.findViewById<RecyclerView>(R.id.swimlanes_recycler_view)
        // Rows are laid out asynchronously, so each nested list waits for its first view holder
        // before it is used.
        idleUntil { lane.findViewHolderForAdapterPosition(0) != null }
        val items = lane.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.swimlane_items_recycler_view)
        idleUntil { items.findViewHolderForAdapterPosition(0) != null }
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        idleUntil { playing(service) != null }
        // The first channel of the first lane, the one that was tapped.
        val channelId = lanes[0].swimlaneItems!![0].id
        // The stream is requested for exactly that channel id.
        assertTrue(server.requests().contains("POST /stingray/api/v1/hls?channelId=$channelId"))
        assertEquals(music.hlsStream, playing(service))
        assertEquals(channelId, music.currentChannel!!.id)

        val first = playing(service)
        // The player view's next button asks for a skip.
        music.playerControls.playerView.findViewById<ImageButton>(PlayerR.id.exo_next).performClick()
        // Waits for a URI different from the first one, which shows the skip produced a new
        // stream.
        idleUntil { playing(service) != first }
        assertTrue(server.requests().any { it.startsWith("POST /stingray/api/v1/hls/skip/") })
        // After the skip the player still plays whatever stream the fragment holds.
        assertEquals(music.hlsStream, playing(service))
    }

    @Test
    fun searchListsTheChannelsFoundByName() {
        val music = openMusicTab()
        val root = music.view!!
        root.findViewById<EditText>(R.id.search_view).setText("jazz")
        // The search runs on the button press, not while typing.
        root.findViewById<View>(R.id.search_button).performClick()

        val byName = root.findViewById<RecyclerView>(R.id.search_results_recycler_view_channel)
        // The adapter is attached only when results arrive.
        idleUntil { byName.adapter != null }
        assertEquals(listOf("Smooth Jazz"), (byName.adapter as PartialSearchResultAdapter).mItems.map { it.name })
        // The search by name sends the typed text as channel_name.
        assertTrue(server.requests().any { it.startsWith("GET /stingray/api/v1/channel?") && it.contains("channel_name=jazz") })
        assertEquals(View.VISIBLE, root.findViewById<ViewGroup>(R.id.search_scroll_view).visibility)
    }

    /** The first lane's "view all" screen, its first channel tapped and playing. */
    private fun playFromViewAll(): SwimlaneItemsFragment {
        val music = openMusicTab()
        idleUntil { music.swimlanesRecyclerAdapter.mItems.isNotEmpty() }
        val service = serviceForBinding()
        val lanes = music.view!!.findViewById<RecyclerView>(R.id.swimlanes_recycler_view)
        idleUntil { lanes.findViewHolderForAdapterPosition(0) != null }
        // Tapping a lane's name and button row opens that lane's full list.
        lanes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.swimlane_name_and_button_holder).performClick()
        idleUntil { (FlowStack.getCurrentFragment() as? SwimlaneItemsFragment)?.view != null }
        val all = FlowStack.getCurrentFragment() as SwimlaneItemsFragment
        tapChannel(all, 0)
        idleUntil { playing(service) != null }
        return all
    }

    /** Taps the channel at this position of the "view all" list. */
    private fun tapChannel(all: SwimlaneItemsFragment, position: Int) {
        val list = all.view!!.findViewById<RecyclerView>(R.id.swimlane_items_recycler_view)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun viewAllPlaysAChannelsPlaylistAndLogsTheSongLeft() {
        val all = playFromViewAll()
        val service = serviceController!!.get()
        // Set once the tapped channel's playlist has loaded.
        val playlist = all.playingPlaylist!!
        assertTrue(server.requests().contains("POST /stingray/api/v1/playlist"))
        // A playlist plays its tracks' own song URLs, starting with the first track.
        assertEquals(playlist.tracks[0].songUrl, playing(service))

        all.playerControls.playerView.findViewById<ImageButton>(PlayerR.id.exo_next).performClick()
        // Skipping logs the song that was left in the server's song_log records.
        idleUntil { server.records("song_log").isNotEmpty() }
        assertEquals(playlist.tracks[0].id, server.records("song_log")[0].get("track").asString)
    }

    @Test
    fun viewAllTellsOfAnotherChannelsPlaylistThatFailsWhileOnePlays() {
        val all = playFromViewAll()
        // With the server stopped, the next playlist request fails while the first channel keeps
        // playing.
        server.stop() // the music host can't be reached
        try {
            tapChannel(all, 1)
            // The failure shows as a toast with the failed-playlist string.
            idleUntil { ShadowToast.getTextOfLatestToast() == all.getString(R.string.stingray_failed_to_get_playlist) }
        } finally {
            // Starts a new server on the same port and puts it in the rule, so later tests in the
            // class have a backend.
            backend.server = BackendServer.start(8080)
        }
    }
}
