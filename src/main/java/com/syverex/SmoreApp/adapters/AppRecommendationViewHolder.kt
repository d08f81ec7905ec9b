/*
 * Row holder that fills one recommendation row with an offer's thumbnail, title, description and
 * rating, and sends taps on the row to the click listener passed in by the adapter that creates
 * it.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.dao.AppOffer
import com.syverex.SmoreApp.R
import com.squareup.picasso.Picasso

class AppRecommendationViewHolder(itemView: View,
                                  private val appRecommendationItemClickListener: AppRecommendationItemClickListener) :
        RecyclerView.ViewHolder(itemView) {

    val image : ImageView = itemView.findViewById(R.id.rec_image)
    val title : TextView = itemView.findViewById(R.id.rec_title)
    val desc : TextView = itemView.findViewById(R.id.rec_desc)
    val rating : RatingBar = itemView.findViewById(R.id.app_rating)
    val first : TextView = itemView.findViewById(R.id.first_item)

    fun bind(appOffer: AppOffer) {
        // Only the row at adapter position 1, directly after the top banner in
        // AppRecommendationsAdapter, shows the first_item header, and it is hidden again whenever
        // the holder is reused at any other position.
        if (adapterPosition == 1)
                first.visibility = View.VISIBLE
        else first.visibility = View.GONE
        Picasso.get()
                .load(appOffer.productThumbnailURL)
                .placeholder(R.drawable.ic_favorite_apps)
                .error(R.drawable.ic_favorite_apps)
                .into(image)
        title.text = appOffer.title
        desc.text  = appOffer.description
        // A missing rating shows as zero stars instead of leaving the previous row's value behind.
        rating.rating = appOffer.rating ?: 0F

        // The listener is attached only while the holder is bound to a real position; each bind
        // replaces the earlier listener, so a tap always reports the offer bound last.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            itemView.setOnClickListener {
                appRecommendationItemClickListener.onAppRecommendationClicked(appOffer)
            }
        }
    }
}
