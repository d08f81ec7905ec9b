/*
 * Loads recommended app offers into the fragment, reports an impression once per app ID for this
 * presenter, and passes offer clicks to the recommendation helper and then to the offer's link.
 * getAppOffers needs the fragment view to exist, because the observer is bound to the view
 * lifecycle. Each emitted list first sends its impressions and then updates the screen.
 */
package com.syverex.SmoreApp.presenter;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.valnevio.livedata.dao.AppOffer;
import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.fragments.RecommendedAppsFragment;
import com.syverex.SmoreApp.recommendations.ImpressionsWork;
import com.syverex.SmoreApp.recommendations.RecsHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RecommendedAppsPresenter extends FlowPresenter<Serializable, RecommendedAppsFragment> {

    /**
     * App IDs this presenter instance has already reported. A linear contains check keeps each ID
     * to one impression, even when the observed list is emitted again.
     */
    private List<String> sentImpressionAppIds = new ArrayList<>();

    public RecommendedAppsPresenter(Serializable model, RecommendedAppsFragment ui) {
        super(model, ui);
    }

    public void getAppOffers() {
        RecommendedAppsFragment ui = getUi();
        if (ui != null) {
            RecsHelper.Companion.getInstance().getEarnRecommendedApps().observe(ui.getViewLifecycleOwner(), appOffers -> {
                sendImpressions(appOffers);
                ui.setAppOffers(appOffers);
            });
        }
    }

    private void sendImpressions(List<AppOffer> appOffers) {
        for (AppOffer appOffer : appOffers) {
            if (!sentImpressionAppIds.contains(appOffer.getAppId())) {
                Timber.d("Sending impression for appId: %s", appOffer.getAppId());
                ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.APP_RECOMMENDATION, appOffer.getImpressionTrackingURL(), appOffer.getAppId());
                sentImpressionAppIds.add(appOffer.getAppId());
            }
        }
    }

    /**
     * The click is recorded with the helper before the UI check, so it is counted even when the
     * fragment is detached and no link opens.
     */
    public void processAppRecommendation(@NonNull AppOffer appOffer) {
        RecsHelper.Companion.getInstance().recommendedAppClicked(appOffer);
        RecommendedAppsFragment ui = getUi();
        if (ui != null) {
            ui.openAppOfferLink(Uri.parse(appOffer.getClickURL()));
        }
    }
}
