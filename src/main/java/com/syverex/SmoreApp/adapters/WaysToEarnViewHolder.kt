/*
 * Binds one EarnTypes value to a grid cell's icon and title from its data(). A tap runs the earn
 * type's own click action, which may show an ad, and then logs the homepage click event.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.FirebaseEvents

internal class WaysToEarnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.ways_to_earn_item_image)
    val title: TextView = view.findViewById(R.id.ways_to_earn_item_title)
    fun bind(earnTypes: EarnTypes) {
        val data = earnTypes.data()
        title.setText(data.title)
        image.setImageResource(data.icon)

        // Each bind replaces the listener, so a recycled cell acts only for the earn type it was
        // last bound to.
        itemView.setOnClickListener {
            // The click action runs before the analytics event is sent.
            earnTypes.clickAndShowAdIfNeeded(itemView)
            FirebaseEvents.sendEventHomepageWaysEarnedClicked(earnTypes.type)
        }
    }
}
