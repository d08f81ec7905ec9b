/*
 * Page shown on completion of a rewarded video, with an MREC ad and two buttons that both leave
 * through FlowStack.goBack. Each way out, whether either button or onGoBack, calls
 * notifyDialogWasClosed, which passes the event to the optional Callback. The callback is set in
 * newInstance and cleared in onDestroy, so no notification reaches it after the fragment is
 * destroyed.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.DialogRewardedVideoCompletedBinding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums

class DialogRewardedVideoCompleted : SmoreFragmentWithBannerAndMrecAds() {
    private lateinit var _layoutBinding: DialogRewardedVideoCompletedBinding

    private val layoutBinding: DialogRewardedVideoCompletedBinding
        get() = _layoutBinding

    /**
     * Nullable: when it is null, closing the page notifies no one.
     */
    var mCallback: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _layoutBinding = DialogRewardedVideoCompletedBinding.inflate(inflater, container, false)
        val root = layoutBinding.root

        layoutBinding.dialogRewardedVideoMore.setOnClickListener {
            // Navigation happens first, and the callback is told afterwards.
            FlowStack.goBack()
            notifyDialogWasClosed()
        }
        layoutBinding.dialogRewardedVideoClose.root.setOnClickListener {
            FlowStack.goBack()
            notifyDialogWasClosed()
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adContainer = view.findViewById<View>(R.id.fragment_rewarded_video_completed_ad)
        // The view with this id must be a ViewGroup, or the cast throws.
        showSingleMrecAd(adContainer as ViewGroup, AdEnums.Placement.RV_COMPLETION_PAGE)
    }

    /**
     * Back navigation reports the close to the callback in the same way as the two buttons.
     */
    override fun onGoBack() {
        notifyDialogWasClosed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCallback = null
    }

    private fun notifyDialogWasClosed() {
        mCallback?.closedDialog()
    }

    /**
     * A fun interface, so callers can pass a lambda to newInstance.
     */
    fun interface Callback {
        fun closedDialog()
    }

    companion object {

        fun newInstance(callback: Callback?): DialogRewardedVideoCompleted {
            val dialog = DialogRewardedVideoCompleted()
            dialog.mCallback = callback
            return dialog
        }
    }
}
