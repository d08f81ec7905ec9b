/*
 * Holds a list header's banner text, filled once from a string resource formatted with two point
 * values read from the app settings.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

@StabilityInferred(parameters = 0)
class TopBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val text: TextView = itemView.findViewById(R.id.top_banner_text)

    init {
        // The text is built once when the holder is created, so settings that change later only
        // appear in holders created afterwards.
        text.text = Smore.getInstance().getString(R.string.recommended_apps_text1, Smore.getInstance().settings.recommendedAppsIncentivePoints, Smore.getInstance().settings.getMaxDailyRecommendedAppsIncentivePoints())
    }
}
