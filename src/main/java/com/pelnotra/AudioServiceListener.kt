/*
 * Declares the callbacks an audio service uses to report track skips, startup, shutdown and the
 * last playlist entry.
 */
package com.pelnotra

interface AudioServiceListener {
    fun onSkippedTrack(songTitle: String, artistName: String, albumArtUrl: Long, currentAudioIndex: Int )

    fun onServiceInitialized()

    fun onDestroyService()

    fun onLastSongOnPlaylistPlaying(path: String)
}
