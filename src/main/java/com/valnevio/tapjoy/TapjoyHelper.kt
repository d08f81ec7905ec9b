/*
 * Wraps the Tapjoy SDK so it connects, registers the signed-in user's ID, and then prefetches and
 * shows an offerwall placement or fills a discovery view. Each public entry point goes through
 * connectToTapjoy. When already connected with a user set, it runs the continuation at once.
 * Otherwise it starts a connect, and the connect listener sets the user ID before running that
 * continuation and any queued ones. The object shares the weak activity reference, the current
 * placement, the callback queue and two atomic flags across calls. loadOfferwall races the
 * placement callbacks against a five-second timeout.
 */
package com.valnevio.tapjoy

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.valnevio.util.ProgressDialog
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJOfferwallDiscoverListener
import com.tapjoy.TJOfferwallDiscoverView
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.Tapjoy
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Hashtable
import java.util.concurrent.atomic.AtomicBoolean

object TapjoyHelper {

    /**
     * Weak so this singleton does not keep the activity alive. It is set only by
     * initTapjoyOfferwall; if it is unset or collected, loadOfferwall shows no dialog.
     */
    private var activityRef: WeakReference<Activity>? = null

    private const val OFFERWALL_PLACEMENT = "Offerwall"

    /**
     * The most recently requested placement. It is reused while its content is ready, shown by
     * loadOfferwall on success, and refreshed after dismissal.
     */
    private var offerwallPlacement: TJPlacement? = null

    /**
     * Continuations from callers that arrived while a connect was already running; they run only
     * after the user ID is set.
     */
    private val connectionCallbacks = ArrayList<() -> Unit>()
    /**
     * True from the start of a connect until the user-ID result or a connect failure, so only one
     * connect runs at a time.
     */
    private val isConnecting = AtomicBoolean(false)

    /**
     * Set to true only after the user ID succeeds and never reset here; while false, every call
     * goes down the connect path.
     */
    private var isUserSet: AtomicBoolean = AtomicBoolean(false)

    /**
     * Runs before each connect attempt so the SDK has these privacy values at connect time.
     */
    private fun setPrivacyPolicy() {
        val policy = Tapjoy.getPrivacyPolicy()

        // Set subject to GDPR flag to false
        policy.setSubjectToGDPR(false)
        // Set user consent to be true
        policy.setUserConsent("1")
        // Set user is below consent age to be false
        policy.setBelowConsentAge(false)
        // Set User Privacy String
        policy.setUSPrivacy("1YYY")
    }

    /**
     * An empty table, so connect gets no extra options.
     */
    private fun generateConnectionFlags(): Hashtable<String, Any> = Hashtable()

    private fun connectToTapjoy(onConnected: (() -> Unit)? = null) {
        if (!Tapjoy.isConnected() || !isUserSet.get() || isConnecting.get()) {
            // getAndSet claims the connect atomically: only the caller that flips it from false to
            // true continues, and the others queue and return.
            if (isConnecting.getAndSet(true)) {
                onConnected?.let { connectionCallbacks.add(it) }
                return
            }
            // Drops leftovers from an earlier failed attempt, since the failure paths neither run
            // nor clear the queue. The claiming caller's own continuation travels through the
            // listener instead of the queue.
            connectionCallbacks.clear()

            setPrivacyPolicy()

            Tapjoy.connect(
                Smore.getInstance(),
                Smore.getInstance().settings.tapjoyOfferwallSdkKey,
                generateConnectionFlags(),
                TapjoyConnectListener(onConnected)
            )
        } else {
            // Fast path when connected, the user is set and no connect is running.
            onConnected?.invoke()
        }
    }

    private fun setTapjoyUserID(userId: String, onConnected: (() -> Unit)? = null) {
        Tapjoy.setUserID(userId, object : TJSetUserIDListener {
            override fun onSetUserIDSuccess() {
                isUserSet.set(true)
                FirebaseEvents.sendEventTapjoyStatus("success_user_id")
                // Cleared before the callbacks run, so a callback that calls connectToTapjoy again
                // takes the fast path instead of queueing.
                isConnecting.set(false)
                onConnected?.invoke()
                // The queue is not emptied here; it is cleared at the next connect attempt.
                connectionCallbacks.iterator().forEach {
                    it.invoke()
                }
            }

            // Neither the continuation nor the queue runs. isUserSet stays false, so the next call
            // reconnects.
            override fun onSetUserIDFailure(reason: String?) {
                FirebaseEvents.sendEventTapjoyStatus("failed_user_id")
                Timber.d("Not able to set Tapjoy User ID: %s", reason)
                isConnecting.set(false)
            }
        })
    }

    /**
     * When remote config disables the offerwall, this returns without calling the callback, and
     * loadOfferwall's timeout reports the error.
     */
    private fun requestOfferwall(callback: TapjoyRequestCallback?) {
        if (!FirebaseRemoteConfigHelper.isTapjoyOfferwallEnabled) {
            return
        }
        connectToTapjoy {
            // A ready placement is reused without a new request.
            if (offerwallPlacement != null && offerwallPlacement!!.isContentReady) {
                callback?.onSuccess()
                return@connectToTapjoy
            }

            /*
             * The request for the placement will retrieve a response
             * Create the TJPlacement object and set the listener to retrieve the content
             */
            val listener = object : TJPlacementListener {
                // Makes onSuccess fire at most once per listener and suppresses later errors,
                // because this listener stays attached across re-requests after dismissal.
                private var readyDelivered = false

                override fun onRequestSuccess(placement: TJPlacement?) {
                    Timber.d("onRequestSuccess")
                    FirebaseEvents.sendEventTapjoyStatus("request_success")

                    // if an offer is not available, then handle this with a callback function
                    if (placement != null && !placement.isContentAvailable && !readyDelivered) {
                        callback?.onError()
                    }
                }

                override fun onRequestFailure(placement: TJPlacement?, error: TJError?) {
                    Timber.d("onRequestFailure")
                    FirebaseEvents.sendEventTapjoyOfferWallError("Failed requesting an offerwall placement ${error?.message}")
                    if (!readyDelivered) {
                        callback?.onError()
                    }
                }

                override fun onContentReady(placement: TJPlacement?) {
                    Timber.d("onContentReady")
                    FirebaseEvents.sendEventTapjoyStatus("content_ready")
                    if (!readyDelivered) {
                        readyDelivered = true
                        callback?.onSuccess()
                    }
                }

                override fun onContentShow(placement: TJPlacement?) {
                    Timber.d("onContentShow")
                    FirebaseEvents.sendEventTapjoyStatus("content_shown")
                }

                override fun onContentDismiss(placement: TJPlacement?) {
                    Timber.d("onContentDismiss")
                    FirebaseEvents.sendEventTapjoyStatus("content_dismissed")
                    // Prefetches again so the next loadOfferwall can take the ready path;
                    // readyDelivered is already true, so no stale callback fires.
                    offerwallPlacement?.requestContent();
                }

                override fun onPurchaseRequest(placement: TJPlacement?, request: TJActionRequest?, productId: String?) {
                }

                override fun onRewardRequest(placement: TJPlacement?, request: TJActionRequest?, itemId: String?, quantity: Int) {
                }

                override fun onClick(placement: TJPlacement) {}
            }

            // Requests content for the an offerwall placement.
            offerwallPlacement = Tapjoy.getPlacement(OFFERWALL_PLACEMENT, listener)
            // Replaces any previous placement; its listener is the new one built above.
            offerwallPlacement?.requestContent()
        }
    }

    @JvmStatic
    fun initTapjoyOfferwall(activity: Activity?) {
        activity?.let {
            activityRef = WeakReference(activity)
            Tapjoy.setActivity(it)
        }

        requestOfferwall(null)
    }

    @JvmStatic
    fun loadOfferwall(callback: TapjoyCallback) {
        var progressDialog: ProgressDialog? = null

        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            progressDialog?.dismiss()
            callback.onError()
        }
        // If no placement result arrives within 5000 ms, the runnable dismisses the dialog and
        // reports onError.
        handler.postDelayed(runnable, 5000)

        // The runnable reads the variable when it runs, so it sees the dialog created here even
        // though the timeout was posted first.
        activityRef?.get()?.let {
            progressDialog = ProgressDialog().showDialog(it)
        }

        requestOfferwall(object : TapjoyRequestCallback {
            override fun onError() {
                handler.removeCallbacks(runnable)
                progressDialog?.dismiss()
                callback.onError()
            }

            override fun onSuccess() {
                handler.removeCallbacks(runnable)
                progressDialog?.dismiss()
                offerwallPlacement?.showContent()
            }
        })
    }

    /**
     * With an empty remote-config placement name, nothing happens and the view's visibility is
     * left unchanged.
     */
    fun loadHomePlacement(discoveryView: TJOfferwallDiscoverView) {

        val homePlacement = FirebaseRemoteConfigHelper.getTapjoyHomePlacement()

        if (homePlacement.isNotEmpty()) {
            discoveryView.visibility = View.VISIBLE

            connectToTapjoy {
                discoveryView.setListener(object : TJOfferwallDiscoverListener {
                    override fun requestSuccess() {
                        Timber.i("Tapjoy requestSuccess")
                        FirebaseEvents.sendEventTapjoyHomePlacementStatus("success")
                    }

                    override fun requestFailure(tjError: TJError) {
                        Timber.i("Tapjoy requestFailure: %s", tjError.message)
                        FirebaseEvents.sendEventTapjoyHomePlacementStatus("failure")
                    }

                    override fun contentReady() {
                        Timber.d("Tapjoy contentReady")
                        FirebaseEvents.sendEventTapjoyHomePlacementStatus("ready")
                    }

                    override fun contentError(tjError: TJError) {
                        Timber.d("Tapjoy contentError %s", tjError.message)
                        FirebaseEvents.sendEventTapjoyHomePlacementStatus("error")
                    }
                })

                // Posted to the main looper so the view request runs there, whichever thread runs
                // the continuation.
                Handler(Looper.getMainLooper()).post {
                    discoveryView.requestContent(Smore.getInstance(), homePlacement)
                }
            }
        }
    }

    /**
     * The contract between requestOfferwall and loadOfferwall: exactly one of these methods is
     * expected per request, guarded by readyDelivered.
     */
    private interface TapjoyRequestCallback {
        fun onSuccess()
        fun onError()
    }

    /**
     * Carries the claiming caller's continuation from connect into setTapjoyUserID.
     */
    private class TapjoyConnectListener(private val callback: (() -> Unit)?) : TJConnectListener {
        override fun onConnectSuccess() {
            Timber.d("Tapjoy Connected Successfully")
            FirebaseEvents.sendEventTapjoyStatus("success_connect")

            // The user ID must be set before the connection is usable
            setTapjoyUserID(
                Smore.getInstance().session.getUserSessionOrEmpty().userId,
                callback
            )
        }

        override fun onConnectFailure() {
            FirebaseEvents.sendEventTapjoyStatus("failed_connect")
            Timber.e("Tapjoy Not Connected")
            // Clearing the flag lets a later call retry; queued callbacks are not run and are
            // cleared on that retry.
            isConnecting.set(false)
        }
    }
}
