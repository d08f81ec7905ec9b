/*
 * Dialog for sending a support request, either as a free-text general inquiry or as an inquiry
 * about one of the high-value earn offers with a date and a description. onCreateView wires the
 * views, fills the inquiry spinner and sets up the date picker. Every text edit reruns updateUi,
 * which enables submit only when the fields for the current choice and a valid email are present.
 * The spinner position sets selectedItem, which updateUi and the submit handler both use to pick
 * the general or offer branch before passing the data to SupportPresenter.
 */
package com.syverex.SmoreApp.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnevio.livedata.earn.Earn;
import com.valnevio.livedata.earn.EarnTypes;
import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.CustomSpinnerAdapter;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.livedata.AppUserLiveData;
import com.syverex.SmoreApp.presenter.SupportPresenter;
import com.syverex.SmoreApp.views.CaptchaViewCompact;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * DialogFragment that displays Support general information.
 */

public class SupportFragment extends SmoreDialogFragment {

    /**
     * Argument key for the flag that makes the dialog cancelable and is forwarded with each
     * submission.
     */
    private static final String KEY_NOTIFY_OVERLAY = "notify_overlay";

    /**
     * Argument key read only in close, where a true value makes it call finishSafely on the
     * activity before navigating.
     */
    private static final String KEY_NOTIFY_FEATURE_CHECK_DONE = "notify_feture_check_done";
    private EditText supportText;
    private TextInputLayout supportTextInputLayout;
    private EditText userEmailEditText;
    private TextInputLayout userEmailTextInputLayout;
    private Button submitButton;
    private Button cancelButton;
    private AppCompatSpinner spinnerTypeOfInquiry;
    private TextView editDayOfSupport;
    private RelativeLayout layoutActyivitySupport;
    private ConstraintLayout layoutDate;
    private EditText activitySupportText;

    /**
     * Spinner position minus one: -1 until a choice is made, 0 for the general text branch, and a
     * positive value used directly as an index into items for the offer branch.
     */
    private int selectedItem = -1;

    /**
     * Offer titles with the general inquiry label inserted at index 0; filled in
     * setSpinnerTypeOfInquiry.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Created in newInstance and kept with the saved state; the submit handler calls it with no
     * null check.
     */
    @State
    SupportPresenter supportPresenter;

    public static SupportFragment newInstance(boolean notifyFetureCheckDone) {
        return newInstance(notifyFetureCheckDone, false);
    }

    /**
     * Both flags go into the arguments bundle, which onCreate, the submit handler and close read
     * back through getArguments, so the fragment has to be built here rather than with its
     * constructor.
     */
    public static SupportFragment newInstance(boolean notifyFetureCheckDone, boolean notifyOverlay) {
        SupportFragment fragment = new SupportFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_NOTIFY_FEATURE_CHECK_DONE, notifyFetureCheckDone);
        args.putBoolean(KEY_NOTIFY_OVERLAY, notifyOverlay);
        fragment.setArguments(args);
        fragment.supportPresenter = new SupportPresenter(null, fragment);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        // Back press and outside touches dismiss the dialog only when the overlay flag is true.
        setCancelable(getArguments().getBoolean(KEY_NOTIFY_OVERLAY));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        submitButton = view.findViewById(R.id.submit_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        userEmailTextInputLayout = view.findViewById(R.id.user_email_text_input_layout);
        userEmailEditText = view.findViewById(R.id.user_email_edit_text);
        supportTextInputLayout = view.findViewById(R.id.support_text_input_layout);
        supportText = view.findViewById(R.id.support_edit_text);
        activitySupportText = view.findViewById(R.id.activity_support_edit_text);
        spinnerTypeOfInquiry = view.findViewById(R.id.spinner_type_of_inquiry);
        editDayOfSupport = view.findViewById(R.id.edit_date_of_support);

        CaptchaViewCompact captchaViewCompact = view.findViewById(R.id.captcha);

        // All four inputs share one watcher, so any edit to the general text, the date, the offer
        // description or the typed email rechecks the submit state.
        supportText.addTextChangedListener(textChangedListener);
        editDayOfSupport.addTextChangedListener(textChangedListener);
        activitySupportText.addTextChangedListener(textChangedListener);
        userEmailEditText.addTextChangedListener(textChangedListener);

        layoutDate = view.findViewById(R.id.layout_date);
        layoutActyivitySupport = view.findViewById(R.id.layout_activity_support);

        // Returning false leaves the touch to the EditText, so it still takes focus and the cursor
        // while the description view is hidden.
        supportText.setOnTouchListener((v, event) -> {
            view.findViewById(R.id.support_description).setVisibility(View.GONE);
            return false;
        });

        submitButton.setOnClickListener(view1 -> {
            Editable text = supportText.getText();
            if (text == null) {
                return;
            }

            // The captcha is checked only while visible, which is when the user has no identity
            // email; a failed check logs an event, shows an error and draws a new challenge
            // without sending anything.
            if (!captchaViewCompact.isValid() && captchaViewCompact.getVisibility() != View.GONE) {
                FirebaseEvents.sendCaptchaFailed();
                Smore.getInstance().getCommonTools().showErrorSnackBar(getView(), "Captcha does not match");
                captchaViewCompact.randomize();
                return;
            }

            // selectedItem 0 sends only the general text; otherwise the offer title at
            // items[selectedItem], the picked date string and the offer description are sent.
            if (selectedItem == 0) {
                String messageToSend = text.toString();
                supportPresenter.sendSupport(getUserEmail(), messageToSend, getArguments().getBoolean(KEY_NOTIFY_OVERLAY));
            } else {
                String date = editDayOfSupport.getText().toString();
                String typeOfInquiry = items.get(selectedItem);
                String supportText = activitySupportText.getText().toString();

                supportPresenter.sendSupportActivity(getUserEmail(), typeOfInquiry, date, supportText, getArguments().getBoolean(KEY_NOTIFY_OVERLAY));
            }
            FirebaseEvents.sendEvent("support_submit");

        });
        cancelButton.setOnClickListener(view1 -> {
            CommonTools.hideSoftKeyboard(supportText);
            close();
        });
        // The email field and captcha appear only for users without an identity email, and
        // getUserEmail then reads the typed address instead.
        userEmailTextInputLayout.setVisibility(Util.hasIdentityEmail() ? View.GONE : View.VISIBLE);
        captchaViewCompact.setVisibility(Util.hasIdentityEmail() ? View.GONE : View.VISIBLE);
        // Runs before the spinner is set up, while selectedItem is still -1, so the submit button
        // starts disabled.
        updateUi();

        setSpinnerTypeOfInquiry();

        prepareDateOfSupport();
        return view;
    }

    private void setSpinnerTypeOfInquiry() {

        // isSmore is true only for a known, non-fraudulent identity; a missing user or identity
        // counts as false, and the flag decides which high-value offers are listed.
        Identity identity = AppUserLiveData.Companion.getInstance().getAppUser() == null ? null
                : AppUserLiveData.Companion.getInstance().getAppUser().getIdentity();
        boolean isSmore = identity != null && !identity.isFraudulent();

        List<EarnTypes> offerList =
                Earn.Companion.getHighValueItems(isSmore);

        for (int i = 0; i < offerList.size(); i++) {
            items.add(offerList.get(i).data().getTitle());
        }

        // Inserted after the offers, so the general label sits at index 0 and the offer titles
        // shift to index 1 onward, matching the positive selectedItem values.
        items.add(0, getString(R.string.general_inquiry));

        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(requireContext(), items);

        spinnerTypeOfInquiry.setAdapter(customSpinnerAdapter);

        spinnerTypeOfInquiry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 1 gives selectedItem 0 and shows the general text field;
                // position 2 gives 1, clears the fields and shows the description and date fields;
                // position 0 gives -1 and hides all three. Clearing through setText fires the
                // shared watcher, which reruns updateUi.
                selectedItem = position - 1;

                if (selectedItem == 0){
                    supportTextInputLayout.setVisibility(View.VISIBLE);
                    layoutActyivitySupport.setVisibility(View.GONE);
                    layoutDate.setVisibility(View.GONE);
                    supportText.setText("");
                } else if (selectedItem > 0 && selectedItem < items.size()){
                    activitySupportText.setText("");
                    editDayOfSupport.setText("");
                    supportTextInputLayout.setVisibility(View.GONE);
                    layoutActyivitySupport.setVisibility(View.VISIBLE);
                    layoutDate.setVisibility(View.VISIBLE);
                } else {
                    supportTextInputLayout.setVisibility(View.GONE);
                    layoutActyivitySupport.setVisibility(View.GONE);
                    layoutDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Tapping the date field opens a picker that starts on today and writes the chosen day back to
     * the field as month/day/year.
     */
    private void prepareDateOfSupport() {
        // On below line we are getting
        // the instance of our calendar.
        final Calendar c = Calendar.getInstance();

        // On below line we are getting
        // our day, month and year.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The picker's month is zero-based, hence the +1: monthOfYear 0 with dayOfMonth 9 gives
        // text beginning "1/9/". Writing the text also fires the shared watcher.
        DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar,
                (view, year1, monthOfYear, dayOfMonth) ->
                        // on below line we are setting
                        // date to our text view.
                        editDayOfSupport.setText(String.format("%d/%d/%d", monthOfYear + 1,
                                dayOfMonth, year1)), year, month, day);

        // Future days can't be picked, because the limit is the current time.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        editDayOfSupport.setOnClickListener(view -> datePickerDialog.show());
    }

    private final TextWatcher textChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateUi();
        }
    };

    /**
     * Submit is enabled only when the current branch's fields are non-empty (the general text for
     * 0, the description and date for a positive value, never for -1) and getUserEmail returns a
     * valid address; otherwise the button is disabled and dimmed to half opacity.
     */
    private void updateUi() {

        boolean isTextsFilled = false;

        if (selectedItem == 0) {
            isTextsFilled = !TextUtils.isEmpty(supportText.getText().toString());
        } else if (selectedItem > 0) {
            isTextsFilled = !TextUtils.isEmpty(activitySupportText.getText().toString()) && !TextUtils.isEmpty(editDayOfSupport.getText().toString());
        }

        final boolean isEmailProvided = CommonTools.isValidEmail(getUserEmail());

        if (isTextsFilled && isEmailProvided) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1f);
            userEmailTextInputLayout.setError(null);
        } else {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.50f);
            // The email error shows only when the address is the cause; missing fields alone leave
            // the error cleared.
            if (!isEmailProvided) {
                userEmailTextInputLayout.setError(getString(R.string.dialog_enter_valid_email));
            } else {
                userEmailTextInputLayout.setError(null);
            }
        }
    }

    /**
     * Prefers the signed-in identity's email; when that is null or empty, falls back to the
     * trimmed text of the email field, which may itself be empty.
     */
    private String getUserEmail() {
        final Identity identity = Smore.getInstance().getUserIdentity();
        String userEmail = identity != null ? identity.getEmail() : null;
        if (TextUtils.isEmpty(userEmail)) {
            userEmail = userEmailEditText.getText().toString().trim();
        }
        return userEmail;
    }

    @Override
    public void onStop() {
        // Hides the keyboard whenever the dialog stops, not only on cancel.
        CommonTools.hideSoftKeyboard(supportText);
        super.onStop();
    }

    /**
     * Returns early when there is no activity. A true feature-check flag calls finishSafely, and
     * the history check still runs afterwards: with no back history the home screen is selected,
     * otherwise FlowStack goes back one screen.
     */
    public void close() {
        MainActivity activity = getMainActivity();
        if (activity == null) {
            return;
        }
        if (getArguments().getBoolean(KEY_NOTIFY_FEATURE_CHECK_DONE)) {
            activity.finishSafely();
        }

        if (!activity.getHistory().canGoBack()) {
            activity.selectAndGoToHome(false);
        } else {
            FlowStack.goBack();
        }
    }
}
