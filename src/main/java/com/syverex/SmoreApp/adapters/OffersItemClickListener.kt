/*
 * Receives a tapped offer and its index in the adapter's offer list.
 */
package com.syverex.SmoreApp.adapters

import com.valnevio.livedata.offers.Offer

interface OffersItemClickListener{
    fun shopOfferClicked(offer: Offer, position: Int)
}
