/*
 * Adds a camera button to the lock screen row and, on tap, starts a still-image camera in the way
 * that suits the keyguard state. render builds the ImageView, styles it and attaches it to the
 * shared container inside the main dispatcher, then disables it when the device reports no camera
 * feature. openCamera chooses between the secure camera intent, which can run over the lock
 * screen, and the normal one, which needs the keyguard dismissed first.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.app.Activity
import android.app.KeyguardManager
import android.app.KeyguardManager.KeyguardDismissCallback
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.style
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CameraLockscreenItem : LockscreenItem {

    /**
     * A new view is created on each render call; the field stays null until render runs.
     */
    private var cameraButton: ImageView? = null

    /**
     * Requires icons.activity and icons.container to be set, since the !! throws otherwise; all
     * view changes run inside withContext(Dispatchers.Main) whatever dispatcher calls render.
     */
    override suspend fun render(icons: AbstractLockscreenIcons) {
        val activity = icons.activity!!
        val container: ViewGroup = icons.container!!

        cameraButton = ImageView(activity)
        val packageManager = activity.packageManager
        withContext(Dispatchers.Main) {
            cameraButton?.let {
                style(it)
                it.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_photo_camera_24_dp))
                it.visibility = View.VISIBLE
                container.addView(it)
            }
            cameraButton?.setOnClickListener {
                openCamera(activity)
            }
            if (cameraButton != null) {
                // INVISIBLE hides the button but keeps its slot in the row, and isEnabled = false
                // stops taps from reaching openCamera.
                if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    DILog.d(FirstScreenOverlayActivity.TAG, "lock screen: no camera")
                    cameraButton!!.visibility = View.INVISIBLE
                    cameraButton!!.isEnabled = false
                } else {
                    DILog.d(FirstScreenOverlayActivity.TAG, "lock screen: have camera")
                }
            }
        }
    }

    /**
     * Nothing to undo here, as this item adds only the button to the shared container and no
     * overlay.
     */
    override fun hide() {

    }

    fun openCamera(activity: Activity) {
        val cameraIntentSecure = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE)
        val cameraIntent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
        FirebaseEvents.sendEventStartCamera()
        // For these packages the secure intent is started straight away, without asking the user
        // to unlock.
        val optimisticTypes = arrayOf(
                "com.android.camera2",
                "com.google.android.GoogleCamera",
                "com.sec.android.app.camera"
        )
        // check if the lockscreen is on
        val myKM = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // resolveActivity returns null when no installed app handles the secure action, which
        // sends a locked device to the plain-camera branch.
        val componentNameSecure = cameraIntentSecure.resolveActivity(activity.packageManager)
        if (myKM.isKeyguardLocked && componentNameSecure != null) {
            // check optimistic types
            if (optimisticTypes.contains(componentNameSecure.packageName)) {
                activity.startActivity(cameraIntentSecure)
                return
            }

            // requestDismissKeyguard exists from API 26; the callback starts the normal camera
            // only after a successful dismissal, so a cancelled or failed unlock opens nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                myKM.requestDismissKeyguard(activity, object: KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        activity.startActivity(cameraIntent)
                        super.onDismissSucceeded()
                    }
                })
            } else {
                // The one package named here gets the normal intent, and every other package gets
                // the secure one.
                Util.unlock(activity, if (componentNameSecure.packageName == "com.huawei.camera") cameraIntent else cameraIntentSecure)
            }
        } else if (cameraIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(cameraIntent)
        }
    }
}
