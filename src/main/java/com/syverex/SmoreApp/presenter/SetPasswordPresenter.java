/*
 * Sets a new password for the current account, then logs in with it and restarts the activity. The
 * two entries are compared before any request is made. On success the access token is cleared, and
 * the username from the response plus the new password drive the automatic login. The button label
 * changes through EventBus events while the login is in progress.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.ActivityUtil;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.AuthenticationResponse;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.ResetPasswordBody;
import com.syverex.SmoreApp.data.model.UsernameResponse;
import com.syverex.SmoreApp.events.updateViewText;
import com.syverex.SmoreApp.fragments.SetPasswordDialogFragment;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordPresenter extends FlowPresenter<String, SetPasswordDialogFragment> {

    public SetPasswordPresenter(String token, SetPasswordDialogFragment ui) {
        super(token, ui);
    }

    public void changePassword(final String password, final String repeat) {
        // The REST client is set up again before its API service is fetched for the request.
        Smore.getInstance().setRestClient();
        ApiService apiService = Smore.getInstance().getRestClient().getApiService();

        // A mismatch only marks the repeat field on the UI; no request is sent.
        if (!password.equals(repeat)) {
            getUi().setRepeatError();
        } else {

            ResetPasswordBody body = new ResetPasswordBody();
            body.setPassword(password);
            apiService.changePassword("me", body)
                    .enqueue(new RestCallback<UsernameResponse>() {
                        @Override
                        public void success(final UsernameResponse model, Response response) {
                            // The stored access token is cleared before the automatic login, which
                            // authenticates with the returned username and the password just set.
                            Smore.getInstance().clearAccessToken();
                            autoLogin(model.getData().getUsername(), password);
                        }

                        @Override
                        public void failure(RestError error) {
                            // The token is cleared on failure as well. The error message is shown
                            // only while the fragment is attached.
                            Smore.getInstance().clearAccessToken();
                            if (getUi() != null) {
                                getUi().setPasswordError(error.getMessage());
                            }
                        }
                    });
        }
    }

    private void autoLogin(final String username, final String password) {
        // Shows a logging-in label while the login runs. loginFailure later posts an
        // updateViewText with no text resource.
        EventBus.getDefault().post(new updateViewText(R.string.fragment_set_password_button_text_loggingin));
        Authenticator.onLogin(username, password, null, new Authenticator.OnLoginListener() {
            @Override
            public void onLoginCallback(final Object loginResponse) {
                AuthenticationResponse r = (AuthenticationResponse) loginResponse;
                String uuid = r.getData().getUuid();

                // The login counts as failed when the response has no identity, or when that
                // identity has no ad profile. The UI error appears only if the fragment is still
                // attached.
                if(null == r.getIdentity() || null == r.getIdentity().getAdProfile()) {
                    if (getUi() != null) {
                        getUi().reportError();
                    }
                    loginFailure();
                } else {
                    Identity identity = r.getIdentity();

                    // The user is initialized with the UUID, the identity and the "passwordreset"
                    // label. The restart receives the fragment's activity, or null when the
                    // fragment is detached.
                    Smore.getInstance().initializeAppUser(uuid, identity, "passwordreset");
                    ActivityUtil.restartForLogin(getUi() == null ? null : getUi().getActivity());
                }
            }

            @Override
            public void onLoginFailureCallback() {
                loginFailure();
            }

            private void loginFailure() {
                EventBus.getDefault().post(new updateViewText());
            }
        });
    }
}
