/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;
import com.vungle.warren.ui.contract.AdContract;
import java.util.Map;

/** Passes a presenter's events on to the app's PlayAdCallback. */
public class AdEventListener implements AdContract.AdvertisementPresenter.EventListener {
    private final AdRequest request;
    private final PlayAdCallback callback;

    public AdEventListener(AdRequest request, Map<String, Boolean> playOperations, PlayAdCallback callback,
            Repository repository, AdLoader adLoader, JobRunner jobRunner, VisionController visionController,
            Placement placement, Advertisement advertisement) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onAdStart(request.getPlacementId());
            callback.onAdViewed(request.getPlacementId());
        }
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onAdEnd(request.getPlacementId());
        }
    }
}
