/*
 * Builds the settings switches that turn interstitial ads on or off for each earn flow, plus one
 * extra switch for the redemption completion flow. Each switch reads its start state from
 * InterstitialAdsSharedPreferences and writes back the same key on every toggle. It then sends an
 * analytics event with that key and state. featureToggled stores and reports a separate master
 * flag.
 */
package com.syverex.SmoreApp.presenter

import android.content.Context
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.internal.StabilityInferred
import com.valnevio.livedata.earn.Earn
import com.valnevio.livedata.earn.EarnTypes
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.InterstitialsEnablementFragment
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.InterstitialAdsSharedPreferences

@StabilityInferred(parameters = 0)
class InterstitialsEnablementPresenter(
    val identity: AppUser?,
    val fragment: InterstitialsEnablementFragment
) : FlowPresenter<AppUser?, InterstitialsEnablementFragment>(identity, fragment) {
    fun createSwitches(context: Context): List<SwitchCompat> {
        val list = Earn.getInterstitialAdsEarnFlows()
        val ret: MutableList<SwitchCompat> = list.map { type: EarnTypes ->
            val switchItem = SwitchCompat(context)
            switchItem.text = type.data().title
            // The preference key is the enum constant's name, so renaming a constant drops its
            // saved state.
            switchItem.isChecked = InterstitialAdsSharedPreferences.getFlow(type.name)
            // The listener is attached after isChecked is set, so loading the saved state does not
            // write the preference or send an event.
            switchItem.setOnCheckedChangeListener { compoundButton: CompoundButton?, checked: Boolean ->
                InterstitialAdsSharedPreferences.setFlow(
                    type.name,
                    checked
                )
                FirebaseEvents.sendInterstitialsEvent(type.name, checked)
            }
            switchItem
        }.toMutableList()

        // Add a switch for the redemption completion flow
        val switchItem = SwitchCompat(context)
        switchItem.text = switchItem.resources.getString(R.string.redemption_completion_flow)
        // The literal key must stay the same in getFlow, setFlow and the event, or the switch will
        // show and store different values.
        switchItem.isChecked = InterstitialAdsSharedPreferences.getFlow("redemption_completion")
        switchItem.setOnCheckedChangeListener { compoundButton: CompoundButton?, checked: Boolean ->
            InterstitialAdsSharedPreferences.setFlow(
                "redemption_completion",
                checked
            )
            FirebaseEvents.sendInterstitialsEvent("redemption_completion", checked)
        }
        // The redemption switch is appended after the map, so it is always the last element of the
        // returned list.
        ret.add(switchItem)
        return ret
    }

    /**
     * Only the master flag is written; the per-flow preferences keep their values.
     */
    fun featureToggled(checked: Boolean) {
        InterstitialAdsSharedPreferences.setFeatureOn(checked)
        FirebaseEvents.sendEventInterstitialAdsToggled(checked)
    }
}
