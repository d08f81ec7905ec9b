/*
 * Runs the phone number verification wizard by drawing the state of a shared PhoneVerification
 * presenter, which the factory binds to this fragment through setCurrentView. Submitting the entry
 * form clears any error, switches the submit button to its sending indicator, and passes the
 * trimmed number to the presenter. The presenter's callback restores the button on success or
 * failure. updateView draws the entry layout with a prefilled number and any ApiError message.
 * Once the task is completed it finishes through taskCompleted; on a failure that is not completed
 * it opens the phone contact support dialog with the same presenter.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback;
import com.syverex.SmoreApp.presenter.PhoneVerification;

public class VerifyPhoneFragment extends SmoreWizard {
    private static final String TAG = VerifyPhoneFragment.class.getSimpleName();
    /**
     * Arguments key for the profile flag, read back in onCreateView because the framework restores
     * arguments when it recreates the fragment.
     */
    private static final String ARG_PROFILE_VERIFICATION = "profile_verification";

    @State
    PhoneVerification mPhoneVerification;


    private View mView;
    private EditText phoneEdit;
    private View exitButtonView;

    /**
     * Selects the white variants of the exit button and the phone field, and triggers recoloring
     * of the background and the entry text.
     */
    private boolean profileVerification;


    /**
     * Starts a flow with a fresh presenter for the current app user; the one-argument form passes
     * false.
     */
    public static VerifyPhoneFragment newInstance(SmoreWizardFinishListener finishListener, boolean profileVerification) {
        return newInstance(finishListener, new PhoneVerification(Smore.getInstance().getAppUser()), profileVerification);
    }

    public static VerifyPhoneFragment newInstance(SmoreWizardFinishListener finishListener) {
        return newInstance(finishListener, false);
    }

    /**
     * setCurrentView makes this fragment the presenter's current view. The profile flag goes both
     * into the field and into the arguments.
     */
    private static VerifyPhoneFragment newInstance(SmoreWizardFinishListener finishListener, PhoneVerification phoneVerification, boolean profileVerification) {
        VerifyPhoneFragment mvf = new VerifyPhoneFragment();
        mvf.mPhoneVerification = phoneVerification;
        phoneVerification.setCurrentView(mvf);
        mvf.mCustomAnimation = new SmoreAnimation();
        mvf.mFinishListener = finishListener;
        mvf.profileVerification = profileVerification;
        Bundle args = mvf.getArguments() != null ? mvf.getArguments() : new Bundle();
        args.putBoolean(ARG_PROFILE_VERIFICATION, profileVerification);
        mvf.setArguments(args);

        return mvf;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The stored argument takes precedence; the field value is only the fallback when the
            // key is missing.
            profileVerification = getArguments().getBoolean(ARG_PROFILE_VERIFICATION, profileVerification);
        }
        mView = inflater.inflate(R.layout.fragment_verify_phone, container, false);


        // Keeps the keyboard hidden on open, and resizes the window when the keyboard appears so
        // the field and the button stay in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        //region Android Properties Setup
        //exit button
        exitButtonView = mView.findViewById(profileVerification ?
                R.id.mdn_cancel_action_white :
                R.id.mdn_cancel_action);
        exitButtonView.setVisibility(View.VISIBLE);
        exitButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        //region Phone Screen
        phoneEdit = (EditText) mView.findViewById(profileVerification ?
                R.id.mdn_phone_entry_edit_white :
                R.id.mdn_phone_entry_edit);
        phoneEdit.setVisibility(View.VISIBLE);
        mView.findViewById(R.id.mdn_phone_entry_submit_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearError();
                // Shows the sending indicator until the presenter calls back. Success and failure
                // both put the submit button back, so the user can retry after an error.
                updatePhoneEntrySubmitButton(true);
                mPhoneVerification.onMdnPhoneEntrySubmit(phoneEdit.getText().toString().trim(), new GenericSuccessErrorCallback() {
                    @Override
                    public void success() {
                        updatePhoneEntrySubmitButton(false);
                    }

                    @Override
                    public void failure() {
                        updatePhoneEntrySubmitButton(false);
                    }
                });

            }
        });

        EditText phoneEditText = (EditText) mView.findViewById(R.id.mdn_phone_entry_edit);


        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneEditText.getText().toString();
            }
        });
        //endregion

        updateView();
        //endregion

        View root = mView.findViewById(R.id.mdn_coordinator_layout);

        // Profile mode recolors the background and the entry text after updateView has drawn the
        // entry layout.
        if (profileVerification) {
            root.setBackgroundColor(getResources().getColor(R.color.primary_color_background));
            TextView phoneText = (TextView) mView.findViewById(R.id.mdn_phone_entry_text);
            phoneText.setTextColor(Smore.getInstance().getResources().getColor(R.color.default_color_verify));
        }

        return mView;
    }


    //region View Helper Methods

    private void hideAllLayouts() {
        // This wizard has only the entry layout, so just that one is hidden before a branch shows
        // it.
        mView.findViewById(R.id.mdn_phone_entry_layout).setVisibility(View.GONE);
    }

    /**
     * Draws in place: the entry step is redrawn on this fragment, and only MDN_FAILURE navigates
     * away.
     */
    public void updateView() {
        PhoneVerification.MdnState state = mPhoneVerification.getCurrentState();
        Enum mLastShownState = mPhoneVerification.getLastShownState();


        DILog.d(TAG, "Last Shown State: " + (mLastShownState == null ? "null" : mLastShownState.toString()));
        DILog.d(TAG, "Current State: " + (state == null ? "null" : state.toString()));

        // Also returns when no view exists yet, so a call before onCreateView draws nothing and
        // leaves the last-shown state as it was.
        if (state == null || mView == null)
            return;
        else {
            switch (state) {
                case MDN_PHONE_ENTRY:
                    hideAllLayouts();

                    mView.findViewById(R.id.mdn_phone_entry_layout).setVisibility(View.VISIBLE);
                    TextView phoneText = (TextView) mView.findViewById(R.id.mdn_phone_entry_text);
                    phoneText.setText(Smore.getInstance().getResources().getString(R.string.phone_number_verification_text));

                    String userPhoneNumber = mPhoneVerification.getUserPhoneNumber();
                    // Prefills only an empty field, so a number the user typed survives a redraw.
                    // For example, "  " trims to empty and is replaced by the stored number, while
                    // "555" stays.
                    if (phoneEdit.getText().toString().trim().isEmpty()) {
                        if (userPhoneNumber != null) {
                            phoneEdit.setText(userPhoneNumber);
                        }
                    }

                    // A redraw shows the submit button again, whether or not a submit callback has
                    // run yet.
                    updatePhoneEntrySubmitButton(false);

                    ApiError error = mPhoneVerification.getCurrentError();
                    // Null and NO_ERROR leave the error line as it is; any other ApiError is shown
                    // through its mapped message string.
                    if(error != null && error != ApiError.NO_ERROR) {
                        showTextInputError(ApiError.returnErrorString(error));
                    }
                    break;


                case MDN_FAILURE:
                    // A completed task ends the wizard and returns before the last-shown state is
                    // written.
                    if (mPhoneVerification.isTaskCompleted()) {
                        taskCompleted();

                        return;
                    } else {
                        // Otherwise the contact support dialog opens with the same presenter, and
                        // MDN_FAILURE is recorded below.
                        FlowStack.goTo(VerifyPhoneContactSupportFragment.newInstance(mPhoneVerification));
                    }
                    break;
            }

            // Reached by the entry step, by a failure that is not completed, and by any state
            // without a case.
            mPhoneVerification.setLastShownState(state);
        }
    }

    private void showTextInputError(int textStringId) {
        showTextInputError(getString(textStringId));
    }

    private void showTextInputError(String errorString) {
        clearError();

        phoneEdit.requestFocus();
        TextView errorText = (TextView) mView.findViewById(R.id.error_text);
        errorText.setText(errorString);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the error line's space, so the form does not shift.
     */
    private void clearError() {
        TextView errorText = (TextView) mView.findViewById(R.id.error_text);
        errorText.setText("");
        errorText.setVisibility(View.INVISIBLE);
    }

    @Override
    void cancel() {
        super.cancel();
        hideSoftKeyboard();
    }

    @Override
    void taskCompleted() {
        super.taskCompleted();
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {
        // There is no mView check here, so this relies on the view existing, as it does after
        // onCreateView when the exit button is tapped or onStop runs.
        View edit = mView.findViewById(R.id.mdn_phone_entry_edit);

        CommonTools.hideSoftKeyboard(edit);
    }

    @Override
    public void onStop() {
        hideSoftKeyboard();
        super.onStop();
    }
    //endregion

    private void updatePhoneEntrySubmitButton(boolean isSending) {
        // Keeps exactly one of the submit button and the sending indicator visible: true shows the
        // indicator, false shows the button.
        if (isSending) {
            mView.findViewById(R.id.mdn_phone_entry_submit_action).setVisibility(View.GONE);
            mView.findViewById(R.id.mdn_phone_entry_submit_action_sending).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.mdn_phone_entry_submit_action).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.mdn_phone_entry_submit_action_sending).setVisibility(View.GONE);
        }
    }

}
