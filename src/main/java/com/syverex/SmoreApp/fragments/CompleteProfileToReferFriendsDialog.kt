/*
 * Frameless confirmation dialog: Cancel dismisses it, and Continue runs the action passed to
 * newInstance.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.syverex.SmoreApp.R

class CompleteProfileToReferFriendsDialog: SmoreDialogFragment() {
    /**
     * Assigned only in newInstance; because it is lateinit, a click on Continue before it is set
     * throws.
     */
    lateinit var continueButtonAction: Runnable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless light dialog theme with a minimum width.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_complete_profile_for_referral, container, false)

        view.findViewById<Button>(R.id.dialog_cancel).setOnClickListener { dismiss() }
        // Continue does not dismiss the dialog, so closing it is left to the action.
        view.findViewById<Button>(R.id.button_continue).setOnClickListener { continueButtonAction.run() }
        return view
    }

    companion object{

        @JvmStatic
        fun newInstance(continueButtonAction: Runnable): CompleteProfileToReferFriendsDialog {
            val f = CompleteProfileToReferFriendsDialog()
            f.continueButtonAction = continueButtonAction
            return f
        }
    }
}
