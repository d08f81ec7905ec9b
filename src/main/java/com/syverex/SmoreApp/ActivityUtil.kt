package com.syverex.SmoreApp

import android.app.Activity
import android.content.Intent
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.syverex.SmoreApp.fragments.HighValueReferralDialog

object ActivityUtil {

    /** Starts the app again, in a new task, after the user signed in (or out). */
    @JvmStatic
    fun restartForLogin(activity: Activity?) {
        restartForLogin(activity, true)
    }

    /**
     * The new start decides the first screen from the signed-in user (MainActivity); goToLogin
     * false (a sign-in that only confirmed a new phone number) keeps the calling activity open
     * until the new task replaces it.
     */
    @JvmStatic
    fun restartForLogin(activity: Activity?, goToLogin: Boolean) {
        val context = activity ?: Smore.getInstance()
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        if (goToLogin) {
            activity?.finish()
        }
    }

    /** After a redemption: offers the high-value referral when the server says the user may have it. */
    @JvmStatic
    fun tryAdditionalReferrals(response: RedeemGiftCardResponse?) {
        val highValueReferral = response?.highValueReferral ?: return
        if (highValueReferral.is_eligible) {
            FlowStack.goTo(HighValueReferralDialog.newInstance(response))
        }
    }
}
