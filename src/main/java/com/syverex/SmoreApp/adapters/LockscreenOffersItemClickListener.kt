package com.syverex.SmoreApp.adapters

/**
 * Clicks in the lockscreen's shop offers list: an offer, or the row asking for more offers.
 */
interface LockscreenOffersItemClickListener : OffersItemClickListener {
    fun moreOffersClicked()
}
