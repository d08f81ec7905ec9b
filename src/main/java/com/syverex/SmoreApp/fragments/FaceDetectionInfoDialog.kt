/*
 * Shows a dialog explaining face detection, or the camera permission when
 * isForCameraPermissionDialog is set before the view is created, with its text ending in a
 * terms-and-conditions link. The continue button posts true and the close sign posts false to
 * dialogObservable, then the dialog dismisses; callers learn the choice by observing it. In camera
 * mode the title and button text change and the dialog cannot be cancelled.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.DialogFaceDetectionNoticeBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class FaceDetectionInfoDialog : SmoreDialogFragment(), View.OnClickListener {
    private lateinit var _layoutBinding : DialogFaceDetectionNoticeBinding

    /**
     * Read in onCreateView and setTermsAndConditionsLink, so it must be set before the view is
     * created.
     */
    var isForCameraPermissionDialog = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _layoutBinding = DialogFaceDetectionNoticeBinding.inflate(inflater, container, false)

        val rootView : View = _layoutBinding.root

        // Cancelable by default; camera mode turns it off so a choice is forced.
        isCancelable = true

        if(isForCameraPermissionDialog) {
            modifyForCameraPermissions()
            isCancelable = false
        }

        _layoutBinding.dialogContinueButton.setOnClickListener(this)
        _layoutBinding.closeCameraSign.setOnClickListener(this)
        setTermsAndConditionsLink()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseEvents.sendFaceDetectionDialogOpened()
    }

    override fun onClick(view: View)
    {
        if (view.id == _layoutBinding.dialogContinueButton.id)
        {
            // postValue delivers to observers later on the main thread; any other clicked view
            // only dismisses.
            dialogObservable.postValue(true)
        }
        else if (view.id == _layoutBinding.closeCameraSign.id)
        {
            dialogObservable.postValue(false)
        }

        dismiss()
    }

    private fun setTermsAndConditionsLink()
    {
        val text = if (isForCameraPermissionDialog) {
            getString(R.string.camera_permission_explanation)
        } else {
            getString(R.string.dialog_explanation_face_detection)
        }
        val spannableString = SpannableString(text)
        // The last 18 characters of the text link to the terms and conditions
        spannableString.setSpan(URLSpan(Smore.getInstance().settings.termsAndConditionsUrl), text.length - 18,
            text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        _layoutBinding.faceDetectionPermissionDesc.text = spannableString
        // LinkMovementMethod is what makes the URLSpan respond to taps.
        _layoutBinding.faceDetectionPermissionDesc.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Holds no value until one of the two buttons is clicked.
     */
    val dialogObservable = MutableLiveData<Boolean?>()

    /**
     * Uses _layoutBinding, so it can only run after the binding is inflated in onCreateView.
     */
    fun modifyForCameraPermissions() {
        _layoutBinding.dialogContinueButton.text = getString(R.string.ok_button)

        _layoutBinding.dialogFaceDetectionHeading.text = getString(R.string.camera_permission_title)
    }
}
