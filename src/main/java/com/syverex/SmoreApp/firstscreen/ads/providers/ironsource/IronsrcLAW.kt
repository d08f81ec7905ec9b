/*
 * Abstract base for ironSource lockscreen ad wrappers. It holds the type label, the duration
 * override, the impression callback and optional extra network info, which its report, naming and
 * lifetime methods read.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.ironsource

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ClickableAd
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW

abstract class IronsrcLAW(mType: String?, adDurationOverride: Int, onImpressionCallback: Runnable?) : ClickableAd(), LockscreenAW {
    var mType: String?
    var mOnImpressionCallback: Runnable? = null
    val adDurationOverride: Int
    var mExtraNetworkInfo: String? = null
    public override fun getLifetimeInSeconds(): Int {
        // An override of zero or below defers to the app cycle setting; a positive value such as
        // 15 is used as is.
        return if (adDurationOverride <= 0) {
            Smore.getInstance().getSettings().getCycleAdSeconds()
        } else {
            adDurationOverride
        }
    }

    public override fun getAdDebugReport(): String {
        return ""
    }

    public override fun getAdReport(): String {
        val report = "Ironsource Network: " + mType + "\n"

        // For type MREC this gives "Ironsource Network: MREC" plus a newline, with any extra info
        // appended right after the newline; a null type prints as "null".
        return if (mExtraNetworkInfo != null) report + mExtraNetworkInfo else report
    }

    public override fun getNetworkName(): String {
        return "ironsrc/" + mType
    }

    public override fun logImpression() {
        if (mOnImpressionCallback != null) {
            mOnImpressionCallback!!.run()
        }
    }

    public override fun getRequestUrl(): String? {
            return null
        }

    public override fun getDestinationUrl(): String? {
            return null
        }

    init {
        this.mType = mType
        this.mOnImpressionCallback = onImpressionCallback
        this.adDurationOverride = adDurationOverride
    }
}
