package com.syverex.SmoreApp.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.UpdateIdentityBody;
import com.syverex.SmoreApp.enums.EmailVerificationError;
import com.syverex.SmoreApp.enums.EmailVerificationState;
import com.syverex.SmoreApp.fragments.VerifyEmailFragment;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.NetworkTools;
import com.syverex.SmoreApp.helpers.Validate;

import java.io.Serializable;

import okhttp3.Response;

/**
 * Serializable state machine for the verify-email flow. Action methods change mCurrentState and
 * ask the current VerifyEmailFragment to redraw.
 */
public class EmailVerification implements Serializable {

    private static final String TAG = EmailVerification.class.getSimpleName();

    /**
     * Parent data cache object which can be used to access fields
     * for frequently used data such as identity etc
     */
    private final AppUser mAppUser;
    /**
     * To keep track of last view being shown to user
     */
    private EmailVerificationState mLastShownState;
    /**
     * To keep track of current view which is shown to user
     */
    private EmailVerificationState mCurrentState;
    /**
     * Flow id of the fragment to redraw. Set only by setCurrentView, and looked up again on every
     * redraw.
     */
    private String mCurrentViewId;

    /**
     * To keep track of errors in the current view
     */
    private EmailVerificationError mCurrentError;

    /***
     * The email user entered
     */
    private String mUserEmail;

    /***
     * The email stored in the user's identity
     */
    private String mIdentityEmail;

    /**
     * To just cache whether email verification task was completed
     */
    private boolean isTaskCompleted;


    public EmailVerification(AppUser appUser) {
        mAppUser = appUser;
        // Every flow starts at the prompt. mLastShownState changes only through setLastShownState.
        mLastShownState = mCurrentState = EmailVerificationState.VERIFY_EMAIL_PROMPT;
        mCurrentError = EmailVerificationError.NO_ERROR;
        if (appUser != null && appUser.getIdentity() != null) {
            // Read once here. Later changes to the identity email do not update this field.
            mIdentityEmail = appUser.getIdentity().getEmail();
        }
    }

    /**
     * Action method which is called when the prompt (mdnEmailPrompt) view submit button is clicked
     */
    public void onMdnPromptSubmit() {
        // Each action runs only in its own state, so repeated taps or taps on a stale view are
        // ignored.
        if (mCurrentState != EmailVerificationState.VERIFY_EMAIL_PROMPT) {
            return;
        }
        updateViewWith(EmailVerificationState.VERIFY_EMAIL_ENTRY, EmailVerificationError.NO_ERROR);
    }

    /**
     * Action method which is called when the email entry view submit button is clicked
     *
     * @param userEmail user entered email if any
     */
    public void onMdnEmailEntrySubmit(@NonNull String userEmail) {
        if (mCurrentState != EmailVerificationState.VERIFY_EMAIL_ENTRY) {
            return;
        }

        // Stored before validation so the entry view can show what was typed next to the error.
        mUserEmail = userEmail;

        // If user entered nothing in the edittext and clicked submit button
        if (userEmail.isEmpty()) {
            updateViewWith(mCurrentState, EmailVerificationError.EMPTY_EMAIL);
            return;
        }

        // Validate email
        if (new Validate.Email().validate(mUserEmail) == false) {
            updateViewWith(mCurrentState, EmailVerificationError.INVALID_EMAIL);
            return;
        }

        // If user is entered same email which is already in our system
        if (mUserEmail.equals(mIdentityEmail)) {

            // Check if the identity email is verified (if verified)
            Boolean isEmailVerified = mAppUser.getIdentity().getEmailVerified() == null ? false : mAppUser.getIdentity().getEmailVerified();
            // The same email, already verified, stays on the entry view with an error. If it is
            // not yet verified, verification is requested with no update.
            if (isEmailVerified) {
                updateViewWith(mCurrentState, EmailVerificationError.ALREADY_VERIFIED_EMAIL);
            } else {
                sendEmailVerificationRequest();
            }
        } else {
            // If the user has entered a different email address, first update the email on server
            sendEmailUpdateRequest();
        }
    }

    /**
     * Action method called when success button in mdnEmailSuccess view is clicked
     */
    public void onMdnSuccessSubmit() {
        if (mCurrentState != EmailVerificationState.VERIFY_EMAIL_SUCCESS) {
            return;
        }
        // Both end screens mark the task completed and redraw. They do not change state.
        isTaskCompleted = true;
        updateUi();
    }

    /**
     * Action method called when failure button in mdnEmailFailure view is clicked
     */
    public void onMdnFailureSubmit() {
        if (mCurrentState != EmailVerificationState.VERIFY_EMAIL_FAILURE) {
            return;
        }
        isTaskCompleted = true;
        updateUi();
    }

    /**
     * Sends an email update request to the API server before proceeding with email verification
     */
    private void sendEmailUpdateRequest() {
        // make sure the appUser is valid object before proceeding
        if (mAppUser == null || mAppUser.getIdentity() == null) {
            return;
        }

        final Identity identity = mAppUser.getIdentity();
        // Get the http apiService instance
        final ApiService service = Smore.getInstance().getRestClient().getApiService();
        final UpdateIdentityBody updateIdentityBody = new UpdateIdentityBody();
        updateIdentityBody.setUuid(identity.getUuid());
        updateIdentityBody.setEmail(mUserEmail);
        service.updateIdentity(identity.getUuid(), updateIdentityBody).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                // The new email is copied onto the identity because verifyEmail sends this
                // identity object as its body.
                identity.setEmail(updateIdentityBody.getEmail());
                sendEmailVerificationRequest();
            }

            @Override
            public void failure(RestError restError) {
                // A server-down error changes no state, so the user stays on the entry view.
                if (NetworkTools.getInstance().checkServerDown(restError)){
                    return;
                }
                handleApiFailure(restError);
            }
        });
    }

    private void handleApiFailure(RestError restError){
        // Error codes that map to a known error stay on the current view with that error. Unmapped
        // codes move to the failure screen.
        EmailVerificationError error = EmailVerificationError.getError(restError.getCode());
        if (error == null) {
            updateViewWith(EmailVerificationState.VERIFY_EMAIL_FAILURE, EmailVerificationError.UNKNOWN_ERROR);
        } else {
            updateViewWith(mCurrentState, error);
        }
    }

    /**
     * Sends an email verification request to the API server
     * This may be called after email update request in sendEmailUpdateRequest method or
     * if the user entered the same, not yet verified email and it is not necessary to update email
     */
    private void sendEmailVerificationRequest() {
        // make sure the appUser is valid object before proceeding
        if (mAppUser == null || mAppUser.getIdentity() == null) {
            return;
        }

        final Identity identity = mAppUser.getIdentity();
        final String userUuid = identity.getUuid();
        // Get the http apiService instance
        ApiService service = Smore.getInstance().getRestClient().getApiService();
        service.verifyEmail(userUuid, identity).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                updateViewWith(EmailVerificationState.VERIFY_EMAIL_SUCCESS, EmailVerificationError.NO_ERROR);
            }

            @Override
            public void failure(RestError restError) {
                if (NetworkTools.getInstance().checkServerDown(restError)){
                    return;
                }
                DILog.d(TAG, "email verification error:" + restError.getMessage());
                handleApiFailure(restError);
            }
        });
    }

    /**
     * Convenient to update ui to next view or error in current view or both
     *
     * @param newState next state of view to be shown
     * @param newError current error in the view to be shown
     */
    private void updateViewWith(EmailVerificationState newState, EmailVerificationError newError) {
        // A null argument keeps the previous value. If both are null, nothing is redrawn.
        if (newState != null) {
            mCurrentState = newState;
        }
        if (newError != null) {
            mCurrentError = newError;
        }
        if (newState != null || newError != null) {
            updateUi();
        }
    }

    /**
     * Convenient method to post a view update of the current fragment to the main thread
     */
    private void updateUi() {
        // Posts to the main looper because REST callbacks and action methods may run off it. The
        // fragment is found when the post runs, and if it is gone the redraw is skipped.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCurrentMdnEmailFragment() != null) {
                    getCurrentMdnEmailFragment().updateView();
                }
            }
        }, 0);
    }

    public boolean isTaskCompleted() {
        return isTaskCompleted;
    }

    public void setCurrentView(VerifyEmailFragment currentView) {
        // A null view keeps the previous id.
        if (currentView != null) {
            mCurrentViewId = currentView.getFlowUid();
        }
    }

    private VerifyEmailFragment getCurrentMdnEmailFragment() {
        VerifyEmailFragment currentFragment = (VerifyEmailFragment) FlowStack.findFragment(mCurrentViewId);
        return currentFragment;
    }

    public EmailVerificationState getLastShownState() {
        return mLastShownState;
    }

    public void setLastShownState(EmailVerificationState lastShownState) {
        mLastShownState = lastShownState;
    }

    public EmailVerificationState getCurrentState() {
        return mCurrentState;
    }

    public EmailVerificationError getCurrentError() {
        return mCurrentError;
    }

    public String getIdentityEmail() {
        return mIdentityEmail;
    }

    public String getUserEmail() {
        return mUserEmail;
    }
}
