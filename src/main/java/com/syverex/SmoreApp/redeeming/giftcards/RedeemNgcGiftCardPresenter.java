/*
 * Redeems one fixed-value gift card from the vendor held as the presenter's model. The fragment
 * stores an inventory index with selectGiftCard, then redeem or redeemFromFaceDetection checks
 * that card against the minimum-points setting, sends the redeem request, logs analytics on
 * success and sends the user home. Both redeem paths finish in the close overloads, which go home
 * with the response when there is one or without it when it is null. The static try* helpers push
 * at most one dialog onto FlowStack and report whether they did, so callers can chain them as
 * fallbacks.
 */
package com.syverex.SmoreApp.redeeming.giftcards;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.eltedex.flowstack.FlowPresenter;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.GiftCardVendor;
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse;
import com.syverex.SmoreApp.data.model.VendorInventoryFixed;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA;
import com.syverex.SmoreApp.fragments.EarnMorePointsNotificationDialogFragment;
import com.syverex.SmoreApp.fragments.HighValueReferralDialog;
import com.syverex.SmoreApp.fragments.ShareOnFacebookDialog;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.NetworkTools;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialog;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialogCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class RedeemNgcGiftCardPresenter extends FlowPresenter<GiftCardVendor, RedeemNgcGiftCardFragment> {
    /**
     * Index into the model's fixed inventory list; it starts at 0, so redeeming without calling
     * selectGiftCard uses the first card.
     */
    private int mSelectedGiftcard;

    public RedeemNgcGiftCardPresenter(GiftCardVendor data, RedeemNgcGiftCardFragment fragment) {
        super(data, fragment);
    }

    /**
     * Facebook sharing takes precedence: the centered alert with a Done button appears only when
     * that setting is off, and whichever dialog is shown is handed onExit.
     */
    public static void showRedeemSuccessDialog(final Runnable onExit) {
        if (!tryShowFacebookSharing(onExit)) {
            final DialogAlertFragmentA dialogAlertFragment = DialogAlertFragmentA.newInstance(
                    Smore.getInstance().getString(R.string.first_app_review_flow_dialog_title),
                    null,
                    Gravity.CENTER,
                    onExit,
                    null);
            dialogAlertFragment.setOkText(Smore.getInstance().getString(R.string.done));
            FlowStack.goTo(dialogAlertFragment);
        }
    }

    /**
     * Returns false without showing anything when the response has no referral or the referral is
     * not marked eligible.
     */
    public static boolean tryShowHighValueReferral(RedeemGiftCardResponse data) {
        RedeemGiftCardResponse.HighValueReferral referral = data.getHighValueReferral();
        if (referral != null && referral.is_eligible) {
            FlowStack.goTo(HighValueReferralDialog.newInstance(data));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The setting is a boxed Boolean, so it is null-checked before unboxing, which would otherwise
     * throw; the dialog appears only for a known user who has not redeemed yet.
     */
    public static boolean tryShowNormalReferral() {
        Boolean referralsEnabled =
                Smore.getInstance().getSettings().getReferralsEnabled();
        AppUser user = Smore.getInstance().getAppUser();
        if (referralsEnabled != null
                && referralsEnabled
                && user != null
                && !user.hasRedeemed()) {
            FlowStack.goTo(EarnMorePointsNotificationDialogFragment.newInstance());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Depends only on the sharing setting; onExit is passed to the dialog, not run here.
     */
    public static boolean tryShowFacebookSharing(final Runnable onExit) {
        if (Smore.getInstance().getSettings().isFacebookSharingOn()) {
            FlowStack.goTo(new ShareOnFacebookDialog(onExit));
            return true;
        }
        return false;
    }

    /**
     * Displays a snackbar which will dismiss when clicking on the button
     */
    protected static void displaySuccessSnackbar() {
        // display the success snackbar with an indefinite duration
        CommonTools.getInstance().showSuccessSnackBar(CommonTools.getInstance().getmContainer(),
                Smore.getInstance().getString(R.string.redeem_success_snackbar), -2,
                "DISMISS", new View.OnClickListener() {
                    // The handler is empty because tapping the action button is enough to dismiss
                    // the snackbar.
                    @Override
                    public void onClick(View view) { }
                });
    }

    /**
     * In both callbacks onRequestComplete receives confirmationDialog before anything else, so the
     * caller is notified whether the request succeeds or fails; it may be null.
     */
    public void redeem(
            final RedeemConfirmationDialog confirmationDialog,
            final RedeemConfirmationDialogCallback onRequestComplete) {
        final VendorInventoryFixed giftcard = getSelectedGiftCard();

        // The check has already shown the error snackbar; the user is sent home and no request is
        // made.
        if (!checkGiftHasTheMinimumRequiredPoints(giftcard)) {
            close(null);
            return;
        }

        // Sends the vendor uuid, the card's points and its value in cents; the callbacks run
        // later, after this method has returned.
        Smore.getInstance().getRestClient().getApiService()
                .redeemGiftCard(getVendor().getUuid(), giftcard.getPointsCount(), giftcard.getValueInCents())
                .enqueue(new RestCallback<RedeemGiftCardResponse>() {
                    @Override
                    public void failure(final RestError restError) {
                        if (onRequestComplete != null) {
                            onRequestComplete.run(confirmationDialog);
                        }
        
                        // A server-down error is handled there; otherwise display an error snackbar
                        if (NetworkTools.getInstance().checkServerDown(restError)) {
                            return;
                        }

                        // On a failure that is not a server-down error the page stays open and
                        // only the error is shown.
                        CommonTools.getInstance().showErrorSnackBar(restError.getMessage());
                    }
        
                    @Override
                    public void success(final RedeemGiftCardResponse data, final Response response) {
                        if (onRequestComplete != null) {
                            onRequestComplete.run(confirmationDialog);
                        }

                        RedeemNgcGiftCardPresenter.this.sendFirebaseEvent(
                            RedeemNgcGiftCardPresenter.this.getVendor().getUuid(),
                            RedeemNgcGiftCardPresenter.this.getVendor().getName(),
                            giftcard.getPointsCount());
        
                        // redirect
                        RedeemNgcGiftCardPresenter.this.close(data);
                    }
                });
    }

    /**
     * Same flow with no confirmation dialog, using the given activity rather than the fragment's.
     * Unlike redeem, a failure that is not a server-down error also closes the page before the
     * error snackbar appears.
     */
    public void redeemFromFaceDetection(final BaseMainActivity mainActivity) {
        final VendorInventoryFixed giftcard = getSelectedGiftCard();

        if (!checkGiftHasTheMinimumRequiredPoints(giftcard)) {
            close(null, mainActivity);
            return;
        }

        Smore.getInstance().getRestClient().getApiService()
                .redeemGiftCard(getVendor().getUuid(), giftcard.getPointsCount(), giftcard.getValueInCents())
                .enqueue(new RestCallback<RedeemGiftCardResponse>() {
                    @Override
                    public void failure(final RestError restError) {
                        // A server-down error is handled there; otherwise display an error snackbar
                        if (NetworkTools.getInstance().checkServerDown(restError)) {
                            // Server-down errors leave the page open and show no snackbar.
                            return;
                        }

                        RedeemNgcGiftCardPresenter.this.close(null, mainActivity);
                        CommonTools.getInstance().showErrorSnackBar(restError.getMessage());
                    }

                    @Override
                    public void success(final RedeemGiftCardResponse data, final Response response) {

                        RedeemNgcGiftCardPresenter.this.sendFirebaseEvent(
                                RedeemNgcGiftCardPresenter.this.getVendor().getUuid(),
                                RedeemNgcGiftCardPresenter.this.getVendor().getName(),
                                giftcard.getPointsCount());

                        // redirect
                        RedeemNgcGiftCardPresenter.this.close(data, mainActivity);
                    }


                });
    }

    /**
     * Example: with a minimum of 500, a 250-point card shows the snackbar naming 500 and returns
     * false, while a card of exactly 500 passes because the test is strictly less-than.
     */
    private boolean checkGiftHasTheMinimumRequiredPoints(final VendorInventoryFixed giftCard) {
        final int minimumRequiredPoints = Smore.getInstance().getSettings().getMinimumRedemptionPoints();
        if(giftCard.getPointsCount() < minimumRequiredPoints){
            CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.redeem_at_least, minimumRequiredPoints));
            return false;
        }
        return true;
    }

    /**
     * Sends the same event name and keys to Firebase and AppsFlyer; "value" holds the points count
     * as a string, not the cents value.
     */
    private void sendFirebaseEvent(final String vendorId, final String vendorName, final Integer amount) {
        final Bundle bundle = new Bundle();
        bundle.putString("vendor_id", vendorId);
        bundle.putString("vendor_name", vendorName);
        bundle.putString("value", amount.toString());
        FirebaseEvents.sendEvent("gift_card_redeemed", bundle);

        Map<String, Object> afMap = new HashMap<>();
        afMap.put("vendor_id", vendorId);
        afMap.put("vendor_name", vendorName);
        afMap.put("value", Integer.toString(amount));
        Smore.getInstance().trySendingAppsFlyerEvents("gift_card_redeemed", afMap);
    }

    /**
     * Closes the page and returns to home
     */
    private void close(final RedeemGiftCardResponse data) {
        // close the view
        final RedeemNgcGiftCardFragment fragment = getUi();

        // With no fragment attached there is no activity to navigate with, so nothing happens.
        if (fragment == null) {
            return;
        }

        close(data, fragment.getMainActivity());
    }

    /**
     * A response means the home route that may also show the review dialog; null means a plain
     * return home. The bottom navigation is shown in both cases, and a null activity does nothing.
     */
    private void close(final RedeemGiftCardResponse data, final BaseMainActivity main) {
        if (main != null) {
            if (data != null) {
                main.goToHomeAndTryToShowReviewDialog(data);
            } else {
                main.selectAndGoToHome(false);
            }
            main.showBottomNavigationView();
        }
    }

    /**
     * The index is stored as given and checked only when getSelectedGiftCard reads the list.
     */
    public void selectGiftCard(final int index) {
        mSelectedGiftcard = index;
    }

    public VendorInventoryFixed getSelectedGiftCard() {
        return getModel().getInventory().getFixed().get(mSelectedGiftcard);
    }

    public GiftCardVendor getVendor() {
        return getModel();
    }

    /**
     * Only logs the selection to Firebase; no presenter state changes.
     */
    public void selectVendor() {
        final Bundle bundle = new Bundle();
        bundle.putString("vendor_id", getModel().getUuid());
        bundle.putString("vendor_name", getModel().getName());
        FirebaseEvents.sendEvent("gift_card_selected", bundle);
    }

}
