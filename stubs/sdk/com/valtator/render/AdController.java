/* Stand-in for the Nimbus SDK as the app names it (com.valtator, i.e. com.adsbynimbus): only the members the app calls; it initialises at once, renders a plain placeholder ad into the container and fires the listener callbacks on the main thread. */
package com.valtator.render;

import com.valtator.NimbusError;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AdController {
    public interface Listener {
        void onAdEvent(AdEvent event);
        void onError(NimbusError error);
    }

    private final List<Listener> listeners = new ArrayList<>();
    public Collection<Listener> listeners() { return listeners; }
}
