/*
 * Receives each offer and its list index whenever its row is bound.
 */
package com.syverex.SmoreApp.adapters

import com.valnevio.livedata.offers.Offer

interface OffersItemViewedListener {
    fun shopOfferViewed(offer: Offer, position: Int)
}
