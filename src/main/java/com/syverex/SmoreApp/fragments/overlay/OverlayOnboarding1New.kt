/*
 * Shows the first page of the newer overlay onboarding flow. It sets the same HTML description
 * with the app name, and the same step label, as the older first page, but on its own layout
 * binding. On each resume it reports step 1 through FirebaseEvents.sendNewOverlayStep.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding1NewBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding1New(
    val step: String = "1"
): Fragment() {

    private lateinit var _layoutBinding: FragmentOverlayOnboarding1NewBinding

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentOverlayOnboarding1NewBinding.inflate(inflater, container, false).apply {
            dialogScreenGrab.overlayPermissionDesc.text =
                    HtmlCompat.fromHtml(getString(R.string.overlay_permission_goal, getString(R.string.app_name)), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The step label defaults to "1"; any string a caller passes in is shown as given.
            onboardingStep.text = step
        }
        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()
        FirebaseEvents.sendNewOverlayStep(1)
    }
}
