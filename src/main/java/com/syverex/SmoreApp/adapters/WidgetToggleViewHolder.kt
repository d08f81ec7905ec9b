/*
 * Offers a switch that asks the launcher to pin the search and news home-screen widget. bind hides
 * the switch unless the widget setting is on, the widget is not already recorded as installed
 * locally, and pinning is supported.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.appwidget.SearchNewsAppWidgetProvider

internal class WidgetToggleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val toggle: SwitchCompat = itemView.findViewById(R.id.widget_toggle)
    fun bind() {
        // Any one of the three conditions hides the switch.
        if (!Smore.getInstance().settings.homeScreenWidgetEnabled || Smore.getInstance().localStore.localHomeScreenWidgetInstallState || !SearchNewsAppWidgetProvider.isPinningSupported(
                Smore.getInstance()
            )
        ) {
            toggle.visibility = View.GONE
        } else {
            toggle.visibility = View.VISIBLE
            // Setting the listener on each bind replaces the earlier one.
            toggle.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {
                    SearchNewsAppWidgetProvider.pinWidget(
                        Smore.getInstance()
                    )
                }
                // The switch snaps back to off after every change, so it works as a one-shot
                // button. Switching it on requests a pin and then turns it off; that reset fires
                // the listener again with false, which changes nothing.
                toggle.isChecked = false
            }
        }
    }
}
