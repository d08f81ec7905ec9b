/*
 * Handles account deletion, personal data download requests, and the settings tab to open first.
 * Deletion sends a "delete" data request; on success it logs out and finishes the main activity. A
 * download first needs the chosen channel to be verified, so the user may be sent to an email or
 * phone verification screen whose callback pops it again. requestDataDownload sends a "require"
 * request naming email or phone and shows the confirmation screen. Request failures show a
 * snackbar unless the network helper reports the server as down.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.eltedex.flowstack.FlowStack;
import com.google.gson.JsonObject;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.fragments.DataDownloadConfirmationFragment;
import com.syverex.SmoreApp.fragments.SmoreFragment;
import com.syverex.SmoreApp.fragments.VerifyEmailFragment;
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.NetworkTools;

import okhttp3.Response;

public class SettingsPresenter extends FlowPresenter<AppUser, SmoreFragment> {

    /**
     * Kept only for the settings screen to read back; no method here uses it.
     */
    private int initialTab;

    public SettingsPresenter(AppUser model, SmoreFragment ui) {
        super(model, ui);
    }

    public void deleteAccount() {
        FirebaseEvents.sendDeleteAccountEvent();
        ApiService service = Smore.getInstance().getRestClient().getApiService();
        service.requestData(null, null, "delete")
                .enqueue(new RestCallback<JsonObject>() {
                    @Override
                    public void failure(RestError error) {
                        // The back navigation happens before the server-down check, so the user
                        // leaves the current screen whether or not a snackbar appears.
                        FlowStack.goBack();
                        if (!NetworkTools.getInstance().checkServerDown(error)) {
                            CommonTools.getInstance().showErrorSnackBar(error.getMessage());
                        }
                    }

                    @Override
                    public void success(JsonObject model, Response response) {
                        SmoreFragment ui = getUi();
                        if (ui != null) {
                            BaseMainActivity activity = ui.getMainActivity();
                            if (activity != null) {
                                activity.logOut();
                                activity.finish();
                            }
                        }
                    }
                });
    }

    /**
     * A method of 0 means email and any other value means phone, matching requestDataDownload's
     * "email" / "phone" choice. For example, method 1 with an unverified phone opens
     * VerifyPhoneFragment and returns; the request is sent only from that callback once the phone
     * is verified.
     */
    public void downloadData(int method) {
        if (method == 0) {
            if (!CommonTools.isEmailVerified()) {
                // The email callback pops the verification screen and refreshes the cached
                // identity's email-verified flag from the server. It does not start the download
                // itself.
                FlowStack.goTo(VerifyEmailFragment.newInstance(() -> {
                    FlowStack.goBack();

                    final Identity identity = Smore.getInstance().getAppUser().getIdentity();

                    ApiService service = Smore.getInstance().getRestClient().getApiService();
                    service.getIdentity(identity.getUuid()).enqueue(new RestCallback<IdentityResponse>() {
                        @Override
                        public void success(IdentityResponse model, Response response) {
                            Identity newIdentity = model.getData();

                            // Checking for null first avoids an unboxing NullPointerException; a
                            // missing flag counts as not verified.
                            boolean verified = newIdentity.getEmailVerified() != null && newIdentity.getEmailVerified();
                            identity.setEmailVerified(verified);
                        }

                        @Override
                        public void failure(RestError error) {

                        }
                    });
                }));
                return;
            }
        } else {
            if (!CommonTools.isPhoneVerified()) {
                FlowStack.goTo(VerifyPhoneFragment.newInstance(() -> {
                    FlowStack.goBack();
                    // The phone status is checked again because the verification screen can return
                    // without the phone being verified.
                    if (!CommonTools.isPhoneVerified()) {
                        CommonTools.getInstance().showErrorSnackBar(getUi().getStringSafely(R.string.verify_phone_to_download_data));
                    } else {
                        requestDataDownload(method);
                    }
                }));

                return;
            }
        }

        requestDataDownload(method);
    }

    private void requestDataDownload(final int method) {
        FirebaseEvents.sendDownloadAccountEvent();
        ApiService service = Smore.getInstance().getRestClient().getApiService();
        // The first argument is "email" for method 0 and "phone" otherwise; "require" selects a
        // download rather than a deletion.
        service.requestData(method == 0 ? "email" : "phone", null, "require")
                .enqueue(new RestCallback<JsonObject>() {
                    @Override
                    public void failure(RestError error) {
                        if (!NetworkTools.getInstance().checkServerDown(error)) {
                            CommonTools.getInstance().showErrorSnackBar(error.getMessage());
                        }
                    }

                    @Override
                    public void success(JsonObject model, Response response) {
                        FlowStack.replaceCurrent(DataDownloadConfirmationFragment.newInstance());
                        CommonTools.getInstance().showSuccessSnackBar("You should receive your data download link shortly!");
                    }
                });

        // The confirmation screen replaces the current one as soon as the request is queued,
        // without waiting for the response. A success replaces it again and shows a snackbar.
        FlowStack.replaceCurrent(DataDownloadConfirmationFragment.newInstance());
    }

    public int getInitialTab() {
        return initialTab;
    }

    public void setInitialTab(int initialTab) {
        this.initialTab = initialTab;
    }
}
