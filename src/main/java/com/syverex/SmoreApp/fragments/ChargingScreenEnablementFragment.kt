/*
 * Lets the user turn the charging-screen feature on or off and, when the widget flag in settings
 * is set, pick a widget version; both choices are stored through ChargingScreenPreferences.
 * onCreateView fills in the points text, wires the toggle and radio group, and sizes the top
 * section; onViewCreated adds a banner ad. Turning the toggle on without overlay permission sets
 * askedForOverlayPermission and opens the system request. onResume then checks the permission
 * again, turns the feature on if it was granted after that request, and syncs the toggle with the
 * stored value.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.FragmentChargingScreenEnablementBinding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.helpers.ChargingScreenPreferences
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.HtmlHelper

class ChargingScreenEnablementFragment : SmoreFragmentWithBannerAndMrecAds() {

    private lateinit var _layoutBinding: FragmentChargingScreenEnablementBinding

    private val layoutBinding: FragmentChargingScreenEnablementBinding
        get() = _layoutBinding

    /**
     * Set only when the toggle sent the user to the overlay permission request; onResume reads and
     * clears it, so the feature is turned on only once, on the return from that request.
     */
    private var askedForOverlayPermission = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _layoutBinding = FragmentChargingScreenEnablementBinding.inflate(inflater, container, false)
        val root = layoutBinding.root

        // The daily usage points from settings go into the string resource, which HtmlHelper
        // renders as HTML into the text view.
        val amount = Smore.getInstance().settings.chargeScreenDailyUsagePoints.toString()
        HtmlHelper.apply(layoutBinding.adsToPointsConversionTv, getString(R.string.charging_screen_points, amount))

        addFeatureToggleListener()

        if (Smore.getInstance().settings.isChargingWidgetEnabled) {
            createRadioGroupListener()
            layoutBinding.extraInfoTextView.visibility = View.VISIBLE
        } else {
            // We don't show any UI about the widget version
            layoutBinding.radioGroup.visibility = View.GONE
            layoutBinding.infoTextView.visibility = View.GONE
        }

        // Fill the height of the parent container.
        layoutBinding.topSection.layoutParams.apply {
            // Reads the parent's current height, which is 0 if the parent has not been laid out
            // yet; a null container throws here.
            height = container!!.height
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bonusAdBanner: FrameLayout = layoutBinding.bonusAdBanner
        showSingleBannerAd(bonusAdBanner, AdEnums.Placement.CHARGING_SCREEN_FEATURE_PAGE)
    }

    override fun onResume() {
        super.onResume()
        // With no overlay permission the feature is stored as off, whatever its earlier value, for
        // example after the permission was revoked in system settings.
        if (!Smore.getInstance().permissionsManager.haveOverlayPermission()) {
            ChargingScreenPreferences.setFeatureOn(false)
        } else {
            if (askedForOverlayPermission) {
                askedForOverlayPermission = false
                ChargingScreenPreferences.setFeatureOn(true)
                layoutBinding.scrollView.smoothScrollTo(0, layoutBinding.scrollView.bottom)
                FirebaseEvents.sendEventChargingScreenEnabled()
            }
        }
        // The listener is already attached, so this assignment runs it whenever the checked state
        // changes; the value is then stored again, and an enabled or disabled event may be sent.
        layoutBinding.featureToggle.isChecked = ChargingScreenPreferences.isFeatureOn()
    }

    private fun addFeatureToggleListener() {
        layoutBinding.featureToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            ChargingScreenPreferences.setFeatureOn(isChecked)
            if (isChecked) {
                if (Smore.getInstance().permissionsManager.haveOverlayPermission()) {
                    layoutBinding.scrollView.smoothScrollTo(0, layoutBinding.scrollView.bottom)
                    FirebaseEvents.sendEventChargingScreenEnabled()
                } else {
                    askedForOverlayPermission = true
                    Smore.getInstance().permissionsManager.askOverlayPermission(mainActivity)
                }
            } else {
                FirebaseEvents.sendEventChargingScreenDisabled()
            }
        }
    }

    private fun createRadioGroupListener() {
        layoutBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Radial maps to version 1 and progress to 2; any other id, including
                // noWidgetButton, stores 0.
                layoutBinding.radialWidgetButton.id -> ChargingScreenPreferences.widgetVersion = 1
                layoutBinding.progressWidgetButton.id -> ChargingScreenPreferences.widgetVersion = 2
                else -> ChargingScreenPreferences.widgetVersion = 0
            }
        }

        // Each click selects the matching button and runs the listener set just above, so the
        // stored version is written back. That listener must exist before these clicks, and a
        // stored value other than 0, 1 or 2 falls through to the remote-config default.
        if (ChargingScreenPreferences.widgetVersion == 0) layoutBinding.noWidgetButton.performClick()
        else if (ChargingScreenPreferences.widgetVersion == 1) layoutBinding.radialWidgetButton.performClick()
        else if (ChargingScreenPreferences.widgetVersion == 2) layoutBinding.progressWidgetButton.performClick()
        else setDefaultWidgetVersion()

    }

    private fun setDefaultWidgetVersion() {
        // Remote-config value 1 picks the radial button; any other value picks progress, which the
        // listener then stores as 2.
        if (FirebaseRemoteConfigHelper.getChargingWidgetVersion() == 1)
            layoutBinding.radialWidgetButton.performClick()
        else
            layoutBinding.progressWidgetButton.performClick()
    }
}
