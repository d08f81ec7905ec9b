/*
 * Declares the callbacks BaseMediaControls fires for play requests, sharing, playback errors and
 * track skips.
 */
package com.pelnotra

interface MediaControlsListener {
    fun onPlayClicked()
    fun onShareTrack()
    fun onPlaybackError()
    fun onSkippedTrack()
}
