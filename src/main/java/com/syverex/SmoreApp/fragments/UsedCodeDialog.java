/*
 * onCreateView fills the dialog text from the stored referral response, and the OK button, the
 * close button and cancelling all lead to closeDialog. closeDialog returns home when there is no
 * history; otherwise it goes back and starts the number animation on the screen underneath.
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

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse;
import com.syverex.SmoreApp.helpers.HtmlHelper;

/**
 *  Dialog shown after a referral code was used, presenting the referent bonus and the referrer's name
 */
public class UsedCodeDialog extends SmoreDialogFragment {
    /**
     * Assigned through newInstance and kept with the saved state. onCreateView dereferences it
     * with no null check.
     */
    @State
    private ReferralCodeValidityResponse mReferral;
    private View mView;

    /**
     * Creates a new instance of the used code dialog to present a referral code
     * @param referral  The referral info
     */
    public static UsedCodeDialog newInstance(ReferralCodeValidityResponse referral) {
        UsedCodeDialog dialog = new UsedCodeDialog();
        dialog.mReferral = referral;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_used_code, container, false);
        // The bonus from the response data and the referrer's name fill the string resource's
        // format arguments, in that order.
        HtmlHelper.formatNoHtml(((TextView) mView.findViewById(R.id.dialog_used_code_text)), R.string.dialog_used_code_text, mReferral.data.referent_bonus, mReferral.getName());
        mView.findViewById(R.id.dialog_used_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        mView.findViewById(R.id.dialog_used_code_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        return mView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed, so only the inflated layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or an outside touch takes the same exit path as the buttons.
        closeDialog();
    }

    /**
     * Returns when there is no activity. With no back history it selects home; otherwise it goes
     * back and casts the new current fragment to AgeFragment, so this dialog must only be opened
     * over an AgeFragment or the cast throws ClassCastException.
     */
    private void closeDialog() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity == null) {
            return;
        }
        if (!mainActivity.getHistory().canGoBack()) {
            mainActivity.selectAndGoToHome(false);
        } else {
            FlowStack.goBack();
            ((AgeFragment) FlowStack.getCurrentFragment()).startNumberAnimation();
        }
    }

}
