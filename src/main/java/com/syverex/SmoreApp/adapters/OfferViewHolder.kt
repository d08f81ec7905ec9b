/*
 * Holds one shop offer row's views, looked up once when created, and fills them in bind with the
 * merchant logo, title, merchant name and a pluralized points label.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.offers.Offer
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.squareup.picasso.Picasso

internal class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    val image: ImageView
    val offerSource: TextView
    val offerTitle: TextView
    val offerPoints: TextView

    init {
        image = itemView.findViewById<ImageView>(R.id.offer_image)
        offerSource = itemView.findViewById<TextView>(R.id.offer_source)
        offerTitle = itemView.findViewById<TextView>(R.id.shop_offer_title)
        offerPoints = itemView.findViewById<TextView>(R.id.offer_points)
    }

    fun bind(offer: Offer) {
        // centerInside scales the whole logo into the view without cropping, unlike the centerCrop
        // used for news thumbnails.
        Picasso.get().load(offer.logoUrl).fit().centerInside().into(image)
        offerTitle.text = offer.title
        offerSource.text = offer.merchantName
        // offer.points chooses the plural form and also fills the format argument, so a value of 1
        // selects the singular wording.
        offerPoints.text = Smore.getInstance().resources.getQuantityString(R.plurals.earn_points_shop_offer_item, offer.points, offer.points)
    }


}
