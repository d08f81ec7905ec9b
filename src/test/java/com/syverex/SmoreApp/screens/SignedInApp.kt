package com.syverex.SmoreApp.screens

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import backend.BackendServer
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.IFlowFragment
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService
import com.syverex.SmoreApp.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import java.net.URL

/** The screen tests: the backend replacement per test. */
abstract class ScreenTest {
    @get:Rule val backend = Backend()
    protected val server get() = backend.server

    @After fun stop() = SignedInApp.stop()
}

/**
 * A user signed up at the backend replacement and signed in on the device, and MainActivity after
 * its first settings sync (as AppStartTest starts it); screens are opened as the app pushes them.
 */
class SignedInApp(val server: BackendServer, points: Int = 0, verified: Boolean = false) {
    val smore: Smore = Smore.getInstance()
    val identity: Identity
    val activity: MainActivity
    val controller: ActivityController<MainActivity>

    init {
        TestNetwork.validate(smore)
        // Library content providers (here Picasso's, which hands it the context) start with the app; Robolectric starts none.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.syverex.SmoreApp.com.squareup.picasso")
        identity = smore.restClient.apiService
            .createIdentity("Ann", "Lee", null, null, "anon-1", "device-1").execute().body()!!.data
        smore.initializeAppUser(identity.access_token, identity, "signup") { }
        if (verified) verify()
        // Tops up to `points` (verifying earns its incentives first).
        if (points > 0) server.grantPoints(identity.uuid, "other", points - server.points(identity.uuid), "Welcome bonus")
        // A user who lets the lockscreen show (else home asks for that first); MainActivity binds its service.
        ShadowSettings.setCanDrawOverlays(true)
        val overlay = ComponentName(smore, FirstScreenOverlayService::class.java)
        val service = Robolectric.buildService(FirstScreenOverlayService::class.java).create().get()
        shadowOf(smore).setComponentNameAndServiceForBindService(overlay, service.onBind(Intent().setComponent(overlay)))
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        started += controller
        idleUntil { shadowOf(smore).peekNextStartedActivity() != null }
        // MainActivity is singleTask: the settings sync's start reaches the running one, as on a device
        // (paused, given the intent, resumed: it handles the intent on resuming).
        activity = controller.pause().newIntent(shadowOf(smore).nextStartedActivity).resume().get()
        idleUntil { FlowStack.getCurrentFragment()?.view != null }
    }

    /** Verifies the e-mail (opening the mailed link) and the phone (sending back the texted code), then refreshes the user's identity. */
    private fun verify() {
        val api = smore.restClient.apiService
        api.verifyEmail(identity.uuid, Identity().apply { email = "ann.lee@example.com" }).execute()
        URL(server.mails().last()["link"].asString).readText()
        val check = api.verifyPhone(identity.uuid, JsonObject().apply { addProperty("phone", "5550100100") }).execute().body()!!.data
        val code = server.mails().last()["message"].asString.takeLast(6)
        api.submitPhoneVerificationCode(check.uuid, JsonObject().apply { addProperty("code", code) }).execute()
        var refreshed = false
        smore.appUser.refreshIdentity { refreshed = true }
        assertTrue(idleUntil { refreshed })
    }

    /** Pushes the screen the way the app does and waits until it shows. */
    fun <T> open(fragment: T): T where T : Fragment, T : IFlowFragment {
        FlowStack.goTo(fragment)
        assertTrue(idleUntil { fragment.view != null })
        return fragment
    }

    /** The windows of the dialogs shown (newest first), then the activity's window. */
    private fun roots(): List<View> = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .mapNotNull { it.dialog?.window?.decorView }.reversed() + activity.window.decorView

    private fun visible(view: View, out: MutableList<TextView>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) visible(view.getChildAt(i), out)
    }

    private fun textViews() = mutableListOf<TextView>().also { out -> roots().forEach { visible(it, out) } }

    fun texts(): List<String> = textViews().map { it.text.toString() }

    fun shows(text: String) = idleUntil { texts().any { it.contains(text) } }

    fun expect(text: String) {
        val shows = shows(text)
        assertTrue("shows $text among ${texts()}; requests ${server.requests().takeLast(8)}", shows)
    }

    /** Taps the view that shows this text (or the nearest parent that takes taps). */
    fun click(text: String) {
        val shows = shows(text)
        assertTrue("shows $text among ${texts()}", shows)
        val shown = textViews()
        var v: View? = shown.firstOrNull { it.text.toString() == text } ?: shown.first { it.text.contains(text) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the view with this id, in the newest dialog that has one or else on the screen. */
    fun clickId(id: Int) {
        val shows = idleUntil { roots().any { it.findViewById<View>(id)?.isShown == true } }
        assertTrue("shows $id among ${texts()}", shows)
        roots().first { it.findViewById<View>(id)?.isShown == true }.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        private val started = mutableListOf<ActivityController<MainActivity>>()

        /** Ends the activities of the test (FlowStack would go on using them). */
        fun stop() {
            try {
                started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
            } finally {
                started.clear()
            }
        }

    }
}
