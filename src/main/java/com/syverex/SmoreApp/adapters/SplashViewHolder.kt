/*
 * Splash row that shows how many points reading a news article earns, with the daily maximum, and
 * an attribution line built from an optional attribution string.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.news.getAttributionTextForAttribution

/**
 * A view holder that displays the news points description and the attribution text
 */
internal class SplashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val splashDescriptionText: TextView = itemView.findViewById(R.id.splash_description_text)
    private val attributionView: TextView = itemView.findViewById(R.id.attribute_text)

    fun bind(attribution: String?) {
        // Both numbers are read from the Smore settings on every bind, so a change to either one
        // shows the next time the row is bound.
        val points = Smore.getInstance().settings.readNewsArticlePoints
        val maxDaily = Smore.getInstance().settings.maxDailyNewsPoints

        // points chooses the plural form and is also the first format argument, with maxDaily
        // second; for example, points 1 picks the "one" form in English.
        splashDescriptionText.text = Smore.getInstance()
            .resources.getQuantityString(
                R.plurals.news_ad_points,
                points,
                points,
                maxDaily
            )

        attributionView.text = getAttributionTextForAttribution(attribution)
    }
}
