/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.CloseDelegate;
import com.vungle.warren.ui.OrientationDelegate;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.ui.view.FullAdWidget;

/** Builds the view and presenter of a full-screen ad: a placeholder that starts and ends at once. */
public class PresentationFactory {

    public interface FullScreenCallback {
        void onResult(Pair<AdContract.AdvertisementView, AdContract.AdvertisementPresenter<?>> result,
                VungleException error);
    }

    public void getFullScreenPresentation(Context context, AdRequest request, FullAdWidget fullAdWidget,
            Bundle optionsState, CloseDelegate closeDelegate, OrientationDelegate orientationDelegate,
            Bundle savedState, FullScreenCallback callback) {
        AdContract.AdvertisementView view = fullAdWidget::showPlaceholder;
        Vungle.main.post(() -> callback.onResult(new Pair<>(view, new PlaceholderPresenter(closeDelegate)), null));
    }

    public void destroy() {
    }

    private static class PlaceholderPresenter implements AdContract.AdvertisementPresenter<AdContract.AdvertisementView> {
        private final CloseDelegate closeDelegate;
        private EventListener listener;
        private AdContract.AdvertisementView view;

        PlaceholderPresenter(CloseDelegate closeDelegate) {
            this.closeDelegate = closeDelegate;
        }

        @Override
        public void setEventListener(EventListener listener) {
            this.listener = listener;
        }

        @Override
        public void attach(AdContract.AdvertisementView view, Bundle state) {
            this.view = view;
        }

        /** Shows the placeholder to its end: started, then finished and closed. */
        @Override
        public void start() {
            view.showPlaceholder();
            if (listener != null) {
                listener.onStart();
            }
            Vungle.main.post(() -> {
                if (listener != null) {
                    listener.onFinished();
                }
                closeDelegate.close();
            });
        }
    }
}
