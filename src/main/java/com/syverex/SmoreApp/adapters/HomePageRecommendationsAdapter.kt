/*
 * Shows a fixed list of home page recommendations, inflating item_recommendation for each row and
 * passing the item and the shared click listener to RecommendationViewHolder.bind. The list is
 * taken at construction and never replaced, so the adapter never calls a notify method.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.homepage.HomePageRecommendation
import com.syverex.SmoreApp.R

class HomePageRecommendationsAdapter(
    private val items: List<HomePageRecommendation>,
    private val listener: ClickListener
) : RecyclerView.Adapter<RecommendationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recommendation, parent, false)
        return RecommendationViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecommendationViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount(): Int = items.size
}
