/*
 * Feeds a RecyclerView a splash row at position 0 followed by one row per offer, so adapter
 * positions run one ahead of indices in the offers list. setOffers replaces the list and rebinds
 * everything. onBindViewHolder then fills each offer row, reports it to the viewed listener and
 * wires taps to the click listener, passing the offer's list index to both. The splash row is
 * inflated but nothing is bound to it.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.offers.Offer
import com.syverex.SmoreApp.R

class OffersAdapter(private val clickListener: OffersItemClickListener, private val offersItemViewedListener: OffersItemViewedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled only by setOffers. The offer at index i is shown at adapter position i + 1.
     */
    private val offers: MutableList<Offer> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val offerType = OfferType.fromViewType(viewType)
        return when (offerType) {
            OfferType.OFFER -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.earn_shop_item_layout, parent, false)
                OfferViewHolder(itemView)
            }
            OfferType.SPLASH -> {
                val splashView = LayoutInflater.from(parent.context).inflate(R.layout.earn_shop_splash_layout, parent, false)
                SplashOfferViewHolder(splashView)
            }
        }
    }

    override fun getItemCount(): Int {
        return offers.size+1 //We are adding an extra offer item here, which will be the splash screen view
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the splash. With 3 offers, positions 1 to 3 are offer rows and map to
        // indices 0 to 2; with no offers only the splash row exists.
        return if(position==0) OfferType.SPLASH.viewType else OfferType.OFFER.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is OfferViewHolder -> {
                val offer = offers[position-1] //Special handling here to account for the Splash screen
                holder.bind(offer)
                holder.itemView.setOnClickListener {
                    // The index is the one in effect when this row was bound.
                    clickListener.shopOfferClicked(offer, position-1)
                }

                // Called on every bind, so a row that is scrolled back into view or rebound after
                // setOffers is reported again.
                offersItemViewedListener.shopOfferViewed(offer, position-1)
            }
        }
    }

    fun setOffers(offers: List<Offer>) {
        this.offers.clear()
        this.offers.addAll(offers)
        notifyDataSetChanged()
    }

        private enum class OfferType(val viewType: Int) {
            OFFER(1),
            SPLASH(2);

            companion object {
                /**
                 * Throws for any value other than the two declared view types.
                 */
                fun fromViewType(viewType: Int): OfferType =
                    when (viewType) {
                        1 -> OFFER
                        2 -> SPLASH
                        else -> throw IllegalArgumentException("Not a valid view type: $viewType")
                    }
            }
        }
}
