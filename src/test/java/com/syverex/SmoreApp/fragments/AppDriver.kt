package com.syverex.SmoreApp.fragments

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.eltedex.flowstack.FlowStack
import com.squareup.picasso.PicassoProvider
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as a new user would and drives its screens (main looper idled, 20 s deadlines). */
object AppDriver {
    fun idleUntil(what: String = "condition", condition: () -> Boolean) =
        assertTrue("timed out waiting for $what (showing ${FlowStack.getCurrentFragment()?.javaClass?.simpleName})",
            com.syverex.SmoreApp.idleUntil(Duration.ZERO, condition))

    /** The first start: settings sync, MainActivity started again, its first screen shown. */
    fun start(): MainActivity {
        val smore = Smore.getInstance()
        TestNetwork.validate(smore)
        // What the system does on a device: the lockscreen service answers the app's bind, and
        // Picasso's provider is created with the app.
        val overlay = Robolectric.buildService(FirstScreenOverlayService::class.java).create().get()
        shadowOf(smore).setComponentNameAndServiceForBindService(
            ComponentName(smore, FirstScreenOverlayService::class.java), overlay.onBind(Intent(smore, FirstScreenOverlayService::class.java)))
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.syverex.SmoreApp.com.squareup.picasso")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil("settings restart") { shadowOf(smore).peekNextStartedActivity() != null }
        return restart()
    }

    /** Builds MainActivity from the last intent the app started (a restart or a deep link). */
    fun restart(intent: Intent? = null): MainActivity {
        val next = intent ?: shadowOf(Smore.getInstance()).nextStartedActivity
        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idleUntil("first screen") { FlowStack.getCurrentFragment()?.view != null }
        return activity
    }

    /** A new user signs up on the first screen, allows the lockscreen, then opens the app again: the home screen. */
    fun signUp(): MainActivity {
        start()
        click(screen<OnboardingFirstFragment>(), com.syverex.SmoreApp.R.id.sign_button)
        screen<EnableDisplayOverOtherAppsFragment>()
        // The user allows the lockscreen in the system's overlay settings.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        return restart(Intent(Smore.getInstance(), MainActivity::class.java))
    }

    /** The item view of a RecyclerView list whose texts include [text], scrolled into view. */
    fun itemWithText(list: androidx.recyclerview.widget.RecyclerView, text: String): View {
        var found: View? = null
        idleUntil("item '$text'") {
            found = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
                list.scrollToPosition(position)
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { texts(it).contains(text) }
            }
            found != null
        }
        return found!!
    }

    fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    inline fun <reified T : Fragment> screen(): T {
        idleUntil(T::class.java.simpleName) { FlowStack.getCurrentFragment() is T && FlowStack.getCurrentFragment()!!.view != null }
        return FlowStack.getCurrentFragment() as T
    }

    fun click(fragment: Fragment, id: Int) = click(fragment.requireView(), id)

    fun click(root: View, id: Int) {
        val view = root.findViewById<View>(id)
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
