/*
 * Shows the second page of the newer overlay flow and animates its switch. One second after each
 * resume the switch turns on. On pause, any pending toggle is cancelled and the switch is reset to
 * off, so every visit replays the same change. Step 2 is reported through sendNewOverlayStep on
 * each resume.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding2NewBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding2New(
    val step: String = "2"
): Fragment() {

    private lateinit var _layoutBinding: FragmentOverlayOnboarding2NewBinding
    /**
     * The handler is bound to the main looper so the delayed toggle runs on the UI thread, where
     * the views may be touched.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentOverlayOnboarding2NewBinding.inflate(inflater, container, false).apply {
            onboardingDescription.text = getString(R.string.onboarding_step2_new, getString(R.string.app_name))
            onboardingStep.text = step
        }
        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed({
            _layoutBinding.switchButton.isChecked = true
        }, 1000)
        FirebaseEvents.sendNewOverlayStep(2)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        _layoutBinding.switchButton.isChecked = false
    }
}
