/*
 * Records load, impression and click timings for one ad placement on the uptime clock, and sends
 * each stage as an analytics event with the network name and placement. Call loadStarted,
 * loadFinished, impressed and clicked in that order, because each later duration subtracts the
 * durations stored before it. For example, a start at 1000, a finish at 1300 and an impression at
 * 1800 give loadTime 300 and impressedTime 500.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers

import android.os.SystemClock
import android.util.Pair
import com.syverex.SmoreApp.helpers.AdsImpressions
import com.syverex.SmoreApp.helpers.FirebaseEvents
import timber.log.Timber

@Suppress("unused")
abstract class BaseAdProvider(
    var placement: String?,
) {

    // our internal timers
    private var loadStarted: Long = 0
    private var loadTime: Long = 0
    private var impressedTime: Long = 0
    private var clickedTime: Long = 0

    // the related ad/network
    private var adName = ""

    open fun clean() {}

    // TIMERS AND INTERNAL STATE

    fun loadStarted(adName: String) {
        // Uptime stops during deep sleep, so sleep in the middle of a load is not counted.
        loadStarted = SystemClock.uptimeMillis()
        this.adName = adName
    }

    fun loadFinished() {
        // Measured from the most recent loadStarted call.
        loadTime = SystemClock.uptimeMillis() - loadStarted

        Timber.d("adLoaded: %s [%s]", adName, loadTime)

        FirebaseEvents.sendEvent(
            "ad_loaded",
            Pair.create("network", adName),
            Pair.create("load_time", loadTime),
            Pair.create("source", placement)
        )
    }

    fun impressed() {
        // Only these two placements raise the lockscreen count; a null placement never does.
        if (placement == "LOCKSCREEN" || placement == "CHARGING_SCREEN") {
            AdsImpressions.current.incrementLockscreenImpressionCount()
        }

        // Time from the end of loading to the impression.
        impressedTime = SystemClock.uptimeMillis() - loadStarted - loadTime

        Timber.d("adImpressed: %s [%s] [%s]", adName, loadTime, impressedTime)

        FirebaseEvents.sendEvent(
            "ad_impressed",
            Pair.create("network", adName),
            Pair.create("load_time", loadTime),
            Pair.create("impression_time", impressedTime),
            Pair.create("source", placement)
        )
    }

    fun clicked() {
        // Time from the impression to the click; with the numbers above, a click at 2600 gives
        // 800.
        clickedTime = SystemClock.uptimeMillis() - loadStarted - loadTime - impressedTime

        Timber.d("adClicked: %s [%s] [%s] [%s]", adName, loadTime, impressedTime, clickedTime)

        FirebaseEvents.sendEvent(
            "ad_clicked",
            Pair.create("network", adName),
            Pair.create("load_time", loadTime),
            Pair.create("impression_time", impressedTime),
            Pair.create("clicked_time", clickedTime),
            Pair.create("source", placement)
        )
    }
}
