package com.syverex.SmoreApp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltedex.flowstack.FlowStack
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start: the backend replacement, then the app (Smore from the manifest, in its test mode) and
 * MainActivity. On a first start the app syncs its settings, starts MainActivity again and shows its
 * first screen; the screen is saved as target/start/first-screen.png and its texts printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
    }

    private fun texts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    @Test
    fun firstStartShowsTheFirstScreen() {
        val smore = Smore.getInstance()
        TestNetwork.validate(smore)
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // SettingsUpdateWorker syncs the settings and starts MainActivity again.
        idleUntil { shadowOf(smore).peekNextStartedActivity() != null }
        assertTrue(smore.settings.data.isNotEmpty())
        val restart: Intent? = shadowOf(smore).nextStartedActivity
        assertNotNull(restart)
        val activity = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        idleUntil { FlowStack.getCurrentFragment()?.view != null }

        val first = FlowStack.getCurrentFragment()
        assertNotNull(first)
        val root = activity.window.decorView
        val shown = mutableListOf<String>()
        texts(root, shown)
        assertTrue(shown.isNotEmpty())

        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/first-screen.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen: ${first!!.javaClass.simpleName} (${file.absolutePath})")
        shown.forEach { println("  $it") }
    }
}
