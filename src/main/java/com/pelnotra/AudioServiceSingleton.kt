/*
 * Holds a single process-wide, nullable reference to an AudioPlayingService that other components
 * can reach.
 */
package com.pelnotra

object AudioServiceSingleton {
    var mService: AudioPlayingService? = null
}
