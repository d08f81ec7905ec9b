/*
 * Tests of the AdmixesAdsSDK singleton against the backend server's ad API. The backend is a class
 * rule, so one server serves every test, and the SDK, once initialised, lives on in the process.
 * setUp forces a configuration fetch, initialises the SDK with a fixed Config and waits until all
 * four networks appear in availableAdNetworks, a comma-separated string that networks() splits.
 * The tests load view ads into a RecordingViewAd, preload and show rewarded full-screen ads, and
 * send stored performance counts through AdPerformanceWorker. Each test ends by calling
 * stopLoading for the slot it used.
 */
package com.valnevio.ads

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.applovin.mediation.ads.MaxAdView
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.idleUntil
import com.valnevio.ads.adapters.view.ValnevioAdWebView
import com.valnevio.ads.callbacks.IPreloadListener
import com.valnevio.ads.callbacks.IShowListener
import com.valnevio.ads.callbacks.IViewAd
import com.valnevio.ads.database.AdPerformanceDB
import com.valnevio.ads.database.AdPerformanceWorker
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AConfigHelper
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.Config
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The ad mediation SDK against the backend replacement's ad API, with the ad networks' stand-ins. The SDK is a
 * process-wide singleton: the first test to start it initialises it, the others find it initialised.
 */
@RunWith(RobolectricTestRunner::class)
class AdMediationTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    @Before
    fun setUp() {
        // the SDK reads its api key and uuids from the configuration, whose statics outlive each test's app
        var updated = false
        ValnevioConfigurationSdk.requestConfigForceUpdate { _, _, _, _ -> updated = true }
        // waitUntil runs the main looper, which delivers the configuration callback; a plain loop
        // on this thread would never see updated change.
        waitUntil { updated }
        var initialized = false
        // "user-1" here is the same user uuid that the performance test later hands to
        // AdPerformanceWorker.
        AdmixesAdsSDK.initialize(RuntimeEnvironment.getApplication(), Config("test-client", "1000", "user-1")) { initialized = true }
        waitUntil { initialized }
        // networks that start after the SDK's early report are added to its list later
        check(idleUntil(Duration.ofMillis(50)) { networks().containsAll(allNetworks) }) { "networks started: ${networks()}" }
    }

    /**
     * The property is initialised when the instance is built, so it is already set when setUp
     * reads it, though it is declared below setUp.
     */
    private val allNetworks = listOf("applovin", "url_ad", "unity", "LiftoffVungle")

    /**
     * orEmpty turns a null list into [""] instead of throwing, and trim removes the space that
     * joinToString's ", " separator leaves.
     */
    private fun networks() = AdmixesAdsSDK.getInstance().availableAdNetworks.orEmpty().split(",").map { it.trim() }

    @Test
    fun sdkInitialisesFromItsSettings() {
        val settings = SPrefsHelper.admixesConfig!!
        // Both values come from the config the SDK saved in SPrefsHelper after initialising, taken
        // from the server's ad settings.
        assertEquals(5, settings.globalSettings.cycleAdCount)
        assertEquals("5012345", settings.adSDKSettings.first { it["name"] == "unity" }["unityGameId"])
        assertTrue(networks().containsAll(allNetworks))
    }

    @Test
    fun viewAdIsLoadedThroughItsNetworkAndPlacedInTheContainer() {
        val listener = RecordingViewAd()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // The container is lateinit and set in adContainerIsReady, so that callback must have run
        // by the time loadViewAd returns, or setContentView throws.
        AdmixesAdsSDK.getInstance().loadViewAd("home_feed", activity, listener, listOf(AdTypes.BANNER))
        activity.setContentView(listener.container)
        waitUntil { listener.switched.isNotEmpty() }

        assertEquals("applovin", listener.switched[0].networkName)
        // The first child of the container is the AppLovin banner view, whose own first child
        // holds the text "Ad".
        val banner = (listener.container as ViewGroup).getChildAt(0) as MaxAdView
        assertEquals("Ad", (banner.getChildAt(0) as TextView).text)
        val request = server.records("admixes_ad_request").last { it["adSlot"].asString == "home_feed" }
        // The SDK names its started networks to the ad API as one ", "-joined string, which is why
        // it is split that way here.
        assertTrue(request["availableANs"].asString.split(", ").contains("applovin"))
        AdmixesAdsSDK.getInstance().stopLoading("home_feed")
    }

    @Test
    fun fallbackIsShownWhenTheFirstNetworkFails() {
        val listener = RecordingViewAd()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        AdmixesAdsSDK.getInstance().loadViewAd("native_feed", activity, listener, listOf(AdTypes.NATIVE, AdTypes.BANNER))
        activity.setContentView(listener.container)
        waitUntil { listener.switched.isNotEmpty() }

        // single() means exactly one failure, from LiftoffVungle, before url_ad took the slot.
        assertEquals("LiftoffVungle", listener.failed.single().networkName)
        assertEquals("url_ad", listener.switched[0].networkName)
        val webView = (listener.container as ViewGroup).getChildAt(0) as ValnevioAdWebView
        // The expected URL is the ad API's address cut before "/admixes", with the banner image
        // path added.
        assertEquals("${AConfigHelper.adApiUrl()!!.substringBefore("/admixes")}/img/ad-banner.png", shadowOf(webView).lastLoadedUrl)
        AdmixesAdsSDK.getInstance().stopLoading("native_feed")
    }

    @Test
    fun aNetworkTheSdkHasNotStartedIsNeitherServedNorTried() {
        // LiftoffVungle has not started (yet): the SDK leaves it out of the networks it names to the ad API
        AdmixesAdsSDK.getInstance().availableAdNetworks = networks().minus("LiftoffVungle").joinToString()
        val listener = RecordingViewAd()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        AdmixesAdsSDK.getInstance().loadViewAd("native_feed", activity, listener, listOf(AdTypes.NATIVE, AdTypes.BANNER))
        activity.setContentView(listener.container)
        waitUntil { listener.switched.isNotEmpty() }

        assertEquals("url_ad", listener.switched[0].networkName)
        // With no failure recorded, LiftoffVungle was never tried, unlike in the fallback test.
        assertTrue(listener.failed.isEmpty())
        AdmixesAdsSDK.getInstance().stopLoading("native_feed")
    }

    @Test
    fun rewardedVideoEndsInItsRewardCallback() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var preloaded: AdmixesAd? = null
        var completed: AdmixesAd? = null

        AdmixesAdsSDK.getInstance().preloadFullScreenAd("rewarded_video", activity, object : IPreloadListener {
            override fun onAdLoading() {}
            // Only the preloaded ad is kept; showing waits until it is set.
            override fun onAdPreloaded(ad: AdmixesAd) { preloaded = ad }
            override fun onAdLoadFailed(ad: AdmixesAd, error: AdmixesError) {}
            override fun noAdsAvailable() {}
            override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {}
        }, listOf(AdTypes.REWARDED))
        waitUntil { preloaded != null }
        AdmixesAdsSDK.getInstance().showFullScreenAd("rewarded_video", object : IShowListener {
            override fun adExpired(ad: AdmixesAd) {}
            override fun loadAdNotCalled() {}
            override fun adCompleted(ad: AdmixesAd) { completed = ad }
        })
        waitUntil { completed != null }

        assertEquals(AdTypes.REWARDED, completed!!.type)
        // The uuid is that of the server's AppLovin rewarded network entry.
        assertEquals("net-applovin-rewarded", completed!!.uuid)
        AdmixesAdsSDK.getInstance().stopLoading("rewarded_video")
    }

    @Test
    fun rewardedVideoShownAsSoonAsItIsPreloadedEndsInItsRewardCallback() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var completed: AdmixesAd? = null
        val show = object : IShowListener {
            override fun adExpired(ad: AdmixesAd) {}
            override fun loadAdNotCalled() {}
            override fun adCompleted(ad: AdmixesAd) { completed = ad }
        }

        AdmixesAdsSDK.getInstance().preloadFullScreenAd("rewarded_video", activity, object : IPreloadListener {
            override fun onAdLoading() {}
            // Showing from inside the preload callback checks that the SDK can show before that
            // callback has returned.
            override fun onAdPreloaded(ad: AdmixesAd) { AdmixesAdsSDK.getInstance().showFullScreenAd("rewarded_video", show) }
            override fun onAdLoadFailed(ad: AdmixesAd, error: AdmixesError) {}
            override fun noAdsAvailable() {}
            override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {}
        }, listOf(AdTypes.REWARDED))
        waitUntil { completed != null }

        assertEquals("net-applovin-rewarded", completed!!.uuid)
        AdmixesAdsSDK.getInstance().stopLoading("rewarded_video")
    }

    @Test
    fun aPlacementTheServerHasNoAdsForTellsItsListenerSo() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // null means the callback has not run yet, which keeps "not called" apart from "called off
        // the main thread".
        var noAdsOnMainThread: Boolean? = null

        // the ad API has no ad for this slot
        AdmixesAdsSDK.getInstance().preloadFullScreenAd("bonus_video", activity, object : IPreloadListener {
            override fun onAdLoading() {}
            override fun onAdPreloaded(ad: AdmixesAd) {}
            override fun onAdLoadFailed(ad: AdmixesAd, error: AdmixesError) {}
            override fun noAdsAvailable() { noAdsOnMainThread = Looper.myLooper() == Looper.getMainLooper() }
            override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {}
        }, listOf(AdTypes.REWARDED))
        waitUntil { noAdsOnMainThread != null }

        assertEquals(true, noAdsOnMainThread)
        assertTrue(server.records("admixes_ad_request").any { it["adSlot"].asString == "bonus_video" })
        AdmixesAdsSDK.getInstance().stopLoading("bonus_video")
    }

    @Test
    fun performanceMetricsAreStoredAndSent() {
        val listener = RecordingViewAd()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        AdmixesAdsSDK.getInstance().loadViewAd("home_feed", activity, listener, listOf(AdTypes.BANNER))
        activity.setContentView(listener.container)
        waitUntil { listener.switched.isNotEmpty() }
        AdmixesAdsSDK.getInstance().stopLoading("home_feed")
        // Loading and stopping must leave at least two rows; onDisk runs the count off the main
        // thread.
        waitUntil { onDisk { AdPerformanceDB.getTotalCount() } >= 2 }

        // The worker receives the app uuid, the user uuid given to Config in setUp and the api key
        // as its input data.
        val work = OneTimeWorkRequest.Builder(AdPerformanceWorker::class.java).setInputData(workDataOf(
            "app_uuid" to AConfigHelper.applicationUuid(), "user_uuid_key" to "user-1", "api_key" to AConfigHelper.apiKey())).build()
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(work)
        // isFinished also holds for failed or cancelled work, so the assertion below checks for
        // SUCCEEDED.
        waitUntil { WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfoById(work.id).get().state.isFinished }

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfoById(work.id).get().state)
        val sent = server.records("admixes_event").first { it["networkUuid"].asString == "net-applovin-banner" }
        assertTrue(sent["requestCount"].asInt >= 1 && sent["impressionCount"].asInt >= 1)
        // After a successful send the stored counts are removed, leaving the table empty.
        assertEquals(0, onDisk { AdPerformanceDB.getTotalCount() })
    }

    /**
     * Records what the SDK reports for a view ad: the container it builds and the ads it switched
     * to or failed on, in order.
     */
    private class RecordingViewAd : IViewAd {
        lateinit var container: View
        val switched = mutableListOf<AdmixesAd>()
        val failed = mutableListOf<AdmixesAd>()
        override fun adContainerIsReady(ad: View) { container = ad }
        override fun adClicked(ad: AdmixesAd) {}
        override fun noAdsAvailable() {}
        override fun adSwitchFailed(ad: AdmixesAd, error: AdmixesError) { failed += ad }
        override fun adSwitchTimeoutFailed(ad: AdmixesAd, error: AdmixesError) {}
        override fun adSwitched(ad: AdmixesAd) { switched += ad }
    }

    /** Room refuses queries on the main thread. */
    private fun <T> onDisk(query: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { query() }).get()

    /** Runs the main looper (and its clock) until the condition holds, while background threads work. */
    private fun waitUntil(condition: () -> Boolean) = check(idleUntil(Duration.ofMillis(50), condition)) { "timed out" }
}
