/*
 * Builds the redeem screen for one gift card vendor: its logo, the user's point balance, up to
 * four value buttons, terms, extra guidelines and, for vendors whose name contains "google", a
 * disclaimer with tappable web and phone spans. The vendor and the chosen option are held by the
 * presenter that newInstance creates, so the fragment must be built through newInstance before
 * onCreateView runs. Each button tap or popup pick calls updateGiftCardSectionWithPoints, which
 * passes an index into the vendor's fixed inventory to the presenter and refreshes the value
 * labels. A redeem tap passes a verification check, then opens either a face detection flow or a
 * confirmation dialog whose confirm disables the button until the presenter's completion callback
 * enables it again.
 */
package com.syverex.SmoreApp.redeeming.giftcards;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.GiftCardVendor;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.VendorInventory;
import com.syverex.SmoreApp.data.model.VendorInventoryFixed;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA;
import com.syverex.SmoreApp.fragments.FaceDetectionFragment;
import com.syverex.SmoreApp.fragments.FaceDetectionInfoDialog;
import com.syverex.SmoreApp.fragments.FragmentKt;
import com.syverex.SmoreApp.helpers.ColorHelper;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.ImageUtil;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.helpers.view.ClickableStringSpan;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialog;
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialogCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * Screen for vendors whose inventory is a list of fixed point/value options; the view work is
 * here, and selection and redeeming are delegated to the presenter.
 */
public class RedeemNgcGiftCardFragment extends RedeemGiftFragment {

    /**
     * Created only in newInstance with the vendor and this fragment; every view method reads the
     * vendor and the selected option through it.
     */
    @State
    RedeemNgcGiftCardPresenter mPresenter;

    private Button redeemButton;
    /**
     * Becomes true in configureToggleButtons as soon as one option is both affordable and allowed
     * by cash-out eligibility; onCreateView disables the redeem button if it stays false.
     */
    private Boolean userCanRedeem = false;
    /**
     * Root of the inflated layout, assigned first in onCreateView because every helper below looks
     * up its views through it.
     */
    private View mView;

    public static RedeemNgcGiftCardFragment newInstance(GiftCardVendor vendor){
        RedeemNgcGiftCardFragment fragment = new RedeemNgcGiftCardFragment();
        fragment.mPresenter = new RedeemNgcGiftCardPresenter(vendor, fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as a fragment view must be; the container adds it later.
        mView = inflater.inflate(R.layout.fragment_redeem_gift_card, container, false);


        Identity identity = Smore.getInstance().getUserIdentity();
        Integer points = identity.getPointCount();
        Boolean isCashOutEligible = identity.getCashOutEligible();

        ImageView cardImage = mView.findViewById(R.id.gift_card_image);
        final AutofitTextView placeholderVendorNameTextView = mView.findViewById(R.id.gift_card_vendor_name);
        redeemButton = mView.findViewById(R.id.redeem_button);

        setTitle(getString(R.string.redeem_title));

        TextView pointsField = mView.findViewById(R.id.points);
        // Locale.US keeps the digits Western regardless of the device locale, e.g. 1500 shows as
        // "1500".
        pointsField.setText(String.format(Locale.US, "%d", points));

        // load data on to the view
        placeholderVendorNameTextView.setText(mPresenter.getVendor().getName());
        String url = null;
        // An empty logo string leaves url null, so no empty path is handed to Picasso and the
        // blank card placeholder stays.
        if(!mPresenter.getVendor().getUrlLogo().isEmpty()) {
            url = mPresenter.getVendor().getUrlLogo();
        }

        // Stores the logo url, or null, through the parent class.
        setLastGiftCardImgUrl(url);


        Picasso.get()
                .load(url)
                .placeholder(R.drawable.gift_card_blank)
                .into(cardImage, new Callback() {
                    // The loaded logo already carries the brand, so the text name drawn over the
                    // placeholder is hidden; on error it stays visible over the blank card.
                    @Override
                    public void onSuccess() {
                        placeholderVendorNameTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

        AutofitTextView vendorNameTextView = mView.findViewById(R.id.vendor_name);
        vendorNameTextView.setText(mPresenter.getVendor().getName());

        // Must run before the userCanRedeem check below, because it is what sets that flag.
        configureToggleButtons(points, isCashOutEligible);
        redeemButton.setOnClickListener((clickedView) -> redeemButtonAction());
        // Hidden by default; enableTermsAndConditions shows it again only when the vendor has
        // non-blank terms.
        mView.findViewById(R.id.terms_and_conditions).setVisibility(View.GONE);
        enableTermsAndConditions(mPresenter.getVendor().getTerms());

        // Add a OnSale icon.
        if (mPresenter.getVendor().isOnSale()) {
            mView.findViewById(R.id.textview_reedem_onsale).setVisibility(View.VISIBLE);
        }

        addGooglePlayScamDisclaimerText();
        adExtraGuidelines();

        // Called after the buttons have already preselected an option through selectGiftCard.
        mPresenter.selectVendor();
        if(!userCanRedeem) {           
            disableRedeemButton();
        }

        return mView;
    }

    /**
     * Returns early when the vendor has no extra guidelines, leaving that text view as the layout
     * defines it.
     */
    private void adExtraGuidelines() {

        String extraGuideLines = mPresenter.getVendor().getExtraGuidelines();
        if(extraGuideLines == null) return;

        TextView extraText = mView.findViewById(R.id.extra_guidelines);

        HtmlHelper.apply(extraText, extraGuideLines);
        // Needed so links inside the HTML from HtmlHelper respond to taps.
        extraText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addGooglePlayScamDisclaimerText() {
        // Case-insensitive match on the vendor name; any other vendor gets no disclaimer text.
        if(!mPresenter.getVendor().getName().toLowerCase().contains("google")) return;

        String googleText = getString(R.string.redeem_google_play_disclaimer);
        SpannableString ss = new SpannableString(googleText);

        String website = "play.google.com/giftcardscam";
        int startIndex = googleText.indexOf(website);
        // Span ends are exclusive, so start plus length covers exactly the matched text.
        int endIndex = startIndex + website.length();

        // Uses en dash characters as separators, so it must match the resource text character for
        // character for indexOf to find it.
        String phoneNumber = "1\u2013855\u2013466\u20134438";
        int phoneNumberStart = googleText.indexOf(phoneNumber);
        int phoneNumberEnd = phoneNumberStart + phoneNumber.length();

        String website2 = "play.google.com.";
        int startIndex2 = googleText.indexOf(website2);
        // The minus one keeps the trailing period out of the clickable range: the search string
        // has 16 characters and the span covers the first 15.
        int endIndex2 = startIndex2 + website2.length() - 1;

        ss.setSpan(new ClickableStringSpan(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://" + website));
            // Launches through startActivitySafely, so the web link goes through that helper
            // rather than a direct startActivity call.
            FragmentKt.startActivitySafely(this, intent);
        }),
                startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableStringSpan(view -> {
            // ACTION_DIAL only fills in the dialer with the number; the user still has to place
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            FragmentKt.startActivitySafely(this, intent);
        }),
                phoneNumberStart, phoneNumberEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableStringSpan(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://" + website2));
            FragmentKt.startActivitySafely(this, intent);
        }),
                startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableStringSpan(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            FragmentKt.startActivitySafely(this, intent);
        }),
                phoneNumberStart, phoneNumberEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView googlePlayText = mView.findViewById(R.id.google_play_disclaimer);
        // Without LinkMovementMethod the clickable spans would render but ignore taps.
        googlePlayText.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        googlePlayText.setText(ss);
    }

    /**
     * Logs the tap first, so the event is sent even when verification stops the flow.
     */
    private void redeemButtonAction() {

        FirebaseEvents.sendRedeemButtonClicked();

        // When this returns true a verification prompt has been shown instead, and redeeming waits
        // for the user to tap again.
        if (Util.displayUserVerificationIfNeeded()) {
            return;
        }

        continueWithRedeeming();
    }

    private void continueWithRedeeming() {
        ImageView giftCardImage = mView.findViewById(R.id.gift_card_image);
        Drawable props = giftCardImage.getDrawable();
        ImageUtil.drawableToBitmap(props);

        FirebaseEvents.sendContinuingRedeeming();

        // Completion handler passed to the presenter: it closes the confirmation dialog when one
        // was given and always enables the redeem button again.
        RedeemConfirmationDialogCallback callback = (confirmationDialog) -> {
            if(confirmationDialog != null) {
                confirmationDialog.closeDialog();
            }
            enableRedeemButton();

        };

        // A remote config flag picks the path: when true, the face detection info dialog is shown
        // and the confirmation dialog below is never opened from here.
        if (FirebaseRemoteConfigHelper.Companion.getInstance().getRemoteConfig().getBoolean("face_detection")) {
            FaceDetectionInfoDialog dialog = new FaceDetectionInfoDialog();
            FlowStack.goTo(dialog);
            // Observed with the activity as lifecycle owner; only a true result opens the face
            // detection screen, and a false one leaves the user on this screen.
            dialog.getDialogObservable().observe(requireActivity(), isVerified -> {
                if(isVerified) {
                    openFaceDetectionFragment();
                }
            });

            return;
        }

        // Confirming the dialog starts the redeem request, handing the dialog and the completion
        // callback through to the presenter.
        RedeemConfirmationDialogCallback onConfirmCallback = (confirmationDialog) -> requestRedeem(confirmationDialog, callback);

        // The value is formatted with two decimals in Locale.US, e.g. 25.0 becomes "25.00".
        RedeemConfirmationDialog dialog = RedeemConfirmationDialog.newInstance(
                mPresenter.getSelectedGiftCard().getPointsCount(),
                String.format(Locale.US, "%.2f", mPresenter.getSelectedGiftCard().getValueInUsd()),
                mPresenter.getVendor().getName(),
                onConfirmCallback
                );

        FlowStack.goTo(dialog);
    }

    private void openFaceDetectionFragment() {
        // Hands the same presenter to the face detection screen, so it redeems the option already
        // selected here.
        FlowStack.goTo(new FaceDetectionFragment(mPresenter, null));
    }

    private void requestRedeem(RedeemConfirmationDialog dialog, RedeemConfirmationDialogCallback onRedeemRequestComplete) {
        // Disabled before the request so repeated taps cannot send a second redeem; the completion
        // callback re-enables it.
        disableRedeemButton();
        mPresenter.redeem(dialog, onRedeemRequestComplete);
    }


    private void enableRedeemButton() {
        redeemButton.setEnabled(true);
        redeemButton.setAlpha(1.0f);
    }

    private void disableRedeemButton() {
        redeemButton.setEnabled(false);
        // Disabled state is shown by fading the button to 40 percent opacity.
        redeemButton.setAlpha(0.40f);
    }

    private void enableTermsAndConditions(final String terms) {

        // Null, empty or whitespace-only terms leave the terms link hidden.
        if(terms == null || terms.trim().length() <= 0) return;

        final TextView termsText = mView.findViewById(R.id.terms_and_conditions);
        termsText.setVisibility(View.VISIBLE);

        termsText.setOnClickListener((clickedView) -> {
            // Opens the terms text in a centered alert dialog titled "Terms" with an empty action.
            FlowStack.goTo(DialogAlertFragmentA.newInstance("Terms", terms, Gravity.CENTER, () -> {}, null));
        });

    }

    /**
     * Fills the four radio buttons from the vendor's fixed inventory. Example: with 6 options,
     * totalButtons is 4, lastMainButton is 3 and hasMoreThanOneOption is true, so buttons 0 to 2
     * show single values and button 3 opens a popup covering options 3 to 5. With exactly 4
     * options all four show single values.
     */
    private void configureToggleButtons(Integer points, Boolean isCashOutEligible) {

        List<VendorInventoryFixed> fixed = mPresenter.getVendor().getInventory().getFixed();

        GridLayout toggleGrid = mView.findViewById(R.id.toggle_buttons_grid);
        Boolean checkedOneButton = false;
        int[] redeemButtons = new int[] {R.id.redeem_one, R.id.redeem_two, R.id.redeem_three, R.id.redeem_four };
        int totalButtons = Math.min(fixed.size(), redeemButtons.length);
        int lastMainButton = totalButtons - 1;
        Boolean hasMoreThanOneOption = (fixed.size() > redeemButtons.length);

        // No inventory hides the grid and disables redeeming, and the method returns before any
        // selection is made.
        if(totalButtons == 0) {
            toggleGrid.setVisibility(View.GONE);
            disableRedeemButton();
            return;
        }

        // setup grid
        toggleGrid.setColumnCount(totalButtons);

        // Preselects option 0 so the value labels are filled even when no button is eligible; the
        // loop replaces it with the first eligible option.
        updateGiftCardSectionWithPoints(0);


        for(int i = 0; i < redeemButtons.length; i++) {
            final RadioButton toggleButton = mView.findViewById(redeemButtons[i]);

            // Hide toggle buttons that have no redeem option
            if(i >= totalButtons ) {
                toggleButton.setVisibility(View.GONE);
                continue;
            }

            // Create a special popup if redeem option amount was more than 4
            if(hasMoreThanOneOption && i == lastMainButton) {

                Integer vendorPoints = fixed.get(i).getPointsCount();
                VendorInventory moreInventory = new VendorInventory();
                // The sublist starts at lastMainButton, so the popup's first entry is the option
                // this button would have shown itself.
                moreInventory.setFixed(fixed.subList(lastMainButton, fixed.size()));

                SpannableString buttonText;
                // The sale mark is added when the sublist wrapped in moreInventory reports a sale.
                if(!moreInventory.isOnSale()) {
                    buttonText = new SpannableString(getString(R.string.redeem_more_option));
                } else {
                    buttonText = getOnSaleStyledText(getString(R.string.redeem_more_option) + " " + getString(R.string.redeem_sale_sign));
                }
                toggleButton.setText(buttonText);

                // Only the first option of the popup range is checked against the balance; the
                // popup itself filters the rest.
                if(vendorPoints <= points && isCashOutEligible) {
                    toggleButton.setOnCheckedChangeListener(toggleMoreButtonListener(fixed, lastMainButton, points));
                    userCanRedeem = true;
                } else {
                    toggleButton.setEnabled(false);
                    toggleButton.setTextColor(ColorHelper.get(R.color.grayed_out));
                }
                // The more button is never preselected and skips the default check logic below.
                continue;
            }

            // Determine if button is clickable based on users point count
            boolean sufficientPoints = fixed.get(i).getPointsCount() <= points;
            toggleButton.setText(getButtonText(fixed.get(i).getValueInUsd(), fixed.get(i).isOnSale()));
            if(sufficientPoints && isCashOutEligible) {
                toggleButton.setOnCheckedChangeListener(togglePointButtonListener(i));
                userCanRedeem = true;
            } else {
                toggleButton.setEnabled(false);
                toggleButton.setTextColor(ColorHelper.get(R.color.grayed_out));
            }

            // Check the first eligible redeem option
            if(!checkedOneButton && sufficientPoints && isCashOutEligible) {
                toggleButton.setChecked(true);
                updateGiftCardSectionWithPoints(i);
                checkedOneButton = true;
            } else {
                toggleButton.setChecked(false);
            }
        }
    }

    /**
     * Formats in Locale.US with two decimals, e.g. 10.5 gives the currency sign followed by
     * "10.50", plus a space and the sale sign when on sale.
     */
    private SpannableString getButtonText(double valueInUsd, boolean isOnSale) {
        if(isOnSale) {
            String text = String.format(Locale.US, "%s%.2f %s",
                    getString(R.string.redeem_currency_sign),
                    valueInUsd,
                    getString(R.string.redeem_sale_sign));

            return getOnSaleStyledText(text);
        } else {
            return new SpannableString(String.format(Locale.US, "%s%.2f", getString(R.string.redeem_currency_sign), valueInUsd));
        }
    }

    /**
     * Styles only the final character of the string, which for both callers is the end of the sale
     * sign text: dark red, bold and 1.125 times larger.
     */
    private SpannableString getOnSaleStyledText(String stringToStyle) {
        SpannableString ss = new SpannableString(stringToStyle);
        ss.setSpan(new ForegroundColorSpan(ColorHelper.get(android.R.color.holo_red_dark)),
                ss.length() - 1, ss.length(), 0);
        ss.setSpan(new StyleSpan(Typeface.BOLD), ss.length() - 1, ss.length(), 0);
        ss.setSpan(new RelativeSizeSpan(1.125f), ss.length() - 1, ss.length(), 0);
        return ss;
    }

    private OnCheckedChangeListener toggleMoreButtonListener(final List<VendorInventoryFixed> fixed, final int startIndex, final int userPoints) {
        return new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecked at once so the more button never stays selected and can be tapped
                    // again; the choice is made in the popup instead.
                    buttonView.setChecked(false);
                    displayMoreRedeemValues(buttonView.getContext(), fixed, startIndex, userPoints);
                }
            }
        };
    }

    private OnCheckedChangeListener togglePointButtonListener(final int index) {
        return (buttonView, isChecked) -> {
            if (isChecked) {
                // Selects this index, then clears all four buttons and checks the tapped one
                // again, so only that button shows as checked.
                updateGiftCardSectionWithPoints(index);
                ((RadioButton) mView.findViewById(R.id.redeem_one)).setChecked(false);
                ((RadioButton) mView.findViewById(R.id.redeem_two)).setChecked(false);
                ((RadioButton) mView.findViewById(R.id.redeem_three)).setChecked(false);
                ((RadioButton) mView.findViewById(R.id.redeem_four)).setChecked(false);
                buttonView.setChecked(true);
            }
        };
    }

    /**
     * Lists options from startIndex onward until the first one the user cannot afford; the loop
     * breaks there, so later options are not offered even if they cost less.
     */
    private void displayMoreRedeemValues(final Context context, final List<VendorInventoryFixed> fixed, final int startIndex, int userPoints) {

        final List<String> stringList = new ArrayList<>();
        for(int i = startIndex; i < fixed.size(); i++) {
            if(userPoints >= fixed.get(i).getPointsCount()) {
                stringList.add(getButtonText(fixed.get(i).getValueInUsd(), fixed.get(i).isOnSale()).toString());
            } else break;
        }
        // An empty list still produces a dialog, just one with no items.
        CharSequence[] items = stringList.toArray(new CharSequence[stringList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position in the popup, so adding startIndex maps it back into the
                // full inventory, e.g. item 1 with startIndex 3 selects option 4.
                updateGiftCardSectionWithPoints(which + startIndex);
                ((RadioButton) mView.findViewById(R.id.redeem_one)).setChecked(false);
                ((RadioButton) mView.findViewById(R.id.redeem_two)).setChecked(false);
                ((RadioButton) mView.findViewById(R.id.redeem_three)).setChecked(false);
                ((RadioButton) mView.findViewById(R.id.redeem_four)).setChecked(false);
            }
        });

        // The popup choice unchecks all four buttons, so none shows as checked while a popup
        // option is selected.
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void updateGiftCardSectionWithPoints(int index) {
        TextView giftCardCashValue = mView.findViewById(R.id.gift_card_cash_value);
        TextView giftCardPointValue = mView.findViewById(R.id.gift_card_point_value);

        // index is a position in the vendor's fixed inventory; the presenter stores it and the
        // labels below read the same option back.
        mPresenter.selectGiftCard(index);
        int pointValue = mPresenter.getSelectedGiftCard().getPointsCount();
        double cashValue = mPresenter.getSelectedGiftCard().getValueInUsd();
        String pointsForCashText = String.format(getString(R.string.redeem_points_for_cash_out), pointValue);

        giftCardCashValue.setText(getCashText(cashValue));
        giftCardPointValue.setText(pointsForCashText);

        // The sale icon is read from the inventory list at the same index rather than from the
        // presenter's selected card.
        boolean isOnSale = mPresenter.getVendor().getInventory().getFixed().get(index).isOnSale();

        View giftCardOnSaleIcon = mView.findViewById(R.id.imageview_redeemoptions_giftcardonsale);
        giftCardOnSaleIcon.setVisibility(isOnSale ? View.VISIBLE : View.GONE);
    }

    /**
     * Same currency format as the buttons, with two decimals in Locale.US.
     */
    private String getCashText(double cashValue) {
        return String.format(Locale.US, "%s%.2f", getString(R.string.redeem_currency_sign), cashValue);
    }

}
