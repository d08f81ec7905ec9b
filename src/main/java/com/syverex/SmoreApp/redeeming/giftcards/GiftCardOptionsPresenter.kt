/*
 * Fetches the gift card vendors from the REST API and keeps the active ones in giftCardVendors,
 * which the caller reads once the callback reports success. postOptions enqueues one asynchronous
 * request, and the anonymous RestCallback either fills the list and calls success, or shows an
 * error snackbar and calls failure.
 */
package com.syverex.SmoreApp.redeeming.giftcards

import android.os.Bundle
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestCallback
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.GiftCardVendor
import com.syverex.SmoreApp.data.model.GiftCardVendorResponse
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.redeeming.OptionsPresenter
import okhttp3.Response

class GiftCardOptionsPresenter(
    user: AppUser,
    fragment: GiftCardOptionsFragment
) :
    OptionsPresenter(user, fragment) {

    /**
     * Only postOptions' success path writes this list. It is cleared on every non-null response,
     * so a response without data leaves it empty.
     */
    val giftCardVendors: MutableList<GiftCardVendor> = ArrayList()

    override fun postOptions(callback: GenericSuccessErrorCallback?) {
        Smore.getInstance().restClient.apiService.getGiftCardVendors(Smore.getInstance().appAccessToken).enqueue(object : RestCallback<GiftCardVendorResponse>() {
            override fun failure(restError: RestError) {
                // When the network helper treats the error as server-down, nothing else happens:
                // no snackbar, no analytics event, and the callback is never told.
                if(NetworkTools.getInstance().checkServerDown(restError)) {
                    return
                }
                error()

                val params = Bundle()
                params.putString("error", restError.toString())
                FirebaseEvents.sendEvent("gift_card_retrieval_error", params)
            }

            private fun error() {
                CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.gift_card_retrieve_error))
                callback?.failure()
            }

            override fun success(result: GiftCardVendorResponse?, response: Response?) {
                if(result != null) {
                    val data = result.data
                    giftCardVendors.clear()
                    if(data != null) {
                        for(vendor in data.giftCardVendors) {
                            // Inactive vendors are dropped, so the list can be empty even when
                            // success is reported.
                            if(vendor.isActive) {
                                giftCardVendors.add(vendor)
                            }
                        }
                        callback?.success()
                    } else {
                        error()
                    }
                } else {
                    error()
                }
            }
        })
    }
}
