/*
 * Converts positions between a list with ads mixed in and the content on its own. Ad slots sit at
 * start, start + interval, start + 2·interval and so on. shiftedCount enlarges a content count by
 * the ads that fit into it, shiftedPosition maps an adapter position back to content, and
 * isAdPosition picks out the ad slots.
 */
package com.syverex.SmoreApp.admediation.util

class AdAdapterHelper(
    start: Int,
    interval: Int,
) {
    private var mStart: Int
    private var mInterval: Int

    init {
        this.mStart = start
        this.mInterval = interval
    }

    // shifted adapter count
    fun shiftedCount(position: Int): Int = position + numberOfAdsThatCouldFitWithContent(position)

    // content position for an adapter position that includes ads
    fun shiftedPosition(position: Int): Int = position - numberOfAdsSeenUpToPosition(position)

    // check current position for ad
    fun isAdPosition(position: Int): Boolean {
        if (position < mStart) return false
        return (position - mStart) % mInterval == 0
    }

    private fun numberOfAdsSeenUpToPosition(index: Int): Int {
        if (index <= mStart) return 0
        return (index - mStart) / mInterval + 1
    }

    private fun numberOfAdsThatCouldFitWithContent(index: Int): Int {
        if (index <= mStart) return 0
        // Rounds (index - start) / (interval - 1) up, so interval must be greater than 1 or this
        // divides by zero. For example, start 3, interval 5 and index 10 give 7/4, which rounds up
        // to 2.
        return if ((index - mStart) % (mInterval - 1) == 0) {
            (index - mStart) / (mInterval - 1)
        } else {
            (index - mStart) / (mInterval - 1) + 1
        }
    }
}
