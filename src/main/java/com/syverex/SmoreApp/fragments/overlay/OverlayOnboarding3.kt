/*
 * Shows the third overlay onboarding page. It fills in the step label and a fixed version text,
 * and reports step 3 through FirebaseEvents.sendOverlayStep on each resume.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding3Binding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding3(
    val step: String = "3"
): Fragment() {

    private lateinit var _layoutBinding: FragmentOverlayOnboarding3Binding

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentOverlayOnboarding3Binding.inflate(inflater, container, false).apply {
            onboardingStep.text = step
            // This is literal text, not read from build data, so it stays the same across builds
            // until it is edited here.
            appVersionName.text = "2.1.20-stingray"
        }
        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()
        FirebaseEvents.sendOverlayStep(3)
    }
}
