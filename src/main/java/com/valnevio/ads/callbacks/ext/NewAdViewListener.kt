/*
 * Base class that stubs six of the eight IAdViewListener callbacks, leaving only onAdViewLoaded
 * and onAdViewLoadFailed to subclasses. It is the reverse of LoadedAdViewListener, so the two
 * bases split the interface between them.
 */
package com.valnevio.ads.callbacks.ext

import android.view.View
import com.valnevio.ads.callbacks.IAdViewListener
import com.valnevio.ads.management.AdWrapper
import com.valnevio.ads.models.AdmixesError

abstract class NewAdViewListener: IAdViewListener {
    /**
     * Kotlin forbids restating the default value of view in an override, so the null default comes
     * from the interface.
     */
    override fun onAdViewReady(ad: AdWrapper, view: View?) {}
    override fun onAdViewDisplayed(ad: AdWrapper) {}
    override fun onAdViewCompleted(ad: AdWrapper) {}
    override fun onAdViewClicked(ad: AdWrapper) {}
    override fun onAdViewDisplayFailed(ad: AdWrapper, error: AdmixesError) {}
    override fun onAdViewPrepareFailed(ad: AdWrapper, error: AdmixesError) {}
}
