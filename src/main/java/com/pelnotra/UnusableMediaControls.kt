/*
 * Turns the base controls into a layout that hides the share, play and pause buttons, shows a
 * black cover and a maximise button, and shows a channel title instead of track and artist text.
 * Metadata loads keep the stored channel title rather than showing track data.
 */
package com.pelnotra

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.example.musicplayer.R
import com.google.android.exoplayer2.MediaMetadata

class UnusableMediaControls(context: Context, attrs: AttributeSet) : BaseMediaControls(context, attrs) {
    lateinit var channelTitle: TextView
    private var currentChannelTitle = ""

    override fun init(attrs: AttributeSet?, defStyle: Int) {
        super.init(attrs, defStyle)

        // The base class does not call initFields itself, so it must run here before any of the
        // views below are used.
        initFields()

        channelTitle = findViewById(R.id.channel_title)

        shareButton.isVisible = false
        pauseButton.isVisible = false
        playButton.isVisible = false
        findViewById<ImageButton>(R.id.exo_maximise).isVisible = true
        pauseButton.layoutParams.width = 0
        playButton.layoutParams.width = 0
        shareButton.layoutParams.width = 0
        findViewById<ImageView>(R.id.black_cover).isVisible = true
        hideCoverArtwork()

        trackTextView.isVisible = false
        artistTextView.isVisible = false
        channelTitle.isVisible = true
    }

    /**
     * Ignores the metadata, so track updates never replace the channel title.
     */
    override fun loadTrackMetadata(meta: MediaMetadata) {
        channelTitle.text = currentChannelTitle
    }

    fun setChannelTitle(title: String) {
        // Stored so that later metadata loads reapply the same title.
        currentChannelTitle = title
        channelTitle.text = currentChannelTitle
    }

    fun setMaximiseListener(listener: View.OnClickListener) {
        findViewById<ImageButton>(R.id.exo_maximise).setOnClickListener(listener)
    }
}
