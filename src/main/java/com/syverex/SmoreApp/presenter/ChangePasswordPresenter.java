/*
 * Changes the signed-in user's password in two server calls. It first requests an access token
 * with the user's email and the old password, and only if that succeeds checks that the new
 * password matches its repeat and sends the change request. Each failure is reported to the
 * fragment through its own error setter, and success goes back in the flow stack.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.AuthenticationResponse;
import com.syverex.SmoreApp.data.model.ResetPasswordBody;
import com.syverex.SmoreApp.data.model.UsernameResponse;
import com.syverex.SmoreApp.fragments.ChangePasswordFragment;

import java.io.Serializable;

import okhttp3.Response;

public class ChangePasswordPresenter extends FlowPresenter<Serializable, ChangePasswordFragment> {


    /**
     * No model is kept; the presenter only drives the fragment.
     */
    public ChangePasswordPresenter(ChangePasswordFragment feedback) {
        super(null, feedback);
    }

    public void changePassword(final String old, final String password, final String repeat) {

        // Check old password
        final ApiService apiService = Smore.getInstance().getRestClient().getApiService();
        final AppUser appUser = Smore.getInstance().getAppUser();

        // Without a signed-in user there is no email to verify against, so the old-password error
        // is shown and no request is made.
        if (appUser == null) {
            getUi().setOldError();
            return;
        }

        // The returned token is ignored; the call serves only to prove the old password is
        // correct.
        apiService.createAccessToken(appUser.getIdentity().getEmail(), old, null, null).enqueue(new RestCallback<AuthenticationResponse>() {
            @Override
            public void failure(RestError error) {
                getUi().setOldError();
            }

            @Override
            public void success(AuthenticationResponse data, Response response) {
                changePasswordOnSuccess(password, repeat, appUser, apiService);
            }


        });
    }

    /**
     * Runs after the old password is verified, so a mismatch between password and repeat is only
     * reported once that server check has passed.
     */
    private void changePasswordOnSuccess(String password, String repeat, AppUser appUser, ApiService apiService) {

        // Check we have the same password entered in both
        if (!password.equals(repeat)) {
            getUi().setRepeatError();
            return;
        }

        ResetPasswordBody body = new ResetPasswordBody();
        body.setPassword(password);

        apiService.changePassword(appUser.getIdentity().getUuid(), body).enqueue(new RestCallback<UsernameResponse>() {
            @Override
            public void failure(RestError error) {
                // The server's error message is passed straight to the fragment for display.
                getUi().setPasswordError(error.getMessage());
            }

            @Override
            public void success(UsernameResponse data, Response response) {
                FlowStack.goBack();
            }

        });

    }


}
