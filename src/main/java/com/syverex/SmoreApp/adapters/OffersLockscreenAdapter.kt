/*
 * Shows the offers in list order and appends one trailing row that asks for more offers, so the
 * item count is always one more than the offer count. Offer rows report each bind to the viewed
 * listener and send taps, with their index, to the click listener. The trailing row sends
 * moreOffersClicked instead. setShopOffers swaps the list contents, and forceRebind redraws every
 * row without changing the data.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.offers.Offer
import com.syverex.SmoreApp.R

class OffersLockscreenAdapter(private val clickListener:LockscreenOffersItemClickListener, private val offersItemViewedListener: OffersItemViewedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val offers : MutableList<Offer> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val offerType = OfferType.fromViewType(viewType)
        return when (offerType) {
            OfferType.OFFER -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.offer_item_layout, parent, false)
                OfferViewHolder(itemView)
            }
            OfferType.MORE -> {
                val moreView = LayoutInflater.from(parent.context).inflate(R.layout.offers_more_layout, parent, false)
                ShopMoreViewHolder(moreView)
            }
        }
    }

    override fun getItemCount(): Int {
        return offers.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OfferViewHolder -> {
                // No header row comes first here, so the adapter position is the list index
                // directly.
                val offer = offers[position]
                holder.bind(offer)
                holder.itemView.setOnClickListener {
                    clickListener.shopOfferClicked(offer, position )
                }

                // Fired on every bind, including each full rebind caused by forceRebind or
                // setShopOffers.
                offersItemViewedListener.shopOfferViewed(offer, position)
            }
            else -> {
                holder.itemView.setOnClickListener {
                    clickListener.moreOffersClicked()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the more row. With 3 offers, itemCount is 4, position 3 is
        // MORE and positions 0 to 2 are offers; with no offers, position 0 is MORE.
        return if (itemCount - 1 == position) {
            OfferType.MORE.viewType
        } else {
            OfferType.OFFER.viewType
        }
    }

    fun forceRebind() {
        this.notifyDataSetChanged()
    }

    fun setShopOffers(offers: List<Offer>) {
        this.offers.clear()
        this.offers.addAll(offers)
        notifyDataSetChanged()
    }

    private enum class OfferType(val viewType: Int) {
        OFFER(1),
        MORE(2);

        companion object {
            fun fromViewType(viewType: Int): OfferType =
                    when (viewType) {
                        1 -> OFFER
                        2 -> MORE
                        else -> throw IllegalArgumentException("Not a valid view type: $viewType")
                    }
        }
    }

}
