/*
 * View holder for a recommendation tile: bind loads the recommendation's asset link into the image
 * with Picasso, and a click passes its link to the ClickListener.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.homepage.HomePageRecommendation
import com.syverex.SmoreApp.R
import com.squareup.picasso.Picasso

class RecommendationViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.img)

    fun bind(
        recommendation: HomePageRecommendation,
        listener: ClickListener,
    ) {
        Picasso.get()
            .load(recommendation.assets_link)
            .into(image)

        // The listener is invoked like a function and receives only the link, not the whole
        // recommendation.
        itemView.setOnClickListener { listener.invoke(recommendation.link) }
    }
}
