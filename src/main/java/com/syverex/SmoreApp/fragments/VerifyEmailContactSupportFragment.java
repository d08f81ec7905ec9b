/*
 * Contact-support dialog for email verification: both cancel controls and back press dismiss it,
 * and the email action opens an email app addressed to the support address from settings. Each
 * dismissal, whatever caused it, ends in onDismiss, which reports the failure to the
 * EmailVerification presenter.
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
import com.syverex.SmoreApp.presenter.EmailVerification;

public class VerifyEmailContactSupportFragment extends SmoreDialogFragment implements FragmentWithCustomBackAction {
    /**
     * Assigned in newInstance and kept with the saved state; onDismiss dereferences it with no
     * null check.
     */
    @State
    EmailVerification mEmailVerification;

    public static VerifyEmailContactSupportFragment newInstance(EmailVerification emailVerification) {
        VerifyEmailContactSupportFragment fragment = new VerifyEmailContactSupportFragment();
        fragment.mEmailVerification = emailVerification;
        // onCreate sets the style again with a concrete theme, and that later call is the one in
        // force when the dialog is built.
        fragment.setStyle(STYLE_NO_FRAME, 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Initialize stuff for the view
        View view = inflater.inflate(R.layout.fragment_verification_contact_support, container, false);

        //Set onClick listeners
        view.findViewById(R.id.mdn_contact_support_cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.mdn_contact_support_cancel_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sending an email does not dismiss the dialog, so this action alone never calls
        // onMdnFailureSubmit.
        view.findViewById(R.id.mdn_contact_support_email_support_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailSupport();
            }
        });

        // Set the text
        ((TextView)view.findViewById(R.id.mdn_contact_support_text)).setText(R.string.verify_email_contact_support_text);

        return view;
    }

    /**
     * The message/rfc822 type limits the chooser to email apps, and the recipient comes from
     * settings. If no app handles the intent, nothing is started.
     */
    private void emailSupport() {
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{Smore.getInstance().getSettings().getSupportEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email Verification Issue");
        // Without an app for it, nothing starts and the dialog stays open.
        FragmentKt.startActivitySafely(this, emailIntent);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Runs for the cancel action, the cancel icon and back press alike, so the presenter gets
        // one failure submit per dismissal.
        super.onDismiss(dialog);

        // Let the presenter handle the failure submit
        mEmailVerification.onMdnFailureSubmit();
    }
}
