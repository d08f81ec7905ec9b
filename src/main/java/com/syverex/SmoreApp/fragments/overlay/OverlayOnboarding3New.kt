/*
 * Shows the third page of the newer overlay flow with the step label and a fixed version text. It
 * repeats the newer second page's switch animation: the switch turns on one second after each
 * resume and is reset off on pause. Each resume reports step 3 through
 * FirebaseEvents.sendOverlayStep.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding3NewBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding3New(
    val step: String = "3"
): Fragment() {

    private lateinit var _layoutBinding: FragmentOverlayOnboarding3NewBinding
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentOverlayOnboarding3NewBinding.inflate(inflater, container, false).apply {
            onboardingStep.text = step
            appVersionName.text = "2.1.20-stingray"
        }
        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed({
            _layoutBinding.switchButton.isChecked = true
        }, 1000)
        FirebaseEvents.sendOverlayStep(3)
    }

    override fun onPause() {
        super.onPause()
        // Passing null clears every pending runnable on this handler, so a toggle queued just
        // before the pause cannot fire later.
        handler.removeCallbacksAndMessages(null)
        _layoutBinding.switchButton.isChecked = false
    }
}
