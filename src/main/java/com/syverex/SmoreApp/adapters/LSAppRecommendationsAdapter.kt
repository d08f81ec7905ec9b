/*
 * Holds its own mutable copy of the app offers and shows each one with
 * LSAppRecommendationViewHolder, giving every row the same click listener. setAppRecommendations
 * replaces the whole copy and refreshes all rows, and getItem reads from that same copy.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.dao.AppOffer
import com.syverex.SmoreApp.R

class LSAppRecommendationsAdapter(private val appRecommendationItemClickListener: AppRecommendationItemClickListener) :
    RecyclerView.Adapter<LSAppRecommendationViewHolder>() {

    /**
     * Callers' lists are copied in here, so later changes to those lists do not appear until the
     * next setAppRecommendations.
     */
    private val appRecommendations: MutableList<AppOffer> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LSAppRecommendationViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ls_rec_item_layout, parent, false)
        return LSAppRecommendationViewHolder(itemView, appRecommendationItemClickListener)
    }

    override fun getItemCount(): Int = appRecommendations.size

    override fun onBindViewHolder(holder: LSAppRecommendationViewHolder, position: Int) {
        val appOffer = appRecommendations[position]
        holder.bind(appOffer)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
     */
    fun getItem(position: Int): AppOffer {
        return appRecommendations[position]
    }

    fun setAppRecommendations(recommendations: List<AppOffer>) {
        this.appRecommendations.clear()
        this.appRecommendations.addAll(recommendations)
        notifyDataSetChanged()
    }

}
