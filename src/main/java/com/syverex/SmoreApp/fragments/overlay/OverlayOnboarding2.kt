/*
 * Shows the second overlay onboarding page. Its description is a plain formatted string with the
 * app name inserted, with no HTML parsing, and it sits beside the step label. Step 2 is reported
 * through FirebaseEvents.sendOverlayStep whenever the page resumes.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding2Binding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding2(
    val step: String = "2"
): Fragment() {

    private lateinit var _layoutBinding: FragmentOverlayOnboarding2Binding

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentOverlayOnboarding2Binding.inflate(inflater, container, false).apply {
            onboardingDescription.text = getString(R.string.onboarding_step2, getString(R.string.app_name))
            onboardingStep.text = step
        }
        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this page reports step 2 again.
        FirebaseEvents.sendOverlayStep(2)
    }
}
