/*
 * Starts the Fyber SDK once per process, after the user identity LiveData emits and a Fyber app id
 * is configured. It keeps a weak reference to the hosting BaseMainActivity so that later offer
 * wall requests can show a progress dialog on it. loadFyberOfferwall requests an offer wall and
 * routes each SDK outcome to a FyberCallback, dismissing the dialog first and logging analytics
 * events on failure. Calling initFyberOfferwall before loading is what makes the dialog appear.
 * When any BaseMainActivity stops, the activity reference is cleared.
 */
package com.valnevio.fyber

import android.app.Activity
import android.content.Intent
import com.valnevio.livedata.earn.EarnTypes
import com.valnevio.util.ActivityLifecyclesEx
import com.valnevio.util.ProgressDialog
import com.fyber.Fyber
import com.fyber.ads.AdFormat
import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.RequestError
import com.fyber.utils.FyberLogger
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.livedata.identity
import java.lang.ref.WeakReference
import timber.log.Timber

object FyberHelper {
    /**
     * A weak reference so the activity can still be garbage collected; when it is null or cleared,
     * loads show no dialog.
     */
    private var currentActivity: WeakReference<BaseMainActivity>? = null
    /**
     * Identity can emit many times, so this flag stops repeat SDK starts.
     */
    private var isFyberInitialized : Boolean = false

    /**
     * Initializes Fyber once the user identity is available.
     */
    @JvmStatic
    fun initFyberOfferwall(activity: BaseMainActivity) {
        if (!EarnTypes.Fyber.isEnabled()) return

        // Keeps the first live activity; a different activity passed later does not replace it.
        if (currentActivity?.get() == null)
            currentActivity = WeakReference(activity)

        FyberLogger.enableLogging(false)
        // Fires on each identity emission while the activity is active. A null app id skips the
        // start, so a later emission can retry.
        identity().observe(activity, { identity ->
            Smore.getInstance().settings.fyberOfferwallAppId?.let { appId ->
                if (!isFyberInitialized) {
                    Fyber
                            .with(appId, activity)
                            .withUserId(identity.uuid)
                             .withSecurityToken(Smore.getInstance().settings.fyberOfferwallToken)
                            .start()
                    Timber.d("initFyberOfferwall: ")
                    isFyberInitialized = true
                }
            }
        })

        // Each call registers a fresh listener. It unregisters itself on the first
        // BaseMainActivity stop and drops the reference.
        Smore.getInstance().registerActivityLifecycleCallbacks(object: ActivityLifecyclesEx() {
            override fun onActivityStopped(activity: Activity) {
                if (activity is BaseMainActivity) {
                    Smore.getInstance().unregisterActivityLifecycleCallbacks(this)
                    currentActivity = null
                }
            }
        })
    }

    @JvmStatic
    fun loadFyberOfferwall(callback: FyberCallback) {
        // Stays null without an activity, making every dismiss a no-op.
        var progress: ProgressDialog? = null
        currentActivity?.get()?.let {
            progress = ProgressDialog().showDialog(it)
        }
        OfferWallRequester.create(object : RequestCallback {
            override fun onAdAvailable(intent: Intent?) {
                progress?.dismiss()
                // A null intent dismisses the dialog but calls neither callback method.
                intent?.let { callback.onSuccess(it) }
            }

            override fun onAdNotAvailable(format: AdFormat?) {
                progress?.dismiss()
                FirebaseEvents.sendEventFyberOfferWallNoAds()
                callback.onError()
            }

            override fun onRequestError(requestError: RequestError?) {
                progress?.dismiss()
                FirebaseEvents.sendEventFyberOfferWallError(requestError?.name())
                callback.onError()
            }
        }).request(Smore.getInstance())
    }

}
