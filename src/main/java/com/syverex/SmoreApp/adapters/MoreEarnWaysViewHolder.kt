/*
 * Fills the row once, at construction, with a randomly chosen earn type other than the two
 * recommended apps types. It shows that type's title, description and icon, and a tap runs the
 * type's click action.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.earn.Earn
import com.valnevio.livedata.earn.EarnTypes
import com.syverex.SmoreApp.R

class MoreEarnWaysViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.earn_item_title)
    val description: TextView = itemView.findViewById(R.id.earn_item_description)
    val icon: ImageView = itemView.findViewById(R.id.earn_item_icon)

    init {
        val earnType = Earn.getEarnTypesExcluding(
            EarnTypes.RecommendedAppsLoyalty, EarnTypes.RecommendedApps
        ).shuffled().take(1)[0]
        val data = earnType.data()
        title.text = data.title
        description.text = data.description
        icon.setImageResource(data.icon)
        itemView.setOnClickListener { earnType.clickAndShowAdIfNeeded(it) }
    }

}
