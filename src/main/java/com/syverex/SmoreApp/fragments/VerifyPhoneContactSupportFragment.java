/*
 * Shows a frameless dialog offering help when phone verification fails. Back press and both cancel
 * controls dismiss it. The email action builds a send intent addressed to the support address from
 * the app settings.
 */
package com.syverex.SmoreApp.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.FragmentWithCustomBackAction;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.presenter.PhoneVerification;

public class VerifyPhoneContactSupportFragment extends SmoreDialogFragment implements FragmentWithCustomBackAction {


    @State
    PhoneVerification mPhoneVerification;

    /**
     * Binds the phone presenter and asks for a frameless dialog.
     */
    public static VerifyPhoneContactSupportFragment newInstance(PhoneVerification phoneVerification) {
        VerifyPhoneContactSupportFragment vec = new VerifyPhoneContactSupportFragment();
        vec.mPhoneVerification = phoneVerification;
        vec.setStyle(STYLE_NO_FRAME, 0);
        return vec;
    }

    /**
     * Variant without a presenter, which leaves mPhoneVerification null.
     */
    public static VerifyPhoneContactSupportFragment newInstance() {
        VerifyPhoneContactSupportFragment vec = new VerifyPhoneContactSupportFragment();
        vec.setStyle(STYLE_NO_FRAME, 0);
        return vec;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after either factory's setStyle call, so this frameless light dialog theme replaces
        // the theme value 0 passed there.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_verification_contact_support, container, false);

        //region Android Properties Setup
        {
            // The cancel action and the cancel icon both just dismiss the dialog.
            View contactSupportCancelAction = v.findViewById(R.id.mdn_contact_support_cancel_action);
            contactSupportCancelAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            View contactSupportCancelIcon = v.findViewById(R.id.mdn_contact_support_cancel_icon);
            contactSupportCancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            View contactSupportEmailSupport = v.findViewById(R.id.mdn_contact_support_email_support_action);
            contactSupportEmailSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emailSupport();
                }
            });

            TextView contactSupportText = (TextView) v.findViewById(R.id.mdn_contact_support_text);
            contactSupportText.setText(R.string.mdn_contact_support_text);
        }
        //endregion

        return v;
    }

    private void emailSupport() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // The message/rfc822 type targets email apps. EXTRA_EMAIL takes an array, which here holds
        // only the support address from the settings.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{Smore.getInstance().getSettings().getSupportEmail()});
        i.putExtra(Intent.EXTRA_SUBJECT, "Phone Verification Issue");
        // Without an app for it, nothing starts and the dialog stays open.
        FragmentKt.startActivitySafely(this, i);
    }


    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
