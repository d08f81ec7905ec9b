/*
 * Builds the message shown about whether the user can cash out and posts it when the LiveData
 * becomes active. An empty string is posted when nothing blocks redemption. For identities whose
 * cashOutEligible flag is false, the usage-day count is fetched once from the API and cached. That
 * count feeds a first-redemption check on days and points.
 */
package com.syverex.SmoreApp.livedata

import androidx.lifecycle.MutableLiveData

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestCallback
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.helpers.NetworkTools

import java.util.Locale

import okhttp3.Response

import timber.log.Timber

class CashOutEligibilityLiveData : MutableLiveData<String>() {
    /**
     * -1 means not fetched yet. A failed request leaves it at -1, so the next activation retries.
     * A response without data stores 0.
     */
    private var usageDays = -1

    override fun onActive() {
        super.onActive()
        Timber.d("onActive: %s", this)
        checkEligibility()
    }

    private fun checkEligibility() {
        val identity = Smore.instance.userIdentity
        val minimumRedemptionPoints = Smore.instance.settings.minimumRedemptionPoints

        Timber.d("checkEligibility")

        when {
            identity.cashOutEligible ->
                when {
                    // Eligible users only need the standard minimum. With a minimum of 500 and 320
                    // points, the points message is posted.
                    identity.pointCount < minimumRedemptionPoints -> {
                        Timber.d("minPoints")
                        val message = Smore.instance.getString(R.string.redeem_after_enough_points_text)
                        postValue(String.format(Locale.US, message, minimumRedemptionPoints))
                    }
                    else -> postValue("")
                }
            else -> {
                Timber.d("isCashOutEligible")
                // Skips the network call when usage days are already known.
                if (usageDays < 0) requestUsageDays() else checkUsageDaysEligibility()
            }
        }
    }

    private fun requestUsageDays() {
        Timber.d("requestUsageDays")
        val uuid = Smore.instance.userIdentity.uuid
        Smore.instance.restClient.apiService.getIdentityUsageDays(uuid).enqueue(object : RestCallback<IdentityResponse>() {
            override fun failure(error: RestError) {
                Timber.d("requestUsageDays: failure!")
                // On failure no value is posted, so observers keep the previous message.
                NetworkTools.getInstance().checkServerDown(error)
            }

            override fun success(identityResponse: IdentityResponse?, response: Response?) {
                Timber.d("requestUsageDays: success!")
                usageDays = identityResponse?.data?.usageDays ?: 0
                checkUsageDaysEligibility()
            }
        })
    }

    private fun checkUsageDaysEligibility() {
        Timber.d("checkUsageDaysEligibility")
        val settings = Smore.instance.settings
        val daysRequired = settings.firstCashoutMinimumUsageDays
        val points = settings.minimumFirstRedemptionPoints
        val userPoints = Smore.instance.userIdentity.pointCount
        // With 7 days required and 5 used, daysLeft is 2 and the suffix is "s". With 6 used, the
        // suffix is empty.
        val daysLeft = daysRequired - usageDays
        val daysLeftS = if (daysLeft == 1) "" else "s"

        // Days are checked before points, so a user short on both sees only the usage-days
        // message.
        val message = when {
            daysLeft > 0 ->
                String.format(Locale.US, Smore.instance.getString(R.string.redeem_after_usage_days_text), daysRequired, daysLeft, daysLeftS)
            userPoints < points ->
                String.format(Locale.US, Smore.instance.getString(R.string.redeem_after_enough_points_text), points)
            else ->
                Smore.instance.getString(R.string.redeem_not_eligible_default_text)
        }

        postValue(message)

    }
}
