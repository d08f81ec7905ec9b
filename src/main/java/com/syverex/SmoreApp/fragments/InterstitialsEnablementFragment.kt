/*
 * Builds the screen for turning interstitial ads on or off, plus per-flow switches supplied by the
 * presenter. onCreateView inflates the binding and enters the header scene that matches the stored
 * feature flag. onViewCreated then adds a one-shot layout listener, a banner ad, the toggle
 * listener and the switches. Each toggle change goes to the presenter, then the top section is
 * resized, the header scene is swapped and the switch list fades in or is hidden.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.transition.Scene
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FragmentInterstitialsEnablementBinding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.syverex.SmoreApp.helpers.InterstitialAdsSharedPreferences
import com.syverex.SmoreApp.helpers.px
import com.syverex.SmoreApp.presenter.InterstitialsEnablementPresenter

class InterstitialsEnablementFragment : SmoreFragmentWithBannerAndMrecAds() {
    companion object {
        fun newInstance() = InterstitialsEnablementFragment()
    }

    private lateinit var _layoutBinding: FragmentInterstitialsEnablementBinding
    private val layoutBinding get() = _layoutBinding
    lateinit var scene1: Scene
    lateinit var scene2: Scene

    /**
     * Built when the fragment is constructed, from the app user and this fragment, before any view
     * exists.
     */
    var mPresenter: InterstitialsEnablementPresenter = InterstitialsEnablementPresenter(Smore.getInstance().appUser, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _layoutBinding = FragmentInterstitialsEnablementBinding.inflate(inflater, container, false)
        val rootView = layoutBinding.root

        // Both scenes use headerContainer as their root, so entering one replaces the other's
        // header views.
        scene1 = Scene.getSceneForLayout(layoutBinding.headerContainer, R.layout.interstitials_enablement_header, context)
        scene2 = Scene.getSceneForLayout(layoutBinding.headerContainer, R.layout.interstitials_enablement_header_2, context)

        // Entering directly, with no transition, shows the header for the stored state at once.
        val startScene = if (InterstitialAdsSharedPreferences.isFeatureOn()) scene2 else scene1
        startScene.enter()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view's height is only known after layout, so sizing the top section waits for the
        // first layout pass.
        layoutBinding.root.viewTreeObserver.addOnGlobalLayoutListener(globalOnChangeListener)

        showSingleBannerAd(layoutBinding.bonusAdBanner, AdEnums.Placement.BONUS_ADS_PAGE)
        addFeatureToggleListener()
        // Set after the listener is attached, so if the stored state differs from the layout's
        // initial checked state, the listener runs its resize and transition code here too.
        layoutBinding.featureToggle.isChecked = InterstitialAdsSharedPreferences.isFeatureOn()

        val count = Smore.getInstance().settings.interstitialsPointsForAd
        // count is passed twice: once to choose the plural form and once as the format argument,
        // so a count of 1 selects the singular text showing 1.
        HtmlHelper.apply(layoutBinding.adsToPointsConversionTv, resources.getQuantityString(R.plurals.interstitial_ad_points, count, count))

        addSwitches()
    }

    private fun addSwitches() {
        mPresenter.createSwitches(requireContext()).also {
            it.forEach { switch ->
                layoutBinding.flowsTogglesContainer.addView(switch)
                // Styling runs after addView, so the switch already has layout params from the
                // container, which setSwitchStyle casts to LinearLayout.LayoutParams.
                setSwitchStyle(switch)
            }
        }
    }

    private fun setSwitchStyle(switch: SwitchCompat) {
        // The params are assigned back to the switch so that the new bottom margin is applied.
        switch.layoutParams = (switch.layoutParams as LinearLayout.LayoutParams).also {
            it.bottomMargin = 26.px
        }
        switch.thumbTintList = ContextCompat.getColorStateList(requireContext(), R.color.switch_thumb_tint)
        switch.trackTintList = ContextCompat.getColorStateList(requireContext(), R.color.switch_track_tint)
        switch.setSwitchTextAppearance(requireContext(), R.style.Interstitials_Toggle)
    }

    private fun addFeatureToggleListener() {
        layoutBinding.featureToggle.setOnCheckedChangeListener { _, isChecked ->
            mPresenter.featureToggled(isChecked)
            layoutBinding.topSection.apply {
                val params = layoutBinding.topSection.layoutParams
                // When on, the height is a fixed 400 converted by px. When off, it is the whole
                // fragment view's height, or 400 if there is no view yet.
                params.height = if(isChecked || view == null) {
                    400.px
                } else {
                    requireView().height
                }
                layoutParams = params
            }


            // The same inflated transition drives both the header scene change and the bounds
            // change of the text container.
            val transition = TransitionInflater.from(context).inflateTransition(R.transition.linear_change_bounds)

            if (isChecked) {
                TransitionManager.go(scene2, transition)
                TransitionManager.beginDelayedTransition(layoutBinding.textContainer, transition)
                TransitionManager.beginDelayedTransition(layoutBinding.flowsTogglesContainer)
            } else {
                TransitionManager.go(scene1, transition)
                TransitionManager.beginDelayedTransition(layoutBinding.textContainer, transition)
                TransitionManager.beginDelayedTransition(layoutBinding.flowsTogglesContainer)
            }

            // When turning on, the container starts invisible. The start action makes it visible
            // after the 350 ms delay, and alpha then animates to 1 over 50 ms. When turning off,
            // the start action sets it to GONE.
            if(isChecked) layoutBinding.flowsTogglesContainer.visibility = View.INVISIBLE
            layoutBinding.flowsTogglesContainer.animate()
                .alpha(if (isChecked) 1f else 0f)
                .setDuration(50)
                .setStartDelay(350)
                .withStartAction {
                    layoutBinding.flowsTogglesContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
                }

            layoutBinding.infoTextView.text = getString(if(isChecked) R.string.interstitials_flows_info else R.string.interstitials_description)
        }
    }

    // Sizes the top section after the first layout pass, then unregisters itself.
    private val globalOnChangeListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            layoutBinding.topSection.apply {
                layoutParams = layoutBinding.topSection.layoutParams.also {
                    it.height = if (InterstitialAdsSharedPreferences.isFeatureOn()) {
                        400.px
                    } else {
                        // With no fragment view yet, the height falls back to the same 400 used
                        // for the on state.
                        this@InterstitialsEnablementFragment.view?.height ?: 400.px
                    }
                }
            }
            // Removing the listener only through a live observer avoids an exception, and removing
            // it keeps later layout passes from resetting the height.
            if (view?.viewTreeObserver?.isAlive == true) {
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
