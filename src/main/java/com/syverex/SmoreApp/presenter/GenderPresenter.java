/*
 * Takes the gender chosen in GenderFragment, turns it into a numeric code and sends it to the
 * server as an identity update. Whatever the server answers, updateIdentity then re-fetches the
 * identity by uuid, stores it in Smore, reloads transactions and refreshes the optional
 * CompleteProfilePresenter. After a successful update, sendGenderConfiguredEvent may post a gender
 * incentive event. The dialog is closed from the update callback and again from the re-fetch
 * callback, which reads the UI through getUi so that a detached fragment is skipped.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.google.gson.JsonObject;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.SmoreAdProfile;
import com.syverex.SmoreApp.data.model.EventData;
import com.syverex.SmoreApp.data.model.EventPayload;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.UpdateIdentityBody;
import com.syverex.SmoreApp.fragments.GenderFragment;
import com.syverex.SmoreApp.helpers.CommonTools;

import java.util.EnumSet;

import okhttp3.Response;

import timber.log.Timber;

public class GenderPresenter extends FlowPresenter<AppUser, GenderFragment> {

    private static final String TAG = GenderPresenter.class.getSimpleName();

    /**
     * Optional; when it is non-null, it is told to refresh after the re-fetched identity has been
     * stored, so a profile screen can show the new state.
     */
    private CompleteProfilePresenter completeProfilePresenter;

    public GenderPresenter(AppUser model, GenderFragment ui, CompleteProfilePresenter completeProfilePresenter) {
        super(model, ui);
        this.completeProfilePresenter = completeProfilePresenter;
    }

    /**
     * Needs an attached UI and a stored identity. Without an identity, the dialog just closes and
     * no request is made.
     */
    public void updateGender(SmoreAdProfile.Gender gender) {
        GenderFragment ui = getUi();
        if (ui == null) {
            return;
        }

        final Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            // avoid NPE
            ui.dismiss();
            return;
        }

        // The code sent to the server is female 1, male 2 and nonBinary 3, as ProfileFragment
        // writes and reads it. It stays 0 when gender is null or any other value.
        Integer genderInt = 0;
        if (gender != null) {
            switch (gender) {
                case male:
                    genderInt = 2;
                    break;
                case female:
                    genderInt = 1;
                    break;
                case nonBinary:
                    genderInt = 3;
                    break;
            }
        }

        ApiService apiInterface = Smore.getInstance().getRestClient().getApiService();
        UpdateIdentityBody body = new UpdateIdentityBody();
        body.setGender(genderInt);

        // The identity's uuid is the path key, and the body carries only the gender code, so other
        // identity fields are left as they are.
        apiInterface.updateIdentity(identity.getUuid(), body).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void failure(RestError restError) {
                // On failure the identity is still re-fetched and the dialog closed, the same as
                // on success.
                updateIdentity();

                String message = Smore.getInstance().getResources()
                        .getString(R.string.account_update_type, "Gender");
                CommonTools.getInstance().showSuccessSnackBar(message);
                ui.dismiss();
            }

            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                updateIdentity();

                // The gender is read from the updated identity the server answers with (the one
                // captured before the request has none yet), and the re-fetch started above is not
                // awaited. The event goes out only for a positive gender code and no gender
                // incentive date yet.
                if (identityResponse.getData().getGender() != null && identityResponse.getData().getGender() > 0
                        && identity.getGenderIncentiveDt() == null) {
                    sendGenderConfiguredEvent(identity);
                }

                String message = Smore.getInstance().getResources()
                        .getString(R.string.account_update_type, "Gender");
                CommonTools.getInstance().showSuccessSnackBar(message);
                // The dialog is dismissed here at once, through the captured ui. updateIdentity
                // dismisses it again when its own request returns, but only if getUi still has it.
                ui.dismiss();
            }
        });
    }

    /**
     * Posts a gender_incentive user event with empty event data; the result is only logged. The
     * identity argument is checked for null and not otherwise read.
     */
    public void sendGenderConfiguredEvent(Identity identity) {
        if (identity == null) {
            return;
        }
        ApiService apiInterface = Smore.getInstance().getRestClient().getApiService();
        EventPayload eventPayload = new EventPayload("gender_incentive", new EventData());
        apiInterface.sendUserEvent(eventPayload).enqueue(new RestCallback<JsonObject>() {
            @Override
            public void failure(RestError restError) {
                Timber.e(restError);
            }

            @Override
            public void success(JsonObject o, Response response) {
                Timber.d("Gender updated - user awarded");
            }
        });
    }

    /**
     * Fetches the current identity by uuid. On success it stores it in Smore with no extra With
     * parts, reloads transactions with true, then updates the profile presenter. Both outcomes
     * dismiss the UI if it is still attached.
     */
    private void updateIdentity() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return;
        }

        ApiService apiInterface = Smore.getInstance().getRestClient().getApiService();
        apiInterface.getIdentity(identity.getUuid()).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void failure(RestError restError) {
                GenderFragment ui = getUi();
                if (ui != null) {
                    ui.dismiss();
                }
            }

            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                Smore.getInstance().updateIdentity(identityResponse.getData(), false, EnumSet.noneOf(Identity.With.class));
                Smore.getInstance().getNewTransactions(true);

                if (completeProfilePresenter != null) {
                    completeProfilePresenter.update();
                }

                GenderFragment ui = getUi();
                if (ui != null) {
                    ui.dismiss();
                }
            }
        });
    }

}
