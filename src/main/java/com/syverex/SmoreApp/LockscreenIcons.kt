package com.syverex.SmoreApp

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.syverex.SmoreApp.firstscreen.lockscreenitems.CameraLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.NewsLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.OffersLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.PhoneLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.RecommendationsLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.SearchLockscreenItem
import com.syverex.SmoreApp.lockscreenitems.MediaPlayerLockscreenItem
import kotlinx.coroutines.launch

/**
 * The lockscreen's bottom bar: renders every item into it, and closes their panels.
 */
class LockscreenIcons(activity: AppCompatActivity, container: ViewGroup) : AbstractLockscreenIcons(activity, container) {

    val items: List<LockscreenItem> = listOf(
        CameraLockscreenItem(),
        SearchLockscreenItem(),
        NewsLockscreenItem(),
        OffersLockscreenItem(),
        RecommendationsLockscreenItem(),
        MediaPlayerLockscreenItem(),
        PhoneLockscreenItem()
    )

    /** Each item renders in its own coroutine of the activity, as some keep following their data. */
    fun render() {
        val owner = activity ?: return
        container?.removeAllViews()
        items.forEach { item ->
            owner.lifecycleScope.launch { item.render(this@LockscreenIcons) }
        }
    }

    fun hideAll() {
        items.forEach { it.hide() }
    }
}
