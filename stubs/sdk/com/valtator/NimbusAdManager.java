/* Stand-in for the Nimbus SDK as the app names it (com.valtator, i.e. com.adsbynimbus): only the members the app calls; it initialises at once, renders a plain placeholder ad into the container and fires the listener callbacks on the main thread. */
package com.valtator;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import com.valtator.render.AdController;
import com.valtator.request.NimbusRequest;
import com.valtator.request.NimbusResponse;

public class NimbusAdManager {
    public interface Listener {
        void onAdResponse(NimbusResponse response);
        void onAdRendered(AdController controller);
        void onError(NimbusError error);
    }

    /** Answers the request with a placeholder ad and renders it into the container. */
    public void showAd(NimbusRequest request, ViewGroup container, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Nimbus.isInitialized()) {
                listener.onError(new NimbusError(NimbusError.ErrorType.NETWORK_ERROR, "Nimbus is not initialized"));
                return;
            }
            listener.onAdResponse(new NimbusResponse(request.position));
            TextView view = new TextView(container.getContext());
            view.setText("Ad");
            view.setBackgroundColor(0xFFDDDDDD);
            container.addView(view);
            listener.onAdRendered(new AdController());
        });
    }
}
