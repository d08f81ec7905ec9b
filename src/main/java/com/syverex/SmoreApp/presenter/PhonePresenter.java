/*
 * Saves a phone number typed into the phone dialog to the signed-in user's identity on the server,
 * then asks the server to text a login link to that phone. processPhoneNumber starts the spinner
 * and sends the identity update. Its success callback stores the returned identity in the app
 * singleton and only then calls requestText, so the link request reads the freshly saved phone.
 * Failures from both requests go to error, which stops the spinner and shows the error. When a
 * CompleteProfilePresenter was supplied, a successful link request also refreshes it; otherwise
 * only a generic success message is shown.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.TokenWrapper;
import com.syverex.SmoreApp.data.model.UpdateIdentityBody;
import com.syverex.SmoreApp.fragments.PhoneDialog;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.NetworkTools;

import java.util.EnumSet;

import okhttp3.Response;

public class PhonePresenter extends FlowPresenter<Identity, PhoneDialog> {

    /**
     * May be null; null selects the plain link-sent message instead of refreshing the profile
     * screen.
     */
    private final CompleteProfilePresenter completeProfilePresenter;

    public PhonePresenter(PhoneDialog ui, CompleteProfilePresenter completeProfilePresenter) {
        // No model is kept: each call reads the identity from the app singleton instead.
        super(null, ui);
        this.completeProfilePresenter = completeProfilePresenter;
    }

    public void processPhoneNumber(final String phoneNumber) {
        final PhoneDialog ui = getUi();
        if (ui == null) {
            return;
        }

        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return;
        }

        // The spinner is turned off only in error; on success the dialog is dismissed instead.
        ui.makeSpin(true);

        ApiService apiService = Smore.getInstance().getRestClient().getApiService();
        UpdateIdentityBody data = new UpdateIdentityBody();
        data.setPhone(phoneNumber);
        data.setUuid(identity.getUuid());

        apiService.updateIdentity(identity.getUuid(), data).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void failure(RestError restError) {
                PhonePresenter.this.error(restError);
            }

            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                // Replaces the cached identity before requestText runs, because requestText reads
                // getPhone from that cache; an empty With set is passed.
                Smore.getInstance().updateIdentity(identityResponse.getData(), false, EnumSet.noneOf(Identity.With.class));
                requestText();
            }
        });
    }

    private void requestText() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return;
        }

        // The secret is saved in the local store before the request is queued, so it is already
        // stored when the link callback returns.
        String secret = Smore.getInstance().generateLoginSecret();
        Smore.getInstance().getLocalStore().setLoginSecret(secret);

        String redirectUrl = "http://login.app.example/autologin?rt=editphone";
        Smore.getInstance().getRestClient().getApiService().phoneLoginLinkRequest(
                redirectUrl, identity.getPhone(), secret).enqueue(new RestCallback<TokenWrapper>() {
            @Override
            public void failure(RestError restError) {
                PhonePresenter.this.error(restError);
            }

            @Override
            public void success(final TokenWrapper tokenWrapper, Response response) {
                PhoneDialog ui = getUi();
                if (ui == null) {
                    return;
                }

                // Dismissing first means the snackbar and profile refresh below happen after the
                // dialog is gone.
                ui.dismiss();

                if (completeProfilePresenter != null) {
                    String message = Smore.getInstance().getResources().getString(R.string.phone_added_to_your_profile);
                    CommonTools.getInstance().showSuccessSnackBar(message);
                    completeProfilePresenter.update();
                } else {
                    CommonTools.getInstance().showSuccessSnackBar("We sent you a login link!");
                }
            }
        });
    }

    /**
     * Shared failure path for both requests. With no dialog it returns at once, so the server-down
     * check is skipped too.
     */
    private void error(RestError restError) {
        PhoneDialog ui = getUi();
        if (ui == null) {
            return;
        }

        ui.makeSpin(false);
        ui.showError(restError);

        NetworkTools.getInstance().checkServerDown(restError);
    }
}
