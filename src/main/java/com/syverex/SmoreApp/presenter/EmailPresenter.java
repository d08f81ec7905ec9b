/*
 * Lets the user add an email to their profile through a chain of asynchronous calls. First it asks
 * the server whether the address is already used, then it updates the stored identity, and only
 * after that does it decide whether to request a verification email. Each step starts from the
 * previous step's success callback. The fragment captured at the start is reused by every callback
 * to stop its spinner, show messages and close it. The profile presenter passed in is told to
 * refresh once the identity update succeeds.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.EmailAvailabilityResponse;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.UpdateIdentityBody;
import com.syverex.SmoreApp.fragments.EmailFragment;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.NetworkTools;

import java.util.EnumSet;

import okhttp3.Response;

public class EmailPresenter extends FlowPresenter<Identity, EmailFragment> {
    private final CompleteProfilePresenter completeProfilePresent;

    /**
     * The presenter keeps no model of its own, so it passes null to the superclass. Identity data
     * is always read from the app singleton.
     */
    public EmailPresenter(EmailFragment ui, CompleteProfilePresenter completeProfilePresent) {
        super(null, ui);
        this.completeProfilePresent = completeProfilePresent;
    }

    /**
     * Nothing is sent when no fragment is attached. The fragment is captured once here, so later
     * callbacks act on this same instance.
     */
    public void checkEmailAvailability(final String email) {
        final EmailFragment emailFragment = getUi();
        if (emailFragment == null) {
            return;
        }
        Smore.getInstance().getRestClient().getApiService().checkEmailAvailability(email).enqueue(new RestCallback<EmailAvailabilityResponse>() {
            @Override
            public void success(EmailAvailabilityResponse emailAvailabilityResponse, Response response) {
                // A response missing at any level is treated as an invalid email, not as a free
                // address. This keeps the empty-list check below from reaching a null.
                if (emailAvailabilityResponse == null || emailAvailabilityResponse.getData() == null || emailAvailabilityResponse.getData().getIdentities() == null) {
                    emailFragment.showMessage(Smore.getInstance().getString(R.string.verify_error_invalid_email));
                    emailFragment.makeSpin(false);
                } else if (emailAvailabilityResponse.getData().getIdentities().isEmpty()) {
                    updateEmail(emailFragment, email);
                } else {
                    emailFragment.showMessage(Smore.getInstance().getString(R.string.verify_error_duplicate_email));
                    emailFragment.makeSpin(false);
                }
            }

            @Override
            public void failure(RestError restError) {
                emailFragment.makeSpin(false);
                // When the error counts as a server outage, only the spinner stops and no snackbar
                // is shown.
                if (!NetworkTools.getInstance().checkServerDown(restError)) {
                    CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError));
                }
            }
        });
    }


    private void updateEmail(final EmailFragment emailFragment, String email) {
        ApiService apiService = Smore.getInstance().getRestClient().getApiService();
        UpdateIdentityBody updateIdentityBody = new UpdateIdentityBody();
        updateIdentityBody.setEmail(email);
        // Without a current identity there is no UUID to update, so the dialog just closes.
        final Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            emailFragment.dismiss();
            return;
        }

        apiService.updateIdentity(identity.getUuid(), updateIdentityBody).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                // The returned identity replaces the app's cached one before verification runs.
                // The empty EnumSet passes no Identity.With options.
                Smore.getInstance().updateIdentity(identityResponse.getData(), false, EnumSet.noneOf(Identity.With.class));
                // The verification check uses the identity returned by this update.
                sendEmailVerification(emailFragment, identityResponse.getData());
                completeProfilePresent.update();
            }

            @Override
            public void failure(RestError restError) {
                emailFragment.makeSpin(false);
                // On a server outage the fragment stays open, so the user can retry. Other errors
                // show the message and close it.
                if (NetworkTools.getInstance().checkServerDown(restError)){
                    return;
                }
                CommonTools.getInstance().showErrorSnackBar(restError.getMessage());
                emailFragment.dismiss();
            }
        });
    }

    private void sendEmailVerification(final EmailFragment emailFragment, final Identity identity) {
        // A null verified flag counts as unverified. For example, a freshly added address with no
        // flag set still gets a verification request.
        Boolean isEmailVerified = identity.getEmailVerified() == null ? false : identity.getEmailVerified();
        if (!isEmailVerified) {
            sendEmailVerificationRequest(emailFragment, identity);
        } else {
            emailFragment.dismiss();
        }
    }


    private void sendEmailVerificationRequest(final EmailFragment emailFragment, Identity identity) {
        ApiService apiService = Smore.getInstance().getRestClient().getApiService();

        apiService.verifyEmail(identity.getUuid(), identity).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                emailFragment.dismiss();
                String emailMsg = Smore.getInstance().getResources().getString(R.string.email_added_to_your_profile);
                CommonTools.getInstance().showSuccessSnackBar(emailMsg);
            }

            @Override
            public void failure(RestError restError) {
                // As with the update, an outage leaves the fragment open. Any other failure closes
                // it without a message, while success also shows a confirmation snackbar.
                if (NetworkTools.getInstance().checkServerDown(restError)){
                    return;
                }
                emailFragment.dismiss();
            }
        });
    }

}
