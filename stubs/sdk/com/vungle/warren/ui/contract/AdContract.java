/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren.ui.contract;

import android.os.Bundle;

public interface AdContract {

    /** The view a presenter shows its ad in. */
    interface AdvertisementView {
        void showPlaceholder();
    }

    interface AdvertisementPresenter<T extends AdvertisementView> {
        void setEventListener(EventListener listener);

        void attach(AdvertisementView view, Bundle state);

        void start();

        interface EventListener {
            void onStart();

            void onFinished();
        }
    }
}
