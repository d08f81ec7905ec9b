/*
 * Observes shop offers for the fragment and reports impressions for the whole offers report and
 * for each viewed offer, at most once each per presenter. Clicks are forwarded to analytics and to
 * the shop helper's link opening. Both kinds of impression record their key in one list: the
 * impression URL for the report and the offer ID for a single offer.
 */
package com.syverex.SmoreApp.presenter;

import androidx.fragment.app.Fragment;

import com.valnevio.livedata.offers.Offer;
import com.valnevio.livedata.offers.OffersData;
import com.valnevio.livedata.offers.OffersResponseKt;
import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.fragments.ShopOffersFragment;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.recommendations.ImpressionsWork;
import com.syverex.SmoreApp.shop.ShopOffersHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Presenter for loading shop offers and process clicks
 */
public class ShopOffersPresenter extends FlowPresenter<Serializable, ShopOffersFragment> {

    /**
     * Keys this instance has already reported: impression URLs for reports and offer IDs for
     * single offers, checked with a linear contains.
     */
    private final List<String> trackedImpressionOffersId = new ArrayList<>();

    public ShopOffersPresenter(Serializable model, ShopOffersFragment ui) {
        super(model, ui);
    }

    public void getShopOffers() {
        ShopOffersFragment ui = getUi();
        if (ui != null) {
            // Each emission updates the fragment before reporting its impression. The observer is
            // bound to the view lifecycle, so the fragment view must exist when this is called.
            ShopOffersHelper.Companion.getInstance().getShopOffers().observe(ui.getViewLifecycleOwner(), offersDataResult -> {
                ui.setOffers(offersDataResult);
                sendOffersReportImpression(offersDataResult.getData());
            });
        }
    }

    private void sendOffersReportImpression(final OffersData data) {
        if (OffersResponseKt.isImpressionTrackingAvailable(data) && !trackedImpressionOffersId.contains(data.getImpressionUrl())) {
            Timber.d("Sending impression for OffersReport");
            ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.OFFER_REPORT, data.getImpressionUrl(), "");
            trackedImpressionOffersId.add(data.getImpressionUrl());
        }
    }

    /**
     * A repeat for the same offer ID sends nothing. The analytics event with its position fires
     * only together with the first impression for that offer.
     */
    public void onShopOfferViewed(final Offer offer, final int position) {
        if (OffersResponseKt.isImpressionTrackingAvailable(offer) && !trackedImpressionOffersId.contains(offer.getOfferId())) {
            ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.OFFER, offer.getImpressionUrl(), offer.getOfferId());
            trackedImpressionOffersId.add(offer.getOfferId());
            FirebaseEvents.sendShopHowToEarnImpression(offer, position);
        }
    }

    /**
     * When the fragment is detached, nothing is logged to analytics and no link opens.
     */
    public void processShopOffer(Offer offer, int position) {
        Timber.d("process: %s", offer);
        Fragment ui = getUi();
        if (ui != null) {
            FirebaseEvents.sendShopOfferClicked(offer, position);
            ShopOffersHelper.Companion.getInstance().openLink(ui.getActivity(), offer);
        }
    }
}
