/*
 * Builds a compound view that inflates the lockscreen_controls layout and drives an ExoPlayer
 * PlayerView with share, play, pause and next buttons plus artist and title text. Construction
 * only inflates the layout and reads attributes. initFields must then run to look up child views
 * and attach click handlers, and a player is attached after that through bindPlayerToPlayerView or
 * setPlayerFromService. The is…UpdateUi and showPlaybackError methods set the share button and
 * loading spinner for each playback phase, and user actions and errors go to
 * mediaControlsListener.
 */
package com.pelnotra

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.example.musicplayer.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView

open class BaseMediaControls(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Receives play, share, skip and error callbacks; while it is null those events are dropped.
     */
    var mediaControlsListener: MediaControlsListener? = null
    /**
     * This and the other lateinit views are assigned in initFields, and reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var pauseButton: ImageButton
    /**
     * Read from the hideTuner styled attribute in init; false when the attribute is absent.
     */
    var hideTuner = false
    lateinit var playButton: ImageButton
    lateinit var shareButton: ImageButton
    lateinit var playPauseControls: LinearLayout
    protected lateinit var artistTextView: TextView
    protected lateinit var trackLoadingView: View
    protected lateinit var artistLoadingView: View
    private lateinit var albumArtImageView: ImageView
    protected lateinit var trackTextView: TextView
    lateinit var playerView: PlayerView
    private lateinit var mediaLoading: ProgressBar
    lateinit var metadataContainer: ViewGroup

    private lateinit var seekBar: DefaultTimeBar

    /**
     * Alphas used by updateButton: fully opaque when enabled, about one third when disabled.
     */
    private val enabledAlpha = 1.0f
    private val disabledAlpha = 0.33f

    /**
     * When false, isLoadingUpdateUi never shows the spinner.
     */
    var showLoadingCircular = true

    /**
     * Calls the open init during construction, so a subclass override runs before that subclass's
     * own property initializers.
     */
    init {
        init(attrs, 0)
    }

    open fun init(attrs: AttributeSet?, defStyle: Int) {
        inflate(context, R.layout.lockscreen_controls, this)

        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.BaseMediaControls, defStyle, 0)

        // The TypedArray is recycled in finally, so it is released even if reading the attribute
        // throws.
        try {
            hideTuner = a.getBoolean(R.styleable.BaseMediaControls_hideTuner, false)
        } finally {
            a.recycle()
        }
    }

    /**
     * While an ad plays, sharing is disabled and the spinner is hidden.
     */
    fun isPlayingAdUpdateUi() {
        updateButton(shareButton, false)
        mediaLoading.visibility = View.GONE
    }

    fun isPlayingMediaUpdateUi() {
        updateButton(shareButton, true)
        mediaLoading.visibility = View.GONE
    }

    /**
     * Only ever shows the spinner; hiding it is left to the other update methods.
     */
    fun isLoadingUpdateUi() {
        if (showLoadingCircular) {
            mediaLoading.visibility = View.VISIBLE
        }
    }

    fun showPlaybackError() {
        updateButton(shareButton, false)
        mediaLoading.visibility = View.GONE
        mediaControlsListener?.onPlaybackError()
    }

    private fun hideSeekBar() {
        // INVISIBLE keeps the bar's layout space, unlike GONE.
        seekBar.visibility = View.INVISIBLE
    }

    fun hideCoverArtwork() {
        albumArtImageView.visibility = View.GONE
        albumArtImageView.layoutParams.width = 0
        // Reassigning the same params requests a new layout so the zero width takes effect.
        albumArtImageView.layoutParams = albumArtImageView.layoutParams
        metadataContainer.setPadding(0, 0, 0, 0)
    }

    fun bindPlayerToPlayerView(exoPlayer: ExoPlayer) {
        playerView.player = exoPlayer
    }

    fun initFields() {
        playerView = this.findViewById(R.id.player_view)
        // A timeout of zero stops the controller from auto-hiding, and the next call keeps it
        // shown during ads.
        playerView.setControllerShowTimeoutMs(0)
        playerView.setControllerHideDuringAds(false)

        shareButton = playerView.findViewById(R.id.share)
        artistTextView = playerView.findViewById(R.id.artist)
        artistLoadingView = playerView.findViewById(R.id.artist_loading)
        trackTextView = playerView.findViewById(R.id.title)
        trackLoadingView = playerView.findViewById(R.id.title_loading)
        albumArtImageView = playerView.findViewById(R.id.exo_cover_artwork)
        playPauseControls = playerView.findViewById(R.id.play_pause_controls)
        seekBar = playerView.findViewById(R.id.exo_progress)
        metadataContainer = playerView.findViewById(R.id.metadata_container)
        mediaLoading = playerView.findViewById(R.id.media_loading)


        // This button stops the player instead of pausing it, so the state leaves READY and the
        // play button's else branch prepares the player again.
        pauseButton = playerView.findViewById<ImageButton>(R.id.exo_pause).apply { setOnClickListener { playerView.player?.stop() } }
        // isForceDarkAllowed exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            pauseButton.apply { isForceDarkAllowed = false }
        }
        playButton = playerView.findViewById(R.id.exo_play)
        // The selected state lets marquee-ellipsized text scroll.
        trackTextView.isSelected = true
        artistTextView.isSelected = true

        shareButton.setOnClickListener(this)
        // The safe call skips wiring when the layout has no next button, and the listener is told
        // before the seek happens.
        playerView.findViewById<ImageButton>(R.id.exo_next)?.apply {
            setOnClickListener {
                mediaControlsListener?.onSkippedTrack()
                playerView.player?.seekToNextMediaItem()
            }
        }

        playButton.setOnClickListener {
            // Without a bound service the request goes to the listener and the player is not
            // touched.
            if (AudioPlayingService.bound) {
                // A ready player resumes from the live/default position, otherwise it is prepared again
                if (playerView.player?.playbackState == Player.STATE_READY) {
                    playerView.player?.play()
                    playerView.player?.seekToDefaultPosition()
                } else {
                    playerView.player?.prepare()
                }
            } else {
                mediaControlsListener?.onPlayClicked()
            }
        }

        hideSeekBar()
        hideCoverArtwork()

        // Shown once here, and the zero timeout set above keeps it visible.
        playerView.showController()
    }


    fun setPlayerFromService(service: AudioPlayingService){
        playerView.player = service.player
    }

    private fun updateButton(button: ImageButton, enable: Boolean) {
        button.isEnabled = enable
        button.alpha = if (enable) enabledAlpha else disabledAlpha
    }

    /**
     * True whenever playerView holds a player, for example after bindPlayerToPlayerView or
     * setPlayerFromService.
     */
    val hasPlayer: Boolean
        get() {
            return playerView.player != null

        }

    fun setPlayerClickListener(onClick: () -> Unit) {
        // No listener is set when the PlayerView has no video surface view.
        playerView.getVideoSurfaceView()?.setOnClickListener {
            onClick.invoke()
        }
    }

    override fun onClick(v: View?) {
        // Only the share button is registered with this class as its click listener.
        if (v == shareButton) {
            shareTrack()
        }
    }

    private fun shareTrack() {
        mediaControlsListener?.onShareTrack()
    }

    open fun loadTrackMetadata(meta: MediaMetadata) {
        // Set descriptions in our metadata TextViews
        if (artistTextView.text != meta.artist) {
            if (meta.artist != null) {
                artistTextView.text = meta.artist
                artistTextView.visibility = View.VISIBLE
                artistLoadingView.visibility = View.GONE
            } else {
                artistTextView.visibility = View.INVISIBLE
                artistLoadingView.visibility = View.VISIBLE
            }
        }
        if (trackTextView.text != meta.title) {
            if (meta.title != null) {
                trackTextView.text = meta.title
                trackTextView.visibility = View.VISIBLE
                trackLoadingView.visibility = View.GONE
            } else {
                trackTextView.visibility = View.INVISIBLE
                trackLoadingView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The position is in milliseconds and is ignored when no player is attached.
     */
    fun seekTo(to: Long) {
        playerView.player?.seekTo(to)
    }
}
