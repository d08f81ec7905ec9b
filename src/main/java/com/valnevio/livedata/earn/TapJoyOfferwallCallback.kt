package com.valnevio.livedata.earn

import android.view.View
import com.syverex.SmoreApp.R
import com.valnevio.tapjoy.TapjoyCallback

/**
 * Tells the user on the tapped view when the Tapjoy offer wall is not available; on success the
 * wall is already showing.
 */
class TapJoyOfferwallCallback(private val view: View?, private val earnType: EarnTypes) : TapjoyCallback {
    override fun onSuccess() {}

    override fun onError() {
        EarnTypes.showErrorSnackbar(view, earnType.getString(R.string.earn_points_ironsource_offerwall_unavailable))
    }
}
