/*
 * Drives a home screen whose concrete layout comes from subclasses through the abstract view
 * properties. newInstance picks the page and attaches a HomePresenter, which must happen before
 * onResume because the points refresh reads the lateinit presenter. Every resume runs
 * onResumeActions, which refreshes the points, shows any pending login snackbar, may show the
 * first-ad modal once, and syncs the snooze banner. Snooze LiveData observed from onViewCreated
 * re-runs the same banner check whenever the snooze state changes.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.valnevio.tapresearch.TapResearchHelper
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.google.android.material.snackbar.Snackbar
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.ColorHelper
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.DateHelper
import com.syverex.SmoreApp.helpers.Notifications
import com.syverex.SmoreApp.helpers.Snooze
import com.syverex.SmoreApp.presenter.HomePresenter
import java.util.Date
import java.util.Locale

@StabilityInferred(parameters = 0)
abstract class AbstractHomeFragment : SmoreFragmentWithBannerAndMrecAds() {

    /**
     * Reading this before newInstance assigns it throws UninitializedPropertyAccessException.
     */
    @State
    lateinit var presenter: HomePresenter

    private var referralsNotificationSnackbar: Snackbar? = null

    /**
     * A null view means the subclass layout lacks it, and the related updates are simply skipped.
     */
    abstract val snoozeView: View?

    abstract val snoozeResumeView: View?

    abstract val pointsTextView: TextView?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to the fragment lifecycle rather than the view lifecycle, which is
        // why checkSnooze first returns when view is null.
        Smore.getInstance().snooze.liveData.observe(this) { checkSnooze() }
    }

    companion object {
        fun newInstance(): AbstractHomeFragment {
            val newHomePage = DifferentialNavigator.getHomePage()

            // The presenter receives the same page it is attached to, so both sides hold a
            // reference to each other.
            newHomePage.presenter = HomePresenter(Smore.getInstance().appUser, newHomePage)
            return newHomePage
        }
    }

    override fun onResume() {
        super.onResume()

        mainActivity.focusHomeInBottomNavigationView()
        onResumeActions()
    }

    /**
     * Actions that should be run when we navigate back to the page (because we click on it, or because we navigate back to it.)
     * Annotated with @VisibleForTesting so tests can call it directly.
     */
    @VisibleForTesting
    fun onResumeActions() {
        updateDisplayedPoints()
        checkLoginSnackbarAvailability()
        checkIfShouldShowFirstAdImpressionModal()
        checkSnooze()

        // Preload Tap Research Survey Wall
        TapResearchHelper.preloadSurveyWall()
    }

    open fun updateDisplayedPoints() {
        // The display is only updated from the presenter's callback, so points appear once the
        // presenter has finished its update.
        presenter.updatePoints {
            this.showPoints()
            mainActivity?.setOverlayEnabled()
        }
    }

    protected fun showPoints() {
        // Without a user or identity the text keeps its old value, but the notifications below are
        // still cancelled.
        val identity = Smore.getInstance().appUser?.identity
        identity?.let {
            pointsTextView?.text =
                String.format(Locale.US, "%d", it.pointCount)
        }

        // Three notifications are cancelled by id each time points are shown.
        Notifications.cancelNotification(6)
        Notifications.cancelNotification(1)
        Notifications.cancelNotification(2)
    }

    private fun checkLoginSnackbarAvailability() {
        Smore.getInstance().loginSnackbar?.let {
            // While another snackbar is showing, the message is not cleared, so it waits for a
            // later resume.
            if (CommonTools.getInstance().snackbarIsNotDisplayed()) {
                val snackbar =
                    Snackbar.make(CommonTools.getInstance().getmContainer(), it, Snackbar.LENGTH_LONG)
                snackbar.view.setBackgroundColor(ColorHelper.get(R.color.app_highlight_color))
                snackbar.setActionTextColor(ColorHelper.get(R.color.white))
                snackbar.show()
                Smore.getInstance().clearLoginSnackbar() //clear right away
            }
        }
    }

    private fun checkIfShouldShowFirstAdImpressionModal() {
        val smore = Smore.getInstance()
        if (smore.localStore.shouldDisplayFirstAdImpressionModal) {
            // Thirty hours since the first impression clears the flag silently, while five hours
            // clears it and shows the modal. Exactly 24 still shows it, and either branch leaves
            // the flag false, so the modal appears at most once.
            if (DateHelper.hoursDifferenceAbs(
                    smore.localStore.firstAdImpressionDate, Date()
                ) > 24
            ) { //more than 24h since the first ad impression: drop the modal without showing it

                smore.localStore.shouldDisplayFirstAdImpressionModal = false
            } else {

                smore.localStore.shouldDisplayFirstAdImpressionModal = false

                val bodyMessage =
                    getString(R.string.first_ad_modal_message, smore.settings.dailyUsagePoints.toString())

                val dialog: DialogAlertFragmentA = DialogAlertFragmentA.newInstance(
                    getString(R.string.first_ad_modal_title),
                    bodyMessage,
                    Gravity.CENTER,
                    {},
                    null)

                FlowStack.goTo(dialog)
            }
        }
    }

    private fun checkSnooze() {
        if (view == null) {
            return
        }

        // Visibility changes only when it disagrees with the snooze state, and the resume listener
        // is attached only on the switch to visible.
        snoozeView?.let { s ->
            if (s.visibility == View.VISIBLE) {
                if (!Snooze.getInstance().isSnoozed) {
                    s.visibility = View.GONE
                }
            } else {
                if (Snooze.getInstance().isSnoozed) {
                    s.visibility = View.VISIBLE

                    snoozeResumeView?.setOnClickListener {
                        Snooze.getInstance().stopSnooze(true)
                        // Re-checking right away hides the banner without waiting for the LiveData
                        // observer.
                        checkSnooze()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideReferFriendsNotificationSnackBar()

    }

    private fun hideReferFriendsNotificationSnackBar() {
        referralsNotificationSnackbar?.let {
            // The field is reset only when the snackbar was shown or queued.
            if (it.isShownOrQueued) {
                it.dismiss()
                referralsNotificationSnackbar = null
            }
        }
    }

    private fun getInBrainSurveys() {
    }
}
