package com.valnevio.livedata.earn

import android.content.Intent
import android.view.View
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.valnevio.fyber.FyberCallback

/**
 * Opens the Fyber offer wall once loaded; tells the user on the tapped view when it is not
 * available.
 */
class FyberOfferwallCallback(private val view: View?, private val earnType: EarnTypes) : FyberCallback {
    override fun onSuccess(intent: Intent) {
        FlowStack.getActivity()?.startActivity(intent)
    }

    override fun onError() {
        EarnTypes.showErrorSnackbar(view, earnType.getString(R.string.earn_points_ironsource_offerwall_unavailable))
    }
}
