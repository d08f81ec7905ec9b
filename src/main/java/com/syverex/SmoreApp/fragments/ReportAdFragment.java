/*
 * Dialog that lets the user report the ad currently shown. While the dialog is being created it
 * takes a screenshot of the first screen's ad view. It builds one radio button per configured
 * reason plus a final "Other" option that reveals a free-text field. Every click and text change
 * runs updateUi, which enables the report button only when the input is valid. Sending passes the
 * reason and email to the ad report and logs a Firebase event, and any dismissal calls cancel on
 * the ad report.
 */
package com.syverex.SmoreApp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.Util;

import timber.log.Timber;

public class ReportAdFragment extends DialogFragment implements View.OnClickListener {

    private RadioGroup reportAdGroup;
    private Button reportAdButton;
    private ScrollView scrollView;
    private EditText reportAdUserMessage;
    private EditText userEmailEditText;
    private TextInputLayout userEmailTextInputLayout;

    private View reportAdTextField;
    /**
     * Tag that marks the "Other" radio button, so onClick can tell it apart from the generated
     * reasons without relying on its text.
     */
    private final static String OTHER_TAG = "other_report_reason";

    /**
     * True while "Other" is checked; updateUi then requires at least two typed characters.
     */
    private boolean otherSelected = false;

    public static ReportAdFragment newInstance() {
        return new ReportAdFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("onCreate");
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

        Smore.getInstance().getAdReport().getReportString();

        // The screenshot is taken only when a first-screen activity exists; otherwise the report
        // goes out without one.
        if (Smore.getInstance().getFirstScreenActivity() != null) {
            ViewGroup adView = Smore.getInstance().getFirstScreenActivity().getAdView();
            Smore.getInstance().getAdReport().captureScreenshot(adView, () -> Timber.d("report screenshot taken"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing these flags makes the dialog window focusable, so its text fields can take
        // input and bring up the keyboard; the added flag lets the dialog appear over the lock
        // screen.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View reportAdDialog = inflater.inflate(R.layout.fragment_report_ad, container, false);

        reportAdTextField = reportAdDialog.findViewById(R.id.report_ad_error);
        reportAdUserMessage = reportAdDialog.findViewById(R.id.report_ad_user_message);
        userEmailTextInputLayout = reportAdDialog.findViewById(R.id.user_email_text_input_layout);
        userEmailEditText = reportAdDialog.findViewById(R.id.user_email_edit_text);
        scrollView = reportAdDialog.findViewById(R.id.scrollview);

        reportAdButton = reportAdDialog.findViewById(R.id.report_ad_button);
        reportAdButton.setOnClickListener(view -> reportAction());
        reportAdDialog.findViewById(R.id.cancel_report_ad_button).setOnClickListener(view -> cancelAction());

        reportAdGroup = reportAdDialog.findViewById(R.id.report_ad_group);

        // don't need the email field if email is known
        userEmailTextInputLayout.setVisibility(Util.hasIdentityEmail() ? View.GONE : View.VISIBLE);

        generateReasons();

        userEmailEditText.addTextChangedListener(textChangedListener);
        reportAdUserMessage.addTextChangedListener(textChangedListener);

        // Validates once at creation so the button starts in the right state before any input.
        updateUi();

        return reportAdDialog;
    }

    private void cancelAction() {
        Timber.d("cancelAction");
        this.dismiss();
    }

    /**
     * Typed text takes precedence over the selected reason in the report itself, but both are
     * logged separately in the Firebase event.
     */
    private void reportAction() {
        Timber.d("reportAction");
        String customReason = reportAdUserMessage.getText().toString().trim();
        String reason = currentlySelectedReason();
        String email = getUserEmail();

        Smore.getInstance().getAdReport().sendReport(customReason.isEmpty() ? reason : customReason, email);
        FirebaseEvents.sendReportAdEvent(reason, customReason);

        this.dismiss();
    }

    /**
     * traverse all children of reportAdGroup RadioGroup.
     * each radio button text is a reason
     * return the text of the radio button that is checked - the reason for the report
     */
    private String currentlySelectedReason() {
        // Casts every child, so the group must contain only RadioButtons. Returns null when
        // nothing is checked, as when the settings give no reasons and "Other" has not been
        // tapped.
        for (int i = 0; i < reportAdGroup.getChildCount(); i++) {
            RadioButton btn = (RadioButton) reportAdGroup.getChildAt(i);
            if (btn.isChecked()) {
                return btn.getText().toString();
            }
        }
        return null;
    }

    /**
     * The first configured reason starts checked. "Other" is always added last, so with an empty
     * reasons array it is the only option and nothing starts checked.
     */
    private void generateReasons() {
        // auto generate reason radiobuttons
        String[] reasons = Smore.getInstance().getSettings().getReportAdReasons();
        for (int i = 0; i < reasons.length; i++) {
            RadioButton rb = generateRadioAndAddIt(reportAdGroup, reasons[i]);
            if (i == 0) {
                rb.setChecked(true);
            }
        }
        // add the last - Other option, to generate the text field
        RadioButton rb = generateRadioAndAddIt(reportAdGroup, Smore.getInstance().getString(R.string.report_ad_other));
        rb.setTag(OTHER_TAG);
    }

    private RadioButton generateRadioAndAddIt(RadioGroup radioGroup, String text) {
        RadioButton rb = new RadioButton(radioGroup.getContext());
        rb.setText(text);
        radioGroup.addView(rb);
        // Each button reports to onClick, which toggles the free-text field and revalidates.
        rb.setOnClickListener(this);

        return rb;
    }

    @Override
    public void onClick(View view) {
        // if other clicked - show edit field
        if (view.getTag() != null && view.getTag().equals(OTHER_TAG)) {
            otherSelected = true;
            reportAdTextField.setVisibility(View.VISIBLE);
        } else {
            otherSelected = false;
            reportAdTextField.setVisibility(View.GONE);
            // Clearing the message matters because reportAction sends any non-empty custom text in
            // place of the selected reason.
            reportAdUserMessage.setText("");
        }

        // scroll view so that the button is visible to the user
        scrollView.scrollTo(0, reportAdButton.getBottom());

        updateUi();
    }

    /**
     * enable/disable submit button based on 2 conditions:
     * -user selected "other" as the reason, and didn't type in 2+ characters
     * -(when email isn't available) no email was entered yet or entered email isn't valid
     */
    private void updateUi() {

        boolean validateSuccess = true;
        boolean validEmail = CommonTools.isValidEmail(getUserEmail());

        // Reads as (otherSelected and fewer than two characters) or invalid email. For example,
        // "Other" with "a" typed fails, and a standard reason with an invalid email also fails.
        if (otherSelected && reportAdUserMessage.getText().toString().length() < 2 || !validEmail) {
            validateSuccess = false;
        }

        if (validateSuccess) {
            reportAdButton.setEnabled(true);
            reportAdButton.setAlpha(1);
            userEmailTextInputLayout.setError(null);
        } else {
            reportAdButton.setEnabled(false);
            reportAdButton.setAlpha(.5f);

            // The email error shows only when the email is the reason for failing; a short "Other"
            // message alone clears it.
            if (!validEmail) {
                userEmailTextInputLayout.setError(getString(R.string.dialog_enter_valid_email));
            } else {
                userEmailTextInputLayout.setError(null);
            }
        }

    }

    /**
     * Returns the identity's email when it is non-empty, otherwise whatever is typed in the email
     * field.
     */
    private String getUserEmail() {
        Identity identity = Smore.getInstance().getUserIdentity();
        String email = null;
        if (identity != null) {
            email = identity.getEmail();
        }
        if (TextUtils.isEmpty(email)) {
            email = userEmailEditText.getText().toString();
        }
        return email;
    }

    /**
     * Shared by the email and message fields; only afterTextChanged acts, rerunning validation
     * after every edit.
     */
    private final TextWatcher textChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateUi();
        }
    };

    /**
     * handle report frag closed by back press or other
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal, including the one at the end of reportAction, so cancel on the
        // ad report follows a sent report as well as a back press.
        super.onDismiss(dialog);
        Smore.getInstance().getAdReport().cancel();
    }
}
