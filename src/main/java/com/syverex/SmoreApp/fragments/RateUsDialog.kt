/*
 * Shows a dialog that asks the user to rate the app. A rating of 4 or more marks the app as rated
 * and opens its store listing. A lower rating records the time of the low score and swaps the
 * rating bar for tag buttons, whose labels come from a comma-separated settings value; tapping a
 * tag sends a low-score event and closes the dialog. The companion's showRateUsDialogIfNeeded
 * pushes a new instance through FlowStack only when every gating check passes.
 */
package com.syverex.SmoreApp.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.eltedex.flowstack.FlowStack
import com.google.android.material.button.MaterialButton
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.DialogRateUsBinding
import com.syverex.SmoreApp.helpers.AppEventsSharedPreferences
import com.syverex.SmoreApp.helpers.FirebaseEvents

class RateUsDialog : SmoreDialogFragment() {
    private var _binding : DialogRateUsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogRateUsBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.dialogOverlayHeading.text = getString(R.string.how_much_you_enjoy_using_app, getString(R.string.app_name))

        isCancelable = true
        // Back press can still cancel the dialog because isCancelable is true, but touches outside
        // it are ignored.
        requireDialog().setCanceledOnTouchOutside(false)
        // Enables the button for any rating above zero and disables it again if the rating returns
        // to zero.
        binding.appRating.setOnRatingBarChangeListener { _, rating, _ ->
            binding.rateUsButton.isEnabled = rating > 0
        }

        binding.rateUsButton.setOnClickListener {
            val rating = binding.appRating.rating
            // Ratings of 4.0 and above count as high; for example, 3.5 takes the low-score branch.
            if (rating >= 4) {
                AppEventsSharedPreferences.setAppRated()
                openAppRating(requireContext())
                dismiss()
            } else {
                AppEventsSharedPreferences.updateLastRateUsDialogLowScore()
                showTagsToUser(rating)
                // Hiding the button and locking the rating bar leaves the tag buttons as the only
                // way forward, so the low-score branch runs once per dialog.
                binding.rateUsButton.visibility = View.GONE
                binding.appRating.isEnabled = false
            }
        }

        return view
    }

    private fun showTagsToUser(rating: Float) {
        // Blank entries are dropped, so "a,,b" yields two tags and an empty setting yields none.
        val tags = Smore.getInstance().settings.reviewTags.split(",").filter { it.isNotBlank() }

        // With no tags to offer, the event is sent with an empty tag and the dialog closes at
        // once.
        if (tags.isEmpty()) {
            sendLowScoreEvent(rating, "")
            dismiss()
            return
        }

        // get buttons from binding.flexBox
        val buttonsCount = tags.size
        var buttonsIndex = 0
        // The index advances for every child, so tag N labels the child at position N if that
        // child is a MaterialButton; other children are left unchanged.
        binding.flexBox.children.forEach {
            if (it is MaterialButton && buttonsIndex < buttonsCount) {
                val tagName = tags[buttonsIndex]
                it.text = tagName
                it.visibility = View.VISIBLE
                // Each listener captures its own tagName, so every button reports its own label.
                it.setOnClickListener {
                    sendLowScoreEvent(rating, tagName)
                    dismiss()
                }
            }
            buttonsIndex++
        }
        binding.flexBox.visibility = View.VISIBLE
        binding.dialogOverlayHeading.setText(R.string.what_could_be_improved)
    }

    private fun sendLowScoreEvent(rating: Float, tagName: String) {
        // Reports the rating, the chosen tag, the user's uuid, the package name and a fixed build
        // label.
        FirebaseEvents.sendLowRateUsScore(rating, tagName, Smore.getInstance().userIdentity.uuid, Smore.getInstance().packageName, "2.1.20-stingray")
    }

    companion object {
        private fun newInstance(): RateUsDialog {
            val fragment = RateUsDialog()
            return fragment
        }

        private fun hasEnoughPoints(): Boolean {
            val points = Smore.getInstance().appUser?.identity?.pointCount

            // Null points, from a missing user or identity, count as not enough; 50 passes and 49
            // fails.
            return (points != null && points >= 50)
        }

        fun showRateUsDialogIfNeeded() {
            val isPermissionsGiven = Smore.getInstance().permissionsManager.haveOverlayPermission()
            val appRated = AppEventsSharedPreferences.isAppRated()
            val isLastRateRatedInMinDays = AppEventsSharedPreferences.isEnoughDaysFromLastLowScoreDialog()

            // All five checks must hold, and && stops at the first one that fails.
            if (isPermissionsGiven && hasEnoughPoints() &&
                isLastRateRatedInMinDays &&
                !appRated &&
                FirebaseRemoteConfigHelper.getShouldShowRateAppDialog()) {

                FlowStack.goTo(newInstance())
            }
        }

        private fun openAppRating(context: Context) {
            // Tries the market scheme first and falls back to the web listing if no activity
            // handles it; a failure in the fallback is not caught.
            try {
                val marketUri = Uri.parse("market://details?id=" + context.packageName)
                val applicationIntent = Intent(Intent.ACTION_VIEW, marketUri)
                context.startActivity(applicationIntent)
            } catch (e: ActivityNotFoundException) {
                val marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                val applicationIntent = Intent(Intent.ACTION_VIEW, marketUri)
                context.startActivity(applicationIntent)
            }
        }
    }
}
