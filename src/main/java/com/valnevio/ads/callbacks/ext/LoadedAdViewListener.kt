/*
 * Base class that turns load success and load failure into no-ops. Subclasses implement the ready,
 * display, completion, click, display-failure and prepare-failure callbacks themselves.
 */
package com.valnevio.ads.callbacks.ext

import com.valnevio.ads.callbacks.IAdViewListener
import com.valnevio.ads.management.AdWrapper
import com.valnevio.ads.models.AdmixesError

abstract class LoadedAdViewListener : IAdViewListener {
    override fun onAdViewLoaded(ad: AdWrapper) {}
    override fun onAdViewLoadFailed(ad: AdWrapper, error: AdmixesError) {}
}
