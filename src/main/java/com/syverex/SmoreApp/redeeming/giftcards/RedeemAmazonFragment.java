/*
 * Lets the user pick a redemption amount for one vendor and submit it through a confirmation
 * dialog. onCreateView shows the vendor name and logo, keeps the four amount radios mutually
 * exclusive, disables choices the user can't afford or isn't eligible for, and logs
 * gift_card_selected. A redeem tap checks verification, reads the amount and opens
 * RedeemConfirmationDialog. Confirming disables the redeem button and calls
 * RedeemAmazonPresenter.redeem, whose completion callback closes the dialog and re-enables the
 * button. Amounts are points, shown as currency by dividing by 100.
 */
package com.syverex.SmoreApp.redeeming.giftcards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.GiftCardVendor;
import com.syverex.SmoreApp.helpers.ColorHelper;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialog;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialogCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class RedeemAmazonFragment extends RedeemGiftFragment {

    @State
    RedeemAmazonPresenter mPresenter;

    private View mView;
    /**
     * Set only by newInstance; onCreateView substitutes an empty GiftCardVendor when it is null.
     */
    private GiftCardVendor mVendor;

    public static RedeemAmazonFragment newInstance(GiftCardVendor vendor) {
        RedeemAmazonFragment fragment = new RedeemAmazonFragment();

        fragment.mPresenter = new RedeemAmazonPresenter(Smore.getInstance().getAppUser(), fragment);
        fragment.mVendor = vendor;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_redeem, container, false);

        ImageView vendorImage = mView.findViewById(R.id.gift_card_image);
        final AutofitTextView vendorName = mView.findViewById(R.id.gift_card_vendor_name);

        Button rButton = mView.findViewById(R.id.redeem_button);

        Boolean isCashOutEligible = Smore.getInstance().getUserIdentity().getCashOutEligible();

        if (mVendor == null)
            mVendor = new GiftCardVendor();

        final String vendorNameString = mVendor.getName();
        final String vendorId = mVendor.getUuid();

        setTitle(getString(R.string.redeem_title));
        vendorName.setText(vendorNameString);

        // An empty logo URL becomes null, both for Picasso and for the stored last-image value;
        // storing null removes that preference entry.
        String imgUrl = mVendor.getUrlLogo().isEmpty() ? null : mVendor.getUrlLogo();
        setLastGiftCardImgUrl(imgUrl);

        Picasso.get().
            load(imgUrl).
            placeholder(R.drawable.gift_card_blank).
            into(vendorImage, new Callback() {
                @Override
                public void onSuccess() {
                    vendorName.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {}
            });

        // Exclusivity is kept by hand: checking one radio unchecks the other three, and an uncheck
        // event does nothing because only a true state calls clearOthers.
        CompoundButton.OnCheckedChangeListener radioCheck = (compoundButton, b) -> { if (b) clearOthers(compoundButton.getId()); };

        ((RadioButton) mView.findViewById(R.id.redeem_one)).setOnCheckedChangeListener(radioCheck);
        ((RadioButton) mView.findViewById(R.id.redeem_five)).setOnCheckedChangeListener(radioCheck);
        ((RadioButton) mView.findViewById(R.id.redeem_ten)).setOnCheckedChangeListener(radioCheck);
        ((RadioButton) mView.findViewById(R.id.redeem_all)).setOnCheckedChangeListener(radioCheck);

        final Button redeemButton = rButton;
        redeemButton.setOnClickListener(view -> {

            //Kick to verification screen if unverified
            if (Util.displayUserVerificationIfNeeded()) return;

            // The amount is read once at tap time and captured by both callbacks, so the dialog
            // text and the request use the same amount.
            final int amount = getAmount();

            // Runs from the presenter after the request succeeds or fails: closes the dialog and
            // restores the redeem button.
            final RedeemConfirmationDialogCallback onRequestComplete = redeemDialog -> {
                redeemDialog.closeDialog();
                enableRedeemButton(redeemButton);
            };

            // Runs when the user confirms in the dialog; the redeem button stays disabled until
            // onRequestComplete runs.
            final RedeemConfirmationDialogCallback onRedeemConfirmation = redeemDialog -> {
                disableRedeemButton(redeemButton);
                mPresenter.redeem(amount, vendorId, vendorNameString, redeemDialog, onRequestComplete);
            };

            // The display value divides by 100 with US formatting, so 500 shows as 5.00 and 1234
            // as 12.34.
            FlowStack.goTo(RedeemConfirmationDialog.newInstance(amount, String.format(Locale.US, "%.2f", amount / 100.0), vendorNameString, onRedeemConfirmation));
        });

        // An ineligible user sees the button dimmed from the start, and update_texts also disables
        // every radio.
        if (!isCashOutEligible)
            disableRedeemButton(redeemButton);

        update_texts(isCashOutEligible);

        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("vendor_id", vendorId);
        firebaseBundle.putString("vendor_name", vendorNameString);
        FirebaseEvents.sendEvent("gift_card_selected", firebaseBundle);

        return mView;
    }

    private void clearOther(int me, int other) {
        if (me != other)
            ((RadioButton) mView.findViewById(other)).setChecked(false);
    }

    private void clearOthers(int me) {
        clearOther(me, R.id.redeem_one);
        clearOther(me, R.id.redeem_five);
        clearOther(me, R.id.redeem_ten);
        clearOther(me, R.id.redeem_all);
    }

    /**
     * The full point count is returned when redeem_all is checked or no radio is checked; for
     * example, a user with 1234 points redeems 1234.
     */
    private int getAmount() {
        if (((RadioButton) mView.findViewById(R.id.redeem_one)).isChecked())
            return 100;

        if (((RadioButton) mView.findViewById(R.id.redeem_five)).isChecked())
            return 500;

        if (((RadioButton) mView.findViewById(R.id.redeem_ten)).isChecked())
            return 1000;

        return mPresenter.getModel().getIdentity().getPointCount();
    }

    private void disableRadioButtonIfLessPoints(int rid, int points, int required) {
        if (points < required)
            disableRadioButton(rid);
    }

    private void disableRadioButtonIfIneligible(int rid, Boolean isCashOutEligible) {
        if (!isCashOutEligible)
            disableRadioButton(rid);
    }

    /**
     * Disables the radio when points are below the required amount or the user isn't cash-out
     * eligible. For example, 450 points disables redeem_five and redeem_ten but leaves redeem_one
     * enabled.
     */
    private void disableRadioButtonIfLessPointsOrIneligible(int rid, int points, int required, Boolean isCashOutEligible) {
        disableRadioButtonIfLessPoints(rid, points, required);
        disableRadioButtonIfIneligible(rid, isCashOutEligible);
    }

    /**
     * Unchecking before disabling keeps getAmount from returning an amount the user can no longer
     * select.
     */
    private void disableRadioButton(int rid) {
        RadioButton rb = mView.findViewById(rid);

        rb.setChecked(false);
        rb.setEnabled(false);
        rb.setTextColor(ColorHelper.get(R.color.grayed_out));
    }

    private void enableRedeemButton(Button redeemButton) {
        redeemButton.setEnabled(true);
        redeemButton.setAlpha(1.0f);
    }

    private void disableRedeemButton(Button redeemButton) {
        redeemButton.setEnabled(false);
        redeemButton.setAlpha(0.4f);
    }

    /**
     * Returns early when the fragment has no host. Otherwise it applies the eligibility and point
     * limits to the radios and shows the point count beside its currency value, e.g. 1234 points
     * next to the currency sign and 12.34.
     */
    private void update_texts(Boolean isCashOutEligible) {
        if (this.getHost() == null)
            return;

        Integer userPoints = mPresenter.getModel().getIdentity().getPointCount();

        // redeem_all has no point threshold, only the eligibility check.
        disableRadioButtonIfIneligible(R.id.redeem_all, isCashOutEligible);
        disableRadioButtonIfLessPointsOrIneligible(R.id.redeem_one, userPoints, 100, isCashOutEligible);
        disableRadioButtonIfLessPointsOrIneligible(R.id.redeem_five, userPoints, 500, isCashOutEligible);
        disableRadioButtonIfLessPointsOrIneligible(R.id.redeem_ten, userPoints, 1000, isCashOutEligible);


        String redeemable = String.format(Locale.US, "%s%.2f", getString(R.string.redeem_currency_sign), userPoints / 100.0);
        ((TextView) mView.findViewById(R.id.points)).setText(String.format(Locale.US, "%d", userPoints));
        ((TextView) mView.findViewById(R.id.redeemable_value)).setText(redeemable);
        ((AutofitTextView) mView.findViewById(R.id.vendor_name)).setText(mVendor.getName());
        HtmlHelper.apply(mView, R.id.redeem_amazon, R.string.redeem_amazon);
        HtmlHelper.makeClickableLinks(mView, R.id.redeem_amazon);
    }
}
