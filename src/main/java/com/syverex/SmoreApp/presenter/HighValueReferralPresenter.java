/*
 * Fetches a high-value referral code for HighValueReferralDialog and formats the referrer bonus
 * held in a redeemed gift card. requestHighValueReferral posts an empty JSON body. On success, the
 * code is wrapped in a Referral and ReferralHelper updates its URL. done then hands the dialog's
 * picker that referral, or null when the request fails or the helper reports no package.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.google.gson.JsonObject;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.Referral;
import com.syverex.SmoreApp.data.model.HighValueReferralResponse;
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse;
import com.syverex.SmoreApp.fragments.HighValueReferralDialog;
import com.syverex.SmoreApp.helpers.ReferralHelper;

import java.io.Serializable;
import java.util.Locale;

import okhttp3.Response;

public class HighValueReferralPresenter extends FlowPresenter<Serializable, HighValueReferralDialog> {

    private final RedeemGiftCardResponse mGiftcard;

    public HighValueReferralPresenter(HighValueReferralDialog fragment, RedeemGiftCardResponse giftcard) {
        super(null, fragment);
        mGiftcard = giftcard;
    }

    public int getBonus() {
        return mGiftcard.getHighValueReferral().referrer_bonus;
    }

    /**
     * The bonus is counted in hundredths, so 500 gives "5" and 250 gives "2.50". Locale.US keeps
     * the decimal separator a dot on any device locale.
     */
    public String getDollarsString() {
        int bonus = getBonus();

        if (bonus % 100 == 0) {
            return Integer.toString(bonus / 100);
        } else {
            return String.format(Locale.US, "%.2f", bonus / 100.0);
        }
    }

    public void requestHighValueReferral() {
        Smore.getInstance().getRestClient().getVirtualIncentiveApi().getHighValueReferral(new JsonObject()).enqueue(new RestCallback<HighValueReferralResponse>() {
            @Override
            public void failure(RestError restError) {
                done(null);
            }

            @Override
            public void success(HighValueReferralResponse highValueReferralResponse, Response response) {
                onSuccess(highValueReferralResponse);
            }
        });
    }

    private void onSuccess(HighValueReferralResponse highValueReferralResponse) {

        String referralCode = highValueReferralResponse.getHighValueReferralCode();

        Referral referral = new Referral();
        referral.setCode(referralCode);

        ReferralHelper helper = new ReferralHelper(referral);
        helper.updateUrl(referral, hasPackage -> {
            done(hasPackage ? referral : null);
        });
    }

    /**
     * Reached from both the failure path and the URL callback, with null standing for no usable
     * referral. Nothing happens if the dialog has detached.
     */
    private void done(Referral referral) {
        HighValueReferralDialog ui = getUi();
        if (ui != null) {
            ui.triggerPickerOnMainActivity(referral);
        }
    }
}
