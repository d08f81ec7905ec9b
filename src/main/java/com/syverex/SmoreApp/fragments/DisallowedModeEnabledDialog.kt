package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.DialogAlertABinding

/**
 * The mode value picks the explanation text: 2 shows the developer-mode text, and any other value
 * shows the root or emulator text. The mode is kept with the saved state, for the instance the system
 * creates again.
 */
class DisallowedModeEnabledDialog(@State val mode: Int = 0): SmoreDialogFragment() {
    private lateinit var _layoutBinding: DialogAlertABinding

    private val layoutBinding: DialogAlertABinding
        get() = _layoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _layoutBinding = DialogAlertABinding.inflate(inflater, container, false)
        val root = layoutBinding.root

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Stretches the title to full width with content height.
        layoutBinding.dialogAlertTitle.layoutParams = params

        layoutBinding.dialogAlertTitle.text = getString(R.string.dev_mode_enabled_title)
        // Mode 2 is developer mode; anything else is root or emulator
        if(mode == 2) {
            layoutBinding.dialogAlertText.text = getString(R.string.dev_mode_enabled_explanation, getString(R.string.app_name))
        }else{
            layoutBinding.dialogAlertText.text = getString(R.string.root_emulator_explanation, getString(R.string.app_name))
        }
        // With no cancel button and isCancelable false, back and outside taps do nothing. OK,
        // which finishes the activity, is the only way out.
        layoutBinding.dialogAlertCancel.visibility = View.GONE
        layoutBinding.dialogAlertOk.setOnClickListener {
            mainActivity.finishSafely()
        }
        isCancelable = false

        return root
    }
}
