/*
 * Renders one app offer as a thumbnail and a title. Picasso loads the image and shows the favorite
 * apps icon while loading and on error. A click on the row passes the bound offer to the supplied
 * listener.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.dao.AppOffer
import com.syverex.SmoreApp.R
import com.squareup.picasso.Picasso

class LSAppRecommendationViewHolder(itemView: View, private val appRecommendationItemClickListener: AppRecommendationItemClickListener) :
    RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.rec_image)
    val title: TextView = itemView.findViewById(R.id.rec_title)


    fun bind(appOffer: AppOffer) {
        Picasso.get()
            .load(appOffer.productThumbnailURL)
            .placeholder(R.drawable.ic_favorite_apps)
            .error(R.drawable.ic_favorite_apps)
            .into(image)
        title.text = appOffer.title
        // The click handler is set only when the holder has an adapter position. Because the
        // handler captures appOffer, each such rebind replaces it with one for the new offer.
        if (adapterPosition != RecyclerView.NO_POSITION)  {
            itemView.setOnClickListener {
              appRecommendationItemClickListener.onAppRecommendationClicked(appOffer)
            }
        }
    }
}
