/*
 * Dialog offering a high-value referral bonus tied to a redeemed gift card.
 * HighValueReferralPresenter, built from this dialog and the gift card response, supplies the
 * bonus and the dollar text that fill the header, body and earn button. Tapping earn switches the
 * button to its spinning text and asks the presenter for a high-value referral.
 * triggerPickerOnMainActivity hands a Referral to the main activity and returns home. Both the
 * close button and cancelling go through closeDialog, which first tries the normal referral flow
 * and otherwise navigates home.
 */
package com.syverex.SmoreApp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltedex.flowstack.State;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.Referral;
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.presenter.HighValueReferralPresenter;
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardPresenter;

import java.util.Locale;

public class HighValueReferralDialog extends SmoreDialogFragment {

    @State
    HighValueReferralPresenter mPresenter;

    /**
     * The inflated root is kept so the earn click handler can find the button again to change its
     * text.
     */
    private View mView;

    public static HighValueReferralDialog newInstance(RedeemGiftCardResponse giftcard) {
        HighValueReferralDialog fragment = new HighValueReferralDialog();
        fragment.mPresenter = new HighValueReferralPresenter(fragment, giftcard);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.dialog_high_value_referral, container, false);

        int bonus = mPresenter.getBonus();

        // Locale.US fixes number formatting regardless of the device locale. The format string
        // receives the app name first and the integer bonus second.
        String string = String.format(Locale.US, Smore.getInstance().getString(R.string.dialog_high_value_referral_text), Smore.getInstance().getString(R.string.app_name), bonus);
        // The formatted text is passed with the money drawable to Emoji.apply for the body text
        // view.
        Emoji.apply((TextView) mView.findViewById(R.id.dialog_high_value_referral_text), string, R.drawable.ic_money_with_wings);

        String dollarsString = mPresenter.getDollarsString();

        // The same dollar string fills both the header and the earn button label.
        HtmlHelper.formatNoHtml(((TextView) mView.findViewById(R.id.dialog_high_value_referral_header)), R.string.dialog_high_value_referral_header, dollarsString);
        HtmlHelper.formatNoHtml(((TextView) mView.findViewById(R.id.dialog_high_value_referral_earn)), R.string.dialog_high_value_referral_earn, dollarsString);

        // The label switches to the spinning text before the request is made, so the button shows
        // progress while it is pending. Nothing in this class restores the original label.
        mView.findViewById(R.id.dialog_high_value_referral_earn).setOnClickListener((View view) -> {
            ((IconButton) mView.findViewById(R.id.dialog_high_value_referral_earn)).setText(getText(R.string.dialog_high_value_referral_earn_spin));
            mPresenter.requestHighValueReferral();
                }
        );

        mView.findViewById(R.id.dialog_high_value_referral_close).setOnClickListener((View view) -> closeDialog());

        return mView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar from the dialog built by the superclass before it is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling, for example by pressing back, takes the same path as the close button.
        closeDialog();
    }

    private void closeDialog() {
        // When tryShowNormalReferral returns true, this dialog does no navigation of its own.
        if (RedeemNgcGiftCardPresenter.tryShowNormalReferral()) {
            return;
        }
        BaseMainActivity ma = getMainActivity();

        // getMainActivity can return null, and in that case closing does nothing further.
        if (ma != null) {
            ma.selectAndGoToHome(false);
        }

    }

    public void triggerPickerOnMainActivity(Referral referral) {
        BaseMainActivity mainActivity = getMainActivity();
        if(mainActivity == null) {
            return;
        }
        // The referral is stored on the activity first, and only then does the activity navigate
        // home.
        mainActivity.setWantShowHighValueReferralPicker(referral);
        mainActivity.selectAndGoToHome(false);
    }
}
