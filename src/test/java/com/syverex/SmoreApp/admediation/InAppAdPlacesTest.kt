package com.syverex.SmoreApp.admediation

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.gson.JsonParser
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.adapters.FeedTransactionListAdapter
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.idleUntil
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's own ad places on the ad mediation SDK and the ad networks' stand-ins: the native ad row of the feed
 * list (the rewarded video: EarnFeatureScreensTest). The placements come from remote config (the project's values,
 * fetched from the backend replacement's seed).
 */
@RunWith(RobolectricTestRunner::class)
class InAppAdPlacesTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Before
    fun setUp() {
        val smore = Smore.getInstance()
        // The first settings sync sets remote config's defaults, then restarts MainActivity.
        TestNetwork.validate(smore)
        waitUntil { shadowOf(smore).peekNextStartedActivity() != null }
        waitUntil { FirebaseRemoteConfigHelper.getFeedPlacementId().isNotEmpty() }
        // The SDK reads its api key and uuids from the configuration, whose statics outlive each test's app.
        var updated = false
        ValnevioConfigurationSdk.requestConfigForceUpdate { _, _, _, _ -> updated = true }
        waitUntil { updated }
        // As a signed-in user's identity does (AppUser.setIdentity).
        var initialized = false
        smore.admixesHelper.initSdk { initialized = true }
        waitUntil { initialized }
    }

    @Test
    fun feedListShowsANativeAdInItsAdRow() {
        val placement = FirebaseRemoteConfigHelper.getFeedPlacementId()
        server.admixes().putSlot(placement, JsonParser.parseString("""{"name": "applovin", "uuid": "net-applovin-native", "priority": 0,
            "parameters": {"type": "native", "placement_id": "al-native-1", "cache_time": 600}}""").asJsonObject)
        val list = FrameLayout(activity)
        activity.setContentView(list)
        val adapter = FeedTransactionListAdapter(activity)
        val row = adapter.createViewHolder(list, adapter.getItemViewType(5))
        list.addView(row.itemView)

        adapter.bindViewHolder(row, 5)
        waitUntil { find(row.itemView, MaxNativeAdView::class.java) != null }

        val ad = find(row.itemView, MaxNativeAdView::class.java)!!
        assertEquals("Ad", ad.findViewById<TextView>(R.id.title_text_view).text)
        assertEquals(placement, server.records("admixes_ad_request").last()["adSlot"].asString)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Runs the main looper (and its clock) until the condition holds, while background threads work. */
    private fun waitUntil(condition: () -> Boolean) = check(idleUntil(Duration.ofMillis(50), condition)) { "timed out" }
}
