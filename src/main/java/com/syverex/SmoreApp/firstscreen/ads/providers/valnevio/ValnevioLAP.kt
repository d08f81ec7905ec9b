/*
 * Abstract provider that joins BaseAdProvider's timing and event reporting with IAdProvider.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import com.syverex.SmoreApp.firstscreen.ads.IAdProvider
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider

abstract class ValnevioLAP(placement: String?) : BaseAdProvider(placement), IAdProvider
