package com.syverex.SmoreApp.helpers

import android.app.Activity
import android.view.Gravity
import androidx.annotation.StringRes
import com.eltedex.flowstack.FlowDialogFragment
import com.eltedex.flowstack.FlowStack
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA
import com.syverex.SmoreApp.fragments.FeedbackFragment
import org.joda.time.LocalDate
import org.joda.time.Months
import timber.log.Timber

/**
 * Manages displaying the App Reviews. this class is responsible to determine if the app reviews
 * flow should be displayed and manages the flows and all the related operations
 */
object AppReviewController {

    private val reviewManager: ReviewManager by lazy {
        ReviewManagerFactory.create(Smore.getInstance().applicationContext)
    }

    /**
     * Start the app review flow.
     * In this flow an initial question is first showed to the user asking if he loves the app,
     * if he doesn't we ask to send us do feedback if he is open to it.
     * If the user loves the app we try to launch the in app generic reviews flow that will provide
     * some results to the user.
     * @param activity The current activity to launch the flow
     * @param appReviewFlowCallBack, The callback that will be called when all the flow is completed.
     */
    fun startAppReviewFlow(activity: Activity, appReviewFlowCallBack: AppReviewFlowCallback) {
        // The caller gets one appReviewEnded call per run; false is sent only from here, when no
        // dialog is shown at all.
        if (!canDisplayAppReviewFlow()) {
            appReviewFlowCallBack.appReviewEnded(false)
            Timber.d("App Reviews flow disabled")
            return
        }

        val askCurrentLoveQuestion =
            DialogFactory.createAppReviewDialog(
                title = Smore.getInstance().getString(R.string.first_app_review_flow_dialog_title),
                description = Smore.getInstance()
                    .getString(
                        R.string.first_app_review_flow_dialog_description,
                        Smore.getInstance().getString(R.string.app_name)
                    ),
                onConfirm = Runnable {
                    gotToPromptLeaveReview(activity, appReviewFlowCallBack)
                    FirebaseEvents.sendEventPromptFirstQuestionYesClicked()
                },
                onCancel = Runnable {
                    goToPromptSendFeedback(activity, appReviewFlowCallBack)
                    FirebaseEvents.sendEventPromptFirstQuestionNoClicked()
                }
            )

        FlowStack.goTo(askCurrentLoveQuestion)

        FirebaseEvents.sendEventPromptFirstQuestionShown()
    }

    private fun gotToPromptLeaveReview(activity: Activity, callback: AppReviewFlowCallback) {
        val preReviewDialog = DialogFactory.createAppReviewDialog(
            title = R.string.pre_in_app_review_dialog_title,
            onConfirm = Runnable {
                FirebaseEvents.sendEventPromptLeaveReviewYesClicked()
                startInAppReviewFlow(activity, callback)
            },
            onCancel = Runnable {
                // Declining still records the prompt date, which starts the wait before the flow
                // can be offered again.
                updateLastDateTimePrompt()
                callback.appReviewEnded(true)
                FirebaseEvents.sendEventPromptLeaveReviewNoClicked()
            })

        FlowStack.goTo(preReviewDialog)

        FirebaseEvents.sendEventPromptLeaveReviewShown()
    }

    private fun goToPromptSendFeedback(activity: Activity, callback: AppReviewFlowCallback) {
        val preFeedbackDialog = DialogFactory.createAppReviewDialog(
            title = Smore.getInstance().getString(R.string.pre_feedback_dialog_title),
            description = Smore.getInstance().getString(
                R.string.pre_feedback_dialog_description,
                Smore.getInstance().getString(R.string.app_name)
            ),
            onConfirm = Runnable {
                // The date is recorded and the flow ends only when FeedbackFragment invokes this
                // lambda, not when the fragment opens.
                FlowStack.goTo(FeedbackFragment.newInstance {
                    FirebaseEvents.sendEventPromptSendFeedbackYesClicked()
                    updateLastDateTimePrompt()
                    callback.appReviewEnded(true)
                })
            },
            onCancel = Runnable {
                FirebaseEvents.sendEventPromptySendFeedbackNoClicked()
                updateLastDateTimePrompt()
                callback.appReviewEnded(true)
            }
        )

        FlowStack.goTo(preFeedbackDialog)

        FirebaseEvents.sendEventPromptSendFeedbackShown()
    }

    private fun startInAppReviewFlow(activity: Activity, callback: AppReviewFlowCallback) {
        // This is a two-step Play review: first request a ReviewInfo, then launch with it. Every
        // branch ends by calling the callback, so the caller is never left waiting.
        reviewManager.requestReviewFlow()
            .addOnCompleteListener { taskRequestFlow ->
                if (taskRequestFlow.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = taskRequestFlow.result
                    val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener {
                        // The flow has finished; no matter the result, we continue our app flow.
                        Timber.d("App Review flow ended with result: %s", it.isSuccessful)
                        // A successful task does not tell whether the review dialog appeared or
                        // was submitted. On failure the date stays unchanged, so the flow can be
                        // offered again.
                        if (it.isSuccessful) updateLastDateTimePrompt()
                        callback.appReviewEnded(true)
                    }
                } else {
                    // There was some problem, continue regardless of the result.
                    Timber.e(
                        taskRequestFlow.exception,
                        "App Review flow failed with exception %s",
                        taskRequestFlow.exception?.message
                    )
                    // The request failed, so the date is not recorded and the next check can allow
                    // the flow again.
                    callback.appReviewEnded(true)
                }
            }
    }


    /**
     * Only the date is kept, so repeated prompts on the same day store the same value.
     */
    fun updateLastDateTimePrompt() {
        Smore.getInstance().localStore.setLastAppReviewedPromptShown(LocalDate.now())
    }

    /**
     * Evaluates whether the app review flow should be displayed
     * @return true if the app reviews flow can be displayed, false otherwise.
     */
    fun canDisplayAppReviewFlow() =
        areAppReviewsEnabled() && enoughTimeHasPassedSinceLastPrompt()

    /**
     * Evaluates if the app review prompt has been remotely enabled
     * @return true if the app reviews has been enabled, false otherwise.
     */
    private fun areAppReviewsEnabled(): Boolean {
        return Smore.getInstance().settings.getAppReviewsEnabled()
    }

    /**
     * Evaluates if the app review prompt can be display based on the current month and the last
     * time the prompt was shown
     * @return true if it is okay to display the app reviews flow, false otherwise.
     */
    private fun enoughTimeHasPassedSinceLastPrompt(): Boolean {
        val lastTimeAppReviewPromptShown = Smore.getInstance().localStore.lastAppReviewPromptShown
        val timeIntervalInMonthsInBetween =
            Smore.getInstance().settings.getAppReviewIntervalInMonths()
        // monthsBetween counts whole months. With the last prompt on March 10 and an interval of
        // 3, June 9 gives 2 and is refused, while June 10 gives 3 and is allowed. An interval of 0
        // or less always passes.
        return Months.monthsBetween(lastTimeAppReviewPromptShown, LocalDate.now()).months >=
                timeIntervalInMonthsInBetween
    }

    /**
     * Object to create dialogs related with the app reviews flows.
     */
    private object DialogFactory {
        /**
         * Creates an app review dialog with the common attributes, title, description, ok button, cancel button
         * @param title The Title Id of the dialog
         * @param description Optional description Id of the dialog.
         * @return The instance of the created dialog.
         */
        fun createAppReviewDialog(
            @StringRes title: Int,
            @StringRes description: Int? = null,
            onConfirm: Runnable,
            onCancel: Runnable
        ) =
            createAppReviewDialog(
                title = Smore.getInstance().getString(title),
                description = description?.let { Smore.getInstance().getString(it) },
                onConfirm = onConfirm,
                onCancel = onCancel
            )

        /**
         * Creates an app review dialog with the common attributes, title, description, ok button, cancel button
         * @param title The Title text of the dialog
         * @param description Optional description text of the dialog.
         * @return The instance of the created dialog.
         */
        fun createAppReviewDialog(
            title: String,
            description: String? = null,
            onConfirm: Runnable,
            onCancel: Runnable
        ): FlowDialogFragment {
            val dialog = DialogAlertFragmentA.newInstance(
                title,
                description,
                Gravity.CENTER,
                onConfirm,
                onCancel
            ).apply {
                setOkText(Smore.getInstance().getString(R.string.yes))
                setCancelText(Smore.getInstance().getString(R.string.no))
                // The dialog cannot be dismissed without Yes or No, so onConfirm or onCancel
                // always runs and the flow always reaches its callback.
                isCancelable = false
            }
            return dialog
        }
    }
}
