package com.syverex.SmoreApp.screens

import backend.BackendServer
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.DialogRewardedVideoCompleted
import com.syverex.SmoreApp.screens.SignedInApp.Companion.idleUntil
import com.valnevio.livedata.earn.EarnTypes
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rewarded video from the earn list: the videos left from the server, an ad through the mediation, the award. */
@RunWith(RobolectricTestRunner::class)
class RewardedVideoScreenTest {
    private lateinit var server: BackendServer

    @Before fun start() { server = SignedInApp.startServer() }
    @After fun stop() { server.stop() }

    @Test
    fun watchingAVideoEndsInTheCompletedDialog() {
        val app = SignedInApp(server)
        EarnTypes.Video.click(null)
        assertTrue(app.shows("10 videos left to watch today"))

        val play = app.activity.findViewById<android.view.View>(R.id.fragment_rewarded_video_play)
        assertTrue(idleUntil { play.isEnabled })
        play.performClick()
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is DialogRewardedVideoCompleted })
    }
}
