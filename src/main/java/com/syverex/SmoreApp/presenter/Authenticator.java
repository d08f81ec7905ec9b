/*
 * Sends the login request and reports its outcome. onLogin asks the API for an access token and,
 * on either result, calls the matching listener method and then posts an updateViewText event on
 * the default EventBus. On failure it also shows showErrorDialog unless the error is judged a
 * server outage, and that dialog offers to compose a support email.
 */
package com.syverex.SmoreApp.presenter;

import android.content.Intent;
import android.view.Gravity;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.AuthenticationResponse;
import com.syverex.SmoreApp.events.updateViewText;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.NetworkTools;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is to authenticate members
 */
public class Authenticator {


    /**
     * Callback called when login has success or not
     */
    public interface OnLoginListener {

        /**
         * Callback when the login is successul
         * @param loginResponse this is usually the response from the server
         */
        void onLoginCallback(Object loginResponse);

        /**
         * Callback when the login fails
         */
        void onLoginFailureCallback();

    }


    /**
     * Log in the user
     *
     * @param email                  email address
     * @param password               members password
     * @param onLoginListener        callback when the login has a success/fail
     */
    public static void onLogin(final String email, final String password, String referralCode, final OnLoginListener onLoginListener) {


        ApiService api = Smore.getInstance().getRestClient().getApiService();


        // With a null listener no request is sent at all, so callers that want the login must pass
        // one.
        if (onLoginListener != null) {
            api.createAccessToken(email, password, referralCode, null).enqueue(new RestCallback<AuthenticationResponse>() {
                @Override
                public void failure(RestError error) {

                    // The dialog is skipped for server-down errors, but the failure callback and
                    // the event below still run in both cases.
                    if (!NetworkTools.getInstance().checkServerDown(error))
                        showErrorDialog(ApiError.returnErrorString(error));


                    onLoginListener.onLoginFailureCallback();
                    EventBus.getDefault().post(new updateViewText());
                }

                @Override
                public void success(AuthenticationResponse object, Response response) {
                    DILog.d("Authenticator", "response: " + object.getIdentity());
                    onLoginListener.onLoginCallback(object);
                    EventBus.getDefault().post(new updateViewText());
                }
            });

        }


    }
    /**
     * Builds an alert whose OK action opens an email to the support address from settings, with a
     * subject formatted from string resources, and whose cancel action does nothing.
     */
    public static void showErrorDialog(String error) {
        DialogAlertFragmentA dialog = DialogAlertFragmentA.newInstance(
                "Login Error",
                error,
                Gravity.CENTER,
                () -> {

                    Intent intent = CommonTools.createEmailIntent(
                            Smore.getInstance().getSettings().getSupportEmail(),
                            Smore.getInstance().getString(
                                    R.string.support_email_subject,
                                    Smore.getInstance().getString(R.string.app_name),
                                    "2.1.20-stingray"),
                            null);

                    // Starting an intent that no installed app can handle would throw, so the
                    // email is only launched when some activity resolves it.
                    if (intent.resolveActivity(Smore.getInstance().getPackageManager()) != null) {
                        FlowStack.getActivity().startActivity(intent);

                    }
                },
                () -> {
                });

        // Button labels are set before FlowStack.goTo shows the dialog.
        dialog.setOkText(Smore.getInstance().getString(R.string.contact_support));
        dialog.setCancelText("Try again");
        FlowStack.goTo(dialog);
    }

}
