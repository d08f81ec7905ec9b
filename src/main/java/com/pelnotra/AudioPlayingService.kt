package com.pelnotra

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock
import androidx.lifecycle.LifecycleService
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.pelnotra.data.StingrayChannel
import com.pelnotra.data.Track

/**
 * The bound service that plays the music: a channel's HLS stream, or a playlist's tracks one after
 * another. It is the lifecycle owner of the observers its screens start, and tells the bound screen
 * (audioServiceListener) when a track is left, so the screen logs it, and when the playlist's last
 * track plays, so the screen asks for more.
 */
class AudioPlayingService : LifecycleService() {

    companion object {
        /** True while a screen is bound to the service. */
        var bound = false

        fun start(context: Context, connection: ServiceConnection) {
            val intent = Intent(context, AudioPlayingService::class.java)
            context.startService(intent)
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    inner class LocalBinder : Binder() {
        fun getService(): AudioPlayingService = this@AudioPlayingService
    }

    private val binder = LocalBinder()
    private var mediaControls: BaseMediaControls? = null
    private var trackStartedAt = 0L

    var player: ExoPlayer? = null
        private set
    var audioServiceListener: AudioServiceListener? = null
        private set
    var currentChannel: StingrayChannel? = null
        private set
    var currentPlaylistId: String? = null

    /** Setting the tracks of a playlist plays them from the first; null only forgets them. */
    var tracksList: MutableList<Track>? = null
        set(value) {
            field = value
            if (value == null) return
            trackStartedAt = SystemClock.elapsedRealtime()
            player?.run {
                setMediaItems(value.map { track ->
                    MediaItem.Builder().setMediaId(track.id).setUri(track.songUrl)
                        .setMediaMetadata(MediaMetadata.Builder().setTitle(track.title).setArtist(track.artistsList)
                            .setAlbumTitle(track.album.title).build()).build()
                })
                prepare()
                play()
            }
        }

    private val playerListener = object : Player.Listener {
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            mediaControls?.loadTrackMetadata(mediaMetadata)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> mediaControls?.isLoadingUpdateUi()
                Player.STATE_READY -> mediaControls?.isPlayingMediaUpdateUi()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            mediaControls?.showPlaybackError()
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            val tracks = tracksList ?: return
            val playlistId = currentPlaylistId ?: return
            if (oldPosition.mediaItemIndex == newPosition.mediaItemIndex || oldPosition.mediaItemIndex >= tracks.size) return
            // The track left behind (ended or skipped) is reported with the seconds it was heard
            val now = SystemClock.elapsedRealtime()
            audioServiceListener?.onSkippedTrack(playlistId, tracks[oldPosition.mediaItemIndex].id,
                (now - trackStartedAt) / 1000, oldPosition.mediaItemIndex)
            trackStartedAt = now
            if (newPosition.mediaItemIndex == tracks.size - 1) {
                audioServiceListener?.onLastSongOnPlaylistPlaying(playlistId)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        bound = true
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bound = false
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        audioServiceListener?.onDestroyService()
        player?.release()
        player = null
        bound = false
        AudioServiceSingleton.mService = null
        super.onDestroy()
    }

    fun setAudioServiceListener(listener: AudioServiceListener) {
        audioServiceListener = listener
    }

    fun setMediaControls(controls: BaseMediaControls?) {
        mediaControls = controls
    }

    fun setCurrentChannel(channel: StingrayChannel?) {
        currentChannel = channel
    }

    /** Builds the player once and shows it in the given controls. */
    fun createPlayer(controls: BaseMediaControls) {
        val exoPlayer = player ?: ExoPlayer.Builder(this).build().also {
            it.addListener(playerListener)
            player = it
        }
        mediaControls = controls
        controls.bindPlayerToPlayerView(exoPlayer)
    }

    /** Plays a channel's stream in place of what was playing. */
    fun setHlsStream(url: String?) {
        if (url == null) return
        tracksList = null
        player?.run {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
            play()
        }
        trackStartedAt = SystemClock.elapsedRealtime()
    }

    /** Shows what is playing in the controls last attached. */
    fun loadTrackData() {
        player?.let { mediaControls?.loadTrackMetadata(it.mediaMetadata) }
    }
}
