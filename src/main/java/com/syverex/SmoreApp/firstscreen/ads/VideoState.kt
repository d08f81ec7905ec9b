/*
 * Lists the states of a video, from having no video through to completed.
 */
package com.syverex.SmoreApp.firstscreen.ads

enum class VideoState {
    NO_VIDEO, LOADING, LOADED, PLAYING, COMPLETED
}
