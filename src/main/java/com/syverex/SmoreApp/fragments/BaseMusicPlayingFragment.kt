/*
 * Binds the fragment to an audio playback service and keeps a shared player-controls view in sync
 * with it. On resume it reattaches to an already running service through the singleton and
 * restores the current channel. Otherwise startPlaying starts and binds the service, and the
 * connection callback leads to onServiceInitialized, which pushes either the playlist's tracks or
 * the HLS stream URL into it. Playlist and stream results arrive through onTracksAdded and
 * onGetStream, which either update a live player or start one. Subclasses must assign
 * playerControls before this class's onViewCreated touches it, and may override the empty hooks
 * for channel selection and dismissal.
 */
package com.syverex.SmoreApp.fragments

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.Toast
import com.valnevio.livedata.isSuccessful
import com.eltedex.flowstack.FlowStack
import com.google.android.material.snackbar.Snackbar
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.StingrayChannelsHelper
import com.syverex.SmoreApp.helpers.CommonTools
import com.pelnotra.AudioPlayingService
import com.pelnotra.AudioServiceListener
import com.pelnotra.AudioServiceSingleton
import com.pelnotra.BaseMediaControls
import com.pelnotra.MediaControlsListener
import com.pelnotra.data.Playlist
import com.pelnotra.data.StingrayChannel
import com.pelnotra.data.StingrayStream
import timber.log.Timber

open class BaseMusicPlayingFragment : SmoreFragmentWithBannerAndMrecAds(), AudioServiceListener,
    MediaControlsListener {

    var mService: AudioPlayingService? = null
    var playbackErrorSnackBar: Snackbar? = null
    var playingPlaylist: Playlist? = null
    /**
     * Every assignment, including null or the same channel, runs onCurrentChannelSet, so each
     * write below doubles as a UI refresh hook for subclasses.
     */
    var currentChannel: StingrayChannel? = null
        set(value) {
            field = value
            onCurrentChannelSet()
        }
    lateinit var playerControls: BaseMediaControls
    var selectedChannel: StingrayChannel? = null
    /**
     * Read by onServiceInitialized only when the playing playlist has no tracks.
     */
    var hlsStream: String? = null
    var mBound: Boolean = false

    /** Callbacks for binding to the audio service  */
    var mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // The cast throws ClassCastException if the bound service hands back any other binder
            // type.
            val binder: AudioPlayingService.LocalBinder = service as AudioPlayingService.LocalBinder
            mService = binder.getService()
            mService!!.setMediaControls(playerControls)
            mService!!.setAudioServiceListener(this@BaseMusicPlayingFragment)
            // Fires the initialization callback right away, so the player is created and fed
            // before mBound turns true.
            mService!!.audioServiceListener?.onServiceInitialized()
            mBound = true

            // Set playing service
            AudioServiceSingleton.mService = mService
        }

        // Only the flag is cleared; mService and the singleton still hold the old service
        // reference.
        override fun onServiceDisconnected(arg0: ComponentName?) {
            mBound = false
        }
    }

    open fun onCurrentChannelSet() {}

    open fun dismissPlayer() {
    }

    open fun onChannelTunerClicked() {
        setupChannelChooser()
    }

    open fun setupChannelChooser() {

    }

    /**
     * Dismisses a visible playback error snackbar so it does not stay on screen after the fragment
     * pauses.
     */
    override fun onPause() {
        super.onPause()
        if (playbackErrorSnackBar != null) {
            if (playbackErrorSnackBar!!.isShown) {
                playbackErrorSnackBar!!.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Set audio service listener
        if (mService != null) {
            mService!!.setAudioServiceListener(this)
        }

        //Set music player controls
        playerControls!!.mediaControlsListener = this

        //Set listener for open fullscreen player
        if (this !is FullscreenPlayerFragment) {
            // The fullscreen player itself gets no click listener, so it cannot open another copy
            // of itself.
            playerControls.setPlayerClickListener { openFullScreenPlayer() }
        }
    }

    override fun onResume() {
        super.onResume()

        displayCurrentPlayerStatus()
    }

    /**
     * createPlayer runs first so the channel, playlist id and source are applied to a player that
     * exists. Tracks win over the stream: a null or empty track list falls back to hlsStream.
     */
    override fun onServiceInitialized() {
        mService?.createPlayer(playerControls)
        mService?.setCurrentChannel(currentChannel)
        mService?.currentPlaylistId = playingPlaylist?.id

        if(playingPlaylist?.tracks.isNullOrEmpty()){
            mService?.setHlsStream(hlsStream)
        }else{
            mService?.tracksList = playingPlaylist?.tracks?.toMutableList()
        }
    }

    override fun onDestroyService() {
        dismissPlayer()
    }

    /**
     * Fetches 10 more tracks only while the fragment is visible; the observer uses mService as its
     * lifecycle owner, so a null service here throws.
     */
    override fun onLastSongOnPlaylistPlaying(playlistId: String) {
        if(isVisible){
            StingrayChannelsHelper.getInstance().getMoreTracksForPlaylist(playlistId, 10).observe(mService!!){
                val playlist = it.data
                if(it.isSuccessful() && playlist != null){
                    onTracksAdded(playlist)
                }
            }
        }
    }

    /**
     * The first block reattaches to a running service; the second runs regardless, so a last saved
     * channel overrides the channel read from the service, firing onCurrentChannelSet twice.
     */
    open fun displayCurrentPlayerStatus() {
        if (AudioPlayingService.bound) {
            if (AudioServiceSingleton.mService != null) {
                mService = AudioServiceSingleton.mService
                playerControls.setPlayerFromService(mService!!)
                currentChannel = mService?.currentChannel
                mService?.setMediaControls(playerControls!!)
                playerControls.setVisibility(View.VISIBLE)
                mService?.loadTrackData()
            }
        }

        if (StingrayChannelsHelper.getInstance().getLastSavedChannel() != null) {
            playerControls.setVisibility(View.VISIBLE)
            currentChannel = StingrayChannelsHelper.getInstance().getLastSavedChannel()
        }
    }

    open fun onTracksAdded(playlist: Playlist) {
        val previousPlaylistId = playingPlaylist?.id
        playingPlaylist = playlist

        //Set the selected channel
        if (selectedChannel != null) {
            currentChannel = selectedChannel
        }
        // Restarts from position 0 only on a playlist change, e.g. previous id null and new id
        // "a", not when more tracks arrive for the same playlist.
        if(playlist.id != previousPlaylistId){
            playerControls.seekTo(0)
        }

        var sameData = false
        if(playerControls.hasPlayer && mService != null && mService!!.tracksList != null){
            val oldTracksIds = mService!!.tracksList!!.map { it.id }.toMutableList()
            // Only the first incoming track is checked: with old ids [1,2,3] and new tracks [3,4],
            // sameData becomes true and nothing is pushed to the service.
            if(playlist.tracks.firstOrNull()?.let { oldTracksIds.contains(it.id) } == true){
                sameData = true
            }
        }

        if(!sameData){
            // A live player is updated in place; with no player yet, startPlaying binds the
            // service and onServiceInitialized later applies playingPlaylist.
            if (playerControls!!.hasPlayer) {
                mService?.setCurrentChannel(currentChannel)
                mService?.currentPlaylistId = playlist.id
                mService?.tracksList = playlist.tracks.toMutableList()
            } else {
                startPlaying()
            }
        }
    }

    open fun onGetStream(stream: StingrayStream) {
        // Builds a Playlist from just the stream's playlist id, replacing whatever playlist was
        // playing.
        playingPlaylist = Playlist(stream.playlistId)
        hlsStream = stream.streamUrl

        //Set the selected channel
        if (selectedChannel != null) {
            // The stream URL is stored on the channel before saving, so the persisted last channel
            // carries it.
            selectedChannel!!.streamUrl = hlsStream
            currentChannel = selectedChannel

            //Set as last saved channel
            StingrayChannelsHelper.getInstance().saveLastSavedChannel(selectedChannel!!)
        }

        if (playerControls.hasPlayer == true) {
            mService?.setHlsStream(stream.streamUrl)
            mService?.setCurrentChannel(currentChannel)
            mService?.currentPlaylistId = stream.playlistId
        } else {
            startPlaying()
        }
    }

    /**
     * Shows a toast only when nothing is loaded yet, falling back to a stock message when error is
     * null.
     */
    fun onCreatePlaylistError(error: String?) {
        if (playingPlaylist?.tracks.isNullOrEmpty()) {
            Toast.makeText(
                context,
                error ?: getString(R.string.stingray_failed_to_get_playlist),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    open fun startPlaying() {
        //Start the service to play the track
        AudioPlayingService.Companion.start(requireContext(), mServiceConnection)
        playerControls.setVisibility(View.VISIBLE)
    }

    /**
     * Reports how long the skipped track was heard; a successful response is only written to the
     * debug log.
     */
    override fun onSkippedTrack(playlistId: String, trackId: String, secondsListened: Long, trackPosition: Int) {
        StingrayChannelsHelper.getInstance().logSongPlayedEvent(
            playlistId,
            trackId,
            trackPosition,
            secondsListened,
            null
        ).observe(mService!!){ response ->
            if(response.isSuccessful()){
                Timber.d("${response.data}")
            }
        }
    }

    override fun onPlayClicked() {
        // Do nothing on this screen
    }

    override fun onPlaybackError() {
        playbackErrorSnackBar = CommonTools.getInstance()
            .showPlaybackErrorSnackBar(
                playerControls!!, Smore.getInstance()
                    .getString(R.string.error_playback), Smore.getInstance()
                    .getString(R.string.error_playback_action)
            )
    }

    /**
     * Requests the next stream for the current playlist id and hands a successful result to
     * onGetStream; with no service or no playlist id nothing happens.
     */
    override fun onSkippedTrack() {
        if (mService != null) {
            if(playingPlaylist?.id != null){
                StingrayChannelsHelper.getInstance().skipHlsStream(playingPlaylist?.id!!)
                    .observe(mService!!){
                    val stream = it.data
                    if(it.isSuccessful() && stream != null){
                        onGetStream(stream)
                    }
                }
            }
        }
    }

    override fun onShareTrack() {
        // Sharing needs a current channel, yet the shared text is a fixed string that does not
        // depend on it.
        if (currentChannel!= null) {
            val title = getStringSafely(R.string.share_label)
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "https://musicstre.am")
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, title)
            mainActivity.startActivity(shareIntent, null)
        }
    }

    /**
     * Passes the whole playing playlist, which may be null, to the fullscreen player.
     */
    fun openFullScreenPlayer() {
        FlowStack.goTo(FullscreenPlayerFragment.newInstance(playingPlaylist))
    }

    /**
     * Opens the fullscreen player by channel id instead of by playlist.
     */
    fun openFullScreenPlayer(channelID: String) {
        FlowStack.goTo(FullscreenPlayerFragment.newInstance(channelID))
    }
}
