/*
 * Shows a dialog that asks the user for an email address, with the incentive point count from app
 * settings filled into its subtitle and description. Submit runs local checks in processEmail.
 * Only when they pass does it switch the submit button to its saving label and hand the address to
 * an EmailPresenter built around the parent CompleteProfilePresenter. The presenter can call back
 * into makeSpin and showMessage to reset the button or show an error under the field.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter;
import com.syverex.SmoreApp.presenter.EmailPresenter;

public class EmailFragment extends SmoreDialogFragment {
    @State
    EmailPresenter mPresenter;
    private TextInputEditText mEditText;
    private TextInputLayout mInputLayout;
    private View mView;

    public EmailFragment() {
        //required empty constructor
    }

    /**
     * Callers should use this factory rather than the empty constructor, because only here is
     * mPresenter created and wired to both this fragment and the parent presenter.
     */
    public static EmailFragment newInstance(CompleteProfilePresenter parent) {
        EmailFragment f = new EmailFragment();
        f.mPresenter = new EmailPresenter(f, parent);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_email, container, false);

        // The same points value is formatted into both the subtitle and the description strings
        // below.
        Integer points = Smore.getInstance().getSettings().getEmailIncentivePoints();

        mInputLayout = mView.findViewById(R.id.email_dialog_email_input_layout);
        mEditText = mView.findViewById(R.id.email_dialog_email_text);

        String subtitle = String.format(Smore.getInstance().getString(R.string.email_dialog_subtitle), points);
        String description = String.format(Smore.getInstance().getString(R.string.email_dialog_description), points);

        ((TextView) mView.findViewById(R.id.email_dialog_subtitle_textview)).setText(subtitle);
        ((TextView) mView.findViewById(R.id.email_dialog_description_textview)).setText(description);

        mView.findViewById(R.id.fragment_email_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmailFragment.this.dismiss();
            }
        });

        mView.findViewById(R.id.email_dialog_submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processEmail();
            }
        });

        return mView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard tied to the email field whenever the dialog stops, so it does not
        // stay open over whatever is shown next.
        CommonTools.hideSoftKeyboard(mEditText);
    }

    /**
     * Only swaps the submit button's label between the saving and submit texts; the button's
     * enabled state is not touched in either case.
     */
    public void makeSpin (boolean isLoading) {
        IconButton nextButton = (IconButton) (mView.findViewById(R.id.email_dialog_submit_button));

        String text;
        if (isLoading) {
            text = Smore.getInstance().getString(R.string.feedback_saving_button_text);
        } else {
            text = Smore.getInstance().getString(R.string.feedback_submit_button_text);
        }

        nextButton.setText(text);
    }

    public void showMessage(String message) {
        CommonTools.showTextInputError(mEditText, mInputLayout, message);
    }

    private void processEmail() {
        // Whitespace is trimmed first, so an input of only spaces counts as empty and gets the
        // required message rather than the invalid one.
        String email = mEditText.getText().toString().trim();

        if (email.isEmpty()) {
            showMessage(Smore.getInstance().getString(R.string.your_email_is_required, Smore.getInstance().getString(R.string.app_name)));
        } else if (!CommonTools.isValidEmail(email)) {
            showMessage(Smore.getInstance().getString(R.string.email_is_invalid));
        } else {
            // The saving label is set before the presenter is asked to check availability; this
            // class does not set it back on its own.
            makeSpin(true);
            mPresenter.checkEmailAvailability(email);
        }
    }
}
