/*
 * Adds a shop button to the lock screen icon row and builds an offers overlay that lists shop
 * offers from a LiveData source. render creates both views, attaches the overlay to the activity,
 * and observes the offers; each Resource state decides which of the spinner, empty-state text,
 * list and more-offers button show. Tapping the shop button toggles the overlay, and each opening
 * resets impression tracking, rebinds the adapter and hides the other icons. The adapter calls
 * back into this item for offer views and clicks. Per-offer impressions and the single report
 * impression are deduplicated through the same tracked list until the next opening.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.Resource
import com.valnevio.livedata.offers.Offer
import com.valnevio.livedata.offers.OffersData
import com.valnevio.livedata.offers.isImpressionTrackingAvailable
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.LockscreenOffersItemClickListener
import com.syverex.SmoreApp.adapters.OffersItemViewedListener
import com.syverex.SmoreApp.adapters.OffersLockscreenAdapter
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.recommendations.ImpressionsWork
import com.syverex.SmoreApp.shop.ShopOffersHelper
import com.syverex.SmoreApp.styleOverlay
import com.syverex.SmoreApp.style

class OffersLockscreenItem : LockscreenItem, LockscreenOffersItemClickListener, OffersItemViewedListener {
    var offersButton: ImageView? = null
    var offersContainerView: View? = null
    private var offersLockscreenAdapter: OffersLockscreenAdapter? = null
    // Offer ids and report impression URLs already sent while the overlay is open
    private val trackedImpressionOffersId: MutableList<String> = ArrayList()
    // Offers data of the latest successful load, used for the report impression when the overlay opens
    private var lastOffersData: OffersData? = null
    private var icons: LockscreenIcons? = null
    /**
     * Requires bottomButtons to be a LockscreenIcons with non-null activity and container;
     * otherwise the cast or the !! throws before any view is added.
     */
    override suspend fun render(bottomButtons: AbstractLockscreenIcons) {
        val icons = bottomButtons as LockscreenIcons
        this.icons = icons
        val activity = icons.activity!!
        val container = icons.container!!
        offersButton = ImageView(activity)
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent, so the overlay is not shown until it is added to the content
        // view below; when offers are disabled it is never attached.
        offersContainerView = inflater.inflate(R.layout.lockscreen_offers, null)
        val offersButtonDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_shop_icon)
        offersButton?.style()
        offersButton?.setImageDrawable(offersButtonDrawable)
        if (!Smore.getInstance().settings.offersEnabled) {
            offersButton?.visibility = View.GONE
        }
        container.addView(offersButton)
        offersButton?.setOnClickListener {
            // A second tap on the shop button closes an open overlay, the same as the close view
            // does.
            if (offersContainerView?.visibility  == View.VISIBLE) {
                offersContainerView?.visibility  = View.GONE
            } else {
                // Clearing before opening lets every offer and the report count once again during
                // this opening; the list is not cleared on close.
                trackedImpressionOffersId.clear()
                offersLockscreenAdapter?.forceRebind()
                icons.hideAll()
                offersContainerView?.visibility  = View.VISIBLE
                // lastOffersData is null unless the latest resource was a Success, so opening
                // during loading or after an error sends no report here. The Success branch sends
                // it later if the overlay is still open.
                lastOffersData?.let { sendReportImpression(it) }
                FirebaseEvents.sendOffersLockScreenAccessed()
            }
        }

        if (Smore.getInstance().settings.offersEnabled) {
            offersButton?.visibility = View.VISIBLE
            offersContainerView?.let { offersContainerView ->
                offersContainerView.styleOverlay()
                // Added to the activity view with id content, so the overlay lies above the lock
                // screen layout instead of inside the icon row.
                activity.findViewById<ViewGroup>(R.id.content).addView(offersContainerView)
                offersContainerView.findViewById<View>(R.id.lockscreen_offers_close)?.setOnClickListener {
                    offersContainerView.visibility = View.GONE
                }
                val recyclerView = offersContainerView.findViewById<RecyclerView>(R.id.lockscreen_offers_recycler_view)
                val noOffersText = offersContainerView.findViewById<TextView>(R.id.offers_no_items)
                val loadingOffers = offersContainerView.findViewById<ProgressBar>(R.id.offers_loading)
                val button = offersContainerView.findViewById<View>(R.id.lockscreen_offers_button)
                // This item serves as both the click listener and the viewed listener, so adapter
                // callbacks reach shopOfferClicked, shopOfferViewed and moreOffersClicked.
                val shopEarnAdapter = OffersLockscreenAdapter(
                    this@OffersLockscreenItem,
                    this@OffersLockscreenItem
                )
                offersLockscreenAdapter = shopEarnAdapter
                recyclerView.adapter = shopEarnAdapter

                loadingOffers.visibility = View.VISIBLE
                noOffersText.visibility = View.GONE

                val shopOffersLiveData = ShopOffersHelper.Companion.instance
                    .getShopOffers()

                shopOffersLiveData.observe(activity) { resource: Resource<OffersData> ->
                    val data = resource.data
                    val offerList: List<Offer> = data?.offers ?: emptyList()
                    // Loading and Error both reset the cached data, so a later opening never
                    // reports an older successful load.
                    lastOffersData = if (resource is Resource.Success) data else null

                    if (resource is Resource.Success) {
                        // An empty successful list shows the no-offers text and hides both the
                        // list and the more-offers button.
                        noOffersText.visibility = if (offerList.isEmpty()) View.VISIBLE else View.GONE
                        recyclerView.visibility = if (offerList.isEmpty()) View.GONE else View.VISIBLE
                        button?.visibility = if (offerList.isEmpty()) View.GONE else View.VISIBLE
                        loadingOffers.visibility = View.GONE
                        offersLockscreenAdapter?.setShopOffers(offerList)
                        // The report impression is sent only while the overlay is open.
                        if (offersContainerView.visibility == View.VISIBLE) {
                            // Relies on a Success resource carrying non-null data.
                            sendReportImpression(data!!)
                        }
                    } else if (resource is Resource.Loading) {
                        loadingOffers.visibility = View.VISIBLE
                        noOffersText.visibility = View.GONE
                        recyclerView.visibility = View.GONE
                        button?.visibility = View.GONE
                        // Loading still hands the adapter whatever offers the resource carries,
                        // possibly an empty list, while the list itself is hidden.
                        offersLockscreenAdapter?.setShopOffers(offerList)
                    } else if (resource is Resource.Error) {
                        loadingOffers.visibility = View.GONE
                        recyclerView.visibility = View.GONE
                        button?.visibility = View.GONE
                        offersLockscreenAdapter?.setShopOffers(offerList)
                        noOffersText.visibility = View.VISIBLE
                    }
                }

                button?.setOnClickListener {
                    FirebaseEvents.sendShopLockscreenEarnClicked()
                    moreOffersClicked()
                }
            }
        } else {
            offersButton?.visibility = View.GONE
        }
    }

    override fun hide() {
        offersContainerView?.visibility = View.GONE
    }

    override fun moreOffersClicked() {
        FirebaseEvents.sendShopMoreLockScreenClicked()
        Util.launchEarnFragment(
            icons?.activity,
            Smore.getInstance().getString(R.string.data_scheme) + "://offers"
        )
    }

    override fun shopOfferClicked(offer: Offer, position: Int) {
        FirebaseEvents.sendShopLockScreenOfferClicked(offer, position)
        ShopOffersHelper.Companion.instance.openLink(icons?.activity, offer)
    }

    override fun shopOfferViewed(offer: Offer, position: Int) {
        // Deduplicated by offerId, so scrolling an offer out of view and back sends no second
        // impression during the same opening.
        if (offer.isImpressionTrackingAvailable() && !trackedImpressionOffersId.contains(
                offer.offerId
            )
        ) {
            ImpressionsWork.Factory.sendImpression(
                ImpressionsWork.ImpressionType.OFFER, offer.impressionUrl!!,
                offer.offerId
            )
            FirebaseEvents.sendShopLockScreenOfferImpression(offer, position)
            trackedImpressionOffersId.add(offer.offerId)
        }
    }

    private fun sendReportImpression(data: OffersData) {
        // The report is keyed by its impression URL in the same list as the offer ids, so it is
        // sent at most once per opening even when Success arrives after the overlay opened.
        if (!trackedImpressionOffersId.contains(data.impressionUrl) && data.isImpressionTrackingAvailable()) {
            ImpressionsWork.Factory.sendImpression(
                ImpressionsWork.ImpressionType.OFFER_REPORT,
                data.impressionUrl!!, ""
            )
            trackedImpressionOffersId.add(data.impressionUrl ?: "")
        }
    }
}
