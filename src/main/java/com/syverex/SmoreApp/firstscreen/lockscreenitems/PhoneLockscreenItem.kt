/*
 * Adds a dial button to the lock screen icon row. Tapping it opens the dialer through Util.unlock,
 * but only when some activity resolves ACTION_DIAL. On devices without the telephony feature, the
 * button stays in the row but is invisible and disabled. The item has no overlay, so hide has
 * nothing to close.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.style

class PhoneLockscreenItem : LockscreenItem {
    private var phoneButton: ImageView? = null
    private var icons: LockscreenIcons? = null
    /**
     * Like the other items, this requires a LockscreenIcons with non-null activity and container;
     * the cast and the !! calls throw otherwise.
     */
    override suspend fun render(bottomButtons: AbstractLockscreenIcons) {
        val icons = bottomButtons as LockscreenIcons
        this.icons = icons
        val activity = icons.activity!!
        val container = icons.container!!
        phoneButton = ImageView(activity)
        val phoneDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_phone_24_dp)
        val packageManager = activity.packageManager
        val noTelephone = !packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        phoneButton?.style()
        phoneButton?.setImageDrawable(phoneDrawable)
        phoneButton?.visibility = View.VISIBLE
        container.addView(phoneButton)
        phoneButton?.setOnClickListener {
            val phoneIntent = Intent(Intent.ACTION_DIAL)
            // When no app handles ACTION_DIAL, a tap does nothing and sends no event.
            if (phoneIntent.resolveActivity(activity.packageManager) != null) {
                FirebaseEvents.sendEventStartDial()
                startActivityByProxy(activity, phoneIntent, true)
            }
        }
        if (noTelephone) {
            DILog.d(FirstScreenOverlayActivity.TAG, "lock screen: no telephone")
            // INVISIBLE instead of GONE keeps the button's slot, so the other icons in the
            // container do not move. Disabling it also stops the click listener from firing.
            phoneButton?.visibility = View.INVISIBLE
            phoneButton?.isEnabled = false
        } else {
            DILog.d(FirstScreenOverlayActivity.TAG, "lock screen: have telephone")
        }
    }

    fun startActivityByProxy(activity: AppCompatActivity, intent: Intent, isUserClicked: Boolean) {
        // Passes only the activity and intent to Util.unlock.
        Util.unlock(activity, intent)
    }

    override fun hide() {
    }
}
