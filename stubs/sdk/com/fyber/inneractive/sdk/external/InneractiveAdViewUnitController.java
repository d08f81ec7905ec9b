/* Stand-in for DT Exchange (com.fyber:marketplace-sdk): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the listener callbacks on the main thread. */
package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;
import android.widget.TextView;

public class InneractiveAdViewUnitController implements InneractiveUnitController<InneractiveAdViewEventsListener> {
    private InneractiveAdViewEventsListener eventsListener;

    @Override public void setEventsListener(InneractiveAdViewEventsListener l) { eventsListener = l; }
    @Override public InneractiveAdViewEventsListener getEventsListener() { return eventsListener; }

    /** Puts the placeholder into the container and reports its impression. */
    public void bindView(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setBackgroundColor(0xFFDDDDDD);
        container.addView(view);
        if (eventsListener != null) eventsListener.onAdImpression(null);
    }
}
