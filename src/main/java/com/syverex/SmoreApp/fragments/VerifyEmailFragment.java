/*
 * Drives a three-step email verification wizard (prompt, address entry, success) by drawing
 * whatever state the shared EmailVerification presenter reports. Each factory call binds the
 * presenter to the new fragment through setCurrentView, and button clicks forward to presenter
 * callbacks such as onMdnEmailEntrySubmit. updateView compares the presenter's current state with
 * the state it last recorded as shown. Moving from prompt to entry, or from entry to success,
 * pushes a fresh fragment onto FlowStack that shares the same presenter; other cases swap layouts
 * inside the current view. A completed task ends the wizard through taskCompleted, and a failure
 * that is not completed opens the contact support screen.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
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
import com.syverex.SmoreApp.enums.EmailVerificationError;
import com.syverex.SmoreApp.enums.EmailVerificationState;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.presenter.EmailVerification;

public class VerifyEmailFragment extends SmoreWizard {
    private static final String TAG = VerifyEmailFragment.class.getSimpleName();
    /**
     * Arguments key that stores the profileVerification flag in the fragment arguments. The
     * framework restores arguments when it recreates the fragment, so onCreateView reads the flag
     * back from there.
     */
    private static final String ARG_PROFILE_VERIFICATION = "profile_verification";


    /**
     * Presenter holding the verification state. The same instance is passed from fragment to
     * fragment as the wizard advances, so every step reads one shared current state and last-shown
     * state.
     */
    @State
    EmailVerification mEmailVerification;


    private View mView;
    private EditText emailEdit;
    private View exitButtonView;
    /**
     * True when opened for profile verification. It selects the white variants of the exit button
     * and the email field, and recolors the background and texts.
     */
    private boolean profileVerification;

    /**
     * Starts a new flow with a fresh presenter built from the current app user; the one-argument
     * overload below passes false.
     */
    public static VerifyEmailFragment newInstance(SmoreWizardFinishListener finishListener, boolean profileVerification) {
        return newInstance(finishListener, new EmailVerification(Smore.getInstance().getAppUser()), profileVerification);
    }

    public static VerifyEmailFragment newInstance(SmoreWizardFinishListener finishListener) {
        return newInstance(finishListener, false);
    }

    /**
     * Shared builder, also used by updateView to push the next step with the existing presenter.
     * setCurrentView makes this new fragment the presenter's current view.
     */
    private static VerifyEmailFragment newInstance(SmoreWizardFinishListener finishListener, EmailVerification emailVerification, boolean profileVerification) {
        VerifyEmailFragment verifyEmailFragment = new VerifyEmailFragment();
        verifyEmailFragment.mEmailVerification = emailVerification;
        emailVerification.setCurrentView(verifyEmailFragment);
        verifyEmailFragment.mCustomAnimation = new SmoreAnimation();
        verifyEmailFragment.mFinishListener = finishListener;
        verifyEmailFragment.profileVerification = profileVerification;
        // A freshly constructed fragment has no arguments yet, so this creates a new Bundle.
        Bundle args = verifyEmailFragment.getArguments() != null ? verifyEmailFragment.getArguments() : new Bundle();
        args.putBoolean(ARG_PROFILE_VERIFICATION, profileVerification);
        verifyEmailFragment.setArguments(args);

        return verifyEmailFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment recreated by the framework does not run newInstance, so its field starts
        // false. The stored argument takes precedence, and the field value is only the fallback
        // when the key is absent.
        if (getArguments() != null) {
            profileVerification = getArguments().getBoolean(ARG_PROFILE_VERIFICATION, profileVerification);
        }
        mView = inflater.inflate(R.layout.fragment_verify_email, container, false);

        // Keeps the keyboard hidden when the screen opens, and resizes the window when the
        // keyboard does appear so the entry field and buttons stay in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //region Android Properties Setup
        //exit button
        exitButtonView = mView.findViewById(profileVerification ?
                R.id.mdn_email_cancel_action_white :
                R.id.mdn_email_cancel_action);
        exitButtonView.setVisibility(View.VISIBLE);
        exitButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        //prompt screens
        mView.findViewById(R.id.mdn_email_prompt_verify_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmailVerification.onMdnPromptSubmit();
            }
        });

        //entry screen
        emailEdit = (EditText) mView.findViewById(profileVerification ?
                R.id.mdn_email_entry_edit_white :
                R.id.mdn_email_entry_edit);
        emailEdit.setVisibility(View.VISIBLE);
        mView.findViewById(R.id.mdn_email_entry_submit_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearError();
                mView.findViewById(R.id.mdn_email_entry_submit_action).setVisibility(View.GONE);
                mView.findViewById(R.id.mdn_email_entry_submit_action_sending).setVisibility(View.VISIBLE);
                mEmailVerification.onMdnEmailEntrySubmit(emailEdit.getText().toString().trim());
            }
        });

        //success screen
        mView.findViewById(R.id.mdn_email_success_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmailVerification.onMdnSuccessSubmit();
            }
        });


        // Draws the presenter's current state before the profile colors below are applied. This
        // call may also push the next step or finish the wizard.
        updateView();
        //endregion

        View root = mView.findViewById(R.id.mdn_email_coordinator_layout);

        // Profile mode recolors the background and the entry and success texts here; the prompt
        // text is recolored inside updateView, in the branch that sets it.
        if(profileVerification) {
            root.setBackgroundColor(getResources().getColor(R.color.primary_color_background));
            TextView emailText = (TextView) mView.findViewById(R.id.mdn_email_entry_text);
            emailText.setTextColor(Smore.getInstance().getResources().getColor(R.color.default_color_verify));
            TextView emailSuccessText = (TextView) mView.findViewById(R.id.mdn_email_success_text);
            emailSuccessText.setTextColor(Smore.getInstance().getResources().getColor(R.color.default_color_verify));
        }

        return mView;
    }

    //region View Helper Methods

    private void hideAllLayouts() {
        // Every branch that draws a layout calls this first, so only one of the prompt, entry and
        // success layouts is visible.
        mView.findViewById(R.id.mdn_email_prompt_layout).setVisibility(View.GONE);
        mView.findViewById(R.id.mdn_email_entry_layout).setVisibility(View.GONE);
        mView.findViewById(R.id.mdn_email_success_layout).setVisibility(View.GONE);
    }

    /**
     * Draws or advances according to the current state versus the last-shown state. Trace: with
     * PROMPT last shown and the state now ENTRY, it records ENTRY and pushes a new fragment. That
     * fragment's onCreateView calls updateView, sees ENTRY as last shown, and draws the entry
     * layout. Branches that navigate or finish return early and skip the final setLastShownState.
     */
    public void updateView() {
        EmailVerificationState currentState = mEmailVerification.getCurrentState();
        Enum mLastShownState = mEmailVerification.getLastShownState();

        DILog.d(TAG, "Last Shown State: " + (mLastShownState == null ? "null" : mLastShownState.toString()));
        DILog.d(TAG, "Current State: " + (currentState == null ? "null" : currentState.toString()));

        // A null state draws nothing and leaves the last-shown state untouched.
        if (currentState == null) {
            return;
        } else {
            switch (currentState) {
                case VERIFY_EMAIL_PROMPT:
                    hideAllLayouts();

                    mView.findViewById(R.id.mdn_email_prompt_layout).setVisibility(View.VISIBLE);

                    TextView someTextView = (TextView) mView.findViewById(R.id.mdn_email_prompt_text);
                    someTextView.setText(R.string.verify_email_prompt);

                    if(profileVerification) {
                        someTextView.setTextColor(Smore.getInstance().getResources().getColor(R.color.default_color_verify));
                    }
                    break;

                case VERIFY_EMAIL_ENTRY:
                    // Recording ENTRY before goTo stops the pushed fragment from matching this
                    // branch again and pushing yet another copy.
                    if (mLastShownState != null && mLastShownState == EmailVerificationState.VERIFY_EMAIL_PROMPT) {
                        mEmailVerification.setLastShownState(EmailVerificationState.VERIFY_EMAIL_ENTRY);

                        FlowStack.goTo(VerifyEmailFragment.newInstance(mFinishListener, mEmailVerification, profileVerification));

                        return;
                    } else {
                        hideAllLayouts();

                        mView.findViewById(R.id.mdn_email_entry_layout).setVisibility(View.VISIBLE);
                        TextView emailText = (TextView) mView.findViewById(R.id.mdn_email_entry_text);
                        emailText.setText(R.string.verify_email_entry);

                        String userEmail = mEmailVerification.getUserEmail();
                        String identityEmail = mEmailVerification.getIdentityEmail();

                        //If an email is available prefill the edit text
                        if(userEmail != null) {
                            emailEdit.setText(userEmail);
                        } else if (identityEmail != null) {
                            emailEdit.setText(identityEmail);
                        }


                        // Restores the submit button that the click handler hid.
                        mView.findViewById(R.id.mdn_email_entry_submit_action).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.mdn_email_entry_submit_action_sending).setVisibility(View.GONE);


                        EmailVerificationError error = mEmailVerification.getCurrentError();
                        // Null and NO_ERROR show nothing, and an error value without a case here
                        // leaves the error line as it was.
                        if (error != null && error != EmailVerificationError.NO_ERROR) {
                            switch (error) {
                                case EMPTY_EMAIL:
                                    showTextInputError(R.string.verify_error_empty_email);
                                    break;
                                case INVALID_EMAIL:
                                    showTextInputError(R.string.verify_error_invalid_email);
                                    break;
                                case DUPLICATE_EMAIL:
                                    showTextInputError(R.string.verify_error_duplicate_email);
                                    break;
                                case ALREADY_VERIFIED_EMAIL:
                                    showTextInputError(R.string.verify_error_already_verified_email);
                                    break;
                            }

                        }
                    }
                    break;

                case VERIFY_EMAIL_SUCCESS:
                    // A completed task finishes the wizard before any success layout is drawn, and
                    // returns before the last-shown state is written.
                    if (mEmailVerification.isTaskCompleted()) { //This is the real success
                        taskCompleted();

                        return;
                    } else if (mLastShownState != null && mLastShownState == EmailVerificationState.VERIFY_EMAIL_ENTRY) {
                        mEmailVerification.setLastShownState(EmailVerificationState.VERIFY_EMAIL_SUCCESS);

                        FlowStack.goTo(VerifyEmailFragment.newInstance(mFinishListener, mEmailVerification, profileVerification));

                        return;
                    } else {
                        hideAllLayouts();

                        mView.findViewById(R.id.mdn_email_success_layout).setVisibility(View.VISIBLE);
                    }

                    break;

                case VERIFY_EMAIL_FAILURE:
                    // When the task is not completed, the contact support screen receives the same
                    // presenter, and FAILURE is still recorded as last shown below.
                    if (mEmailVerification.isTaskCompleted()) {
                        taskCompleted();

                        return;
                    }  else {
                        FlowStack.goTo(VerifyEmailContactSupportFragment.newInstance(mEmailVerification));
                    }
                    break;
            }

            // Reached by every branch that stays on this fragment, including a state with no case,
            // so the next call compares against what was drawn.
            mEmailVerification.setLastShownState(currentState);
        }
    }

    private void showTextInputError(int textStringId) {
        showTextInputError(getString(textStringId));
    }

    /**
     * Clears the old message first, then moves focus to the email field so the message sits beside
     * where the user types.
     */
    private void showTextInputError(String errorString) {
        clearError();

        emailEdit.requestFocus();
        TextView errorText = (TextView) mView.findViewById(R.id.error_text);
        errorText.setText(errorString);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the error line keeps its space and the form does not
     * shift.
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
        // Before onCreateView has run there is no view or field, so nothing is hidden.
        if (mView != null) {
            CommonTools.hideSoftKeyboard(emailEdit);
        }
    }

    @Override
    public void onStop() {
        // Hides the keyboard before the fragment stops.
        hideSoftKeyboard();
        super.onStop();
    }

    //endregion

}
