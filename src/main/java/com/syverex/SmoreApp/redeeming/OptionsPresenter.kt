/*
 * Base presenter for redeem-option screens: it makes sure a user model exists, refreshes identity
 * when email or phone is unverified, then hands off to the subclass's postOptions. It also loads
 * the identity's usage days into mUsageDays, which getRedeemIneligibleText reads, so that request
 * should finish before the text is built.
 */
package com.syverex.SmoreApp.redeeming

import android.os.Bundle

import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestCallback
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericCallback
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.helpers.NetworkTools

import java.util.Locale

import okhttp3.Response

abstract class OptionsPresenter(user: AppUser?, fragment: SmoreFragment) :
    FlowPresenter<AppUser, SmoreFragment>(user, fragment) {
        val TAG = OptionsPresenter::class.java.simpleName
    var mUsageDays: Int? = 0

    fun getOptionsVendors(
        callback: GenericSuccessErrorCallback) {
        // Without a model the callback is never invoked, so the caller gets neither success nor
        // failure.
        if (!checkModel()) return
        if (CommonTools.isEmailVerified() && CommonTools.isPhoneVerified()) {
            postOptions(callback)
            return
        }
        // Every path below ends in postOptions; a missing user is reported to analytics but does
        // not stop the request.
        if (Smore.getInstance().appUser != null) {
            val appUser = Smore.getInstance().appUser
            appUser!!.refreshIdentity {
                postOptions(callback)
            }
        } else {
            val bundle = Bundle()
            bundle.putString("error", "appUser is null")
            FirebaseEvents.sendEvent("gift_card_retrieval_error", bundle)
            postOptions(callback)
        }
    }

    abstract fun postOptions(callback: GenericSuccessErrorCallback?)

    fun getRedeemIneligibleText(): String {
        val settings = Smore.getInstance().settings
        val firstCashoutMinimumUsageDays = settings.getFirstCashoutMinimumUsageDays()
        val minimumFirstRedemptionPoints = settings.getMinimumFirstRedemptionPoints()
        val points = Smore.getInstance().userIdentity.getPointCount()
        // Example: a 7-day minimum with 5 usage days leaves toGoDays at 2 with suffix "s"; with 6
        // usage days it is 1 and no suffix is added.
        val toGoDays = firstCashoutMinimumUsageDays - (mUsageDays ?: 0)
        val sSuffix = if (toGoDays == 1) "" else "s"
        val text: String
        // Remaining days take priority; points are compared with the first-redemption minimum only
        // once toGoDays is 0 or below.
        text = if (toGoDays > 0) {
            val smore = Smore.getInstance()
            String.format(
                Locale.US, smore.getString(R.string.redeem_after_usage_days_text),
                firstCashoutMinimumUsageDays, toGoDays, sSuffix
            )
        } else if (points < minimumFirstRedemptionPoints) {
            val smore2 = Smore.getInstance()
            String.format(Locale.US, smore2.getString(R.string.redeem_after_enough_points_text))
        } else {
            val smore3 = Smore.getInstance()
            smore3.getString(R.string.redeem_not_eligible_default_text)
        }
        return text
    }

    fun getIdentityUsageDays(callback: GenericCallback?) {
        if (!checkModel()) return
        val identityUuid = Smore.getInstance().getUserIdentity().getUuid()
        Smore.getInstance().restClient.apiService.getIdentityUsageDays(identityUuid)
            .enqueue(object : RestCallback<IdentityResponse?>() {
                override fun failure(error: RestError) {
                    // A failure never runs the callback, and when checkServerDown reports the
                    // server down nothing is logged here.
                    if (NetworkTools.getInstance().checkServerDown(error)) return
                    DILog.e(TAG, error.message)
                }

                override fun success(res: IdentityResponse?, response: Response?) {
                    // The callback runs after mUsageDays is stored, so it sees the new value; a
                    // missing data field stores null, which the text treats as 0.
                    mUsageDays = res?.data?.usageDays
                    callback?.run()
                }
            })
    }


    fun checkModel(): Boolean {
        // Falls back to the app's current user when the presenter was created without one.
        if (model == null) model = Smore.getInstance().appUser
        return model != null
    }
}
