/*
 * Sends a redemption request for the amount chosen in RedeemAmazonFragment and returns the user
 * home. redeem first checks the amount against the minimum from app settings, then posts it
 * through the virtual incentive API. Both success and failure run the caller's onRequestComplete
 * with the dialog first. Success logs analytics and goes home with the response; the below-minimum
 * path goes home without one.
 */
package com.syverex.SmoreApp.redeeming.giftcards;

import android.os.Bundle;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.NetworkTools;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialog;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialogCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class RedeemAmazonPresenter extends FlowPresenter<AppUser, RedeemAmazonFragment> {

    public RedeemAmazonPresenter(AppUser model, RedeemAmazonFragment ui) {
        super(model, ui);
    }

    public void redeem(final int amount,
                       final String vendorId,
                       final String vendorName,
                       final RedeemConfirmationDialog confirmationDialog,
                       final RedeemConfirmationDialogCallback onRequestComplete) {
        int minimum = Smore.getInstance().getSettings().getMinimumRedemptionPoints();
        // Below the minimum, e.g. 300 points against a 500 minimum, no request is sent; the user
        // gets an error snackbar and is sent home.
        if (amount < minimum) {
            CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.redeem_at_least, minimum));
            close(null);
            return;
        }

        Smore.getInstance().getRestClient().getVirtualIncentiveApi().virtualIncentivePost(amount).enqueue(new RestCallback<RedeemGiftCardResponse>() {
            @Override
            public void failure(RestError restError) {
                if (onRequestComplete != null) onRequestComplete.run(confirmationDialog);
                // When checkServerDown returns true, no snackbar is shown here; other failures
                // show the error message, and the user stays on the redeem screen.
                if (NetworkTools.getInstance().checkServerDown(restError)) return;
                CommonTools.getInstance().showErrorSnackBar(restError.getMessage());
            }

            @Override
            public void success(RedeemGiftCardResponse giftCardResponse, Response response) {
                if (onRequestComplete != null) onRequestComplete.run(confirmationDialog);

                sendFirebaseEvent(vendorId, vendorName, amount);

                close(giftCardResponse);
            }
        });
    }

    /**
     * Reports the same vendor id, name and amount to Firebase and through
     * trySendingAppsFlyerEvents, with the amount sent as a string.
     */
    private void sendFirebaseEvent(String vendorId, String vendorName, Integer amount) {
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("vendor_id", vendorId);
        firebaseBundle.putString("vendor_name", vendorName);
        firebaseBundle.putString("value", Integer.toString(amount));
        FirebaseEvents.sendEvent("gift_card_redeemed", firebaseBundle);

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("vendor_id", vendorId);
        eventValues.put("vendor_name", vendorName);
        eventValues.put("value", Integer.toString(amount));
        Smore.getInstance().trySendingAppsFlyerEvents("gift_card_redeemed", eventValues);
    }

    /**
     * The request can finish after the fragment or its activity is gone, so either null ends the
     * call quietly. A response leads to goToHomeAndTryToShowReviewDialog; null leads to
     * selectAndGoToHome(false).
     */
    private void close(final RedeemGiftCardResponse giftCardResponse) {
        RedeemAmazonFragment ui = getUi();
        if (ui == null) return;
        BaseMainActivity mainActivity = ui.getMainActivity();
        if (mainActivity == null) return;

        if (giftCardResponse != null) {
            mainActivity.goToHomeAndTryToShowReviewDialog(giftCardResponse);
        } else {
            mainActivity.selectAndGoToHome(false);
        }
    }
}
