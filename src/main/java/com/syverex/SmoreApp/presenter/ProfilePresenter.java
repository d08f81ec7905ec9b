/*
 * Saves edits the profile screen makes to the user's name or gender. saveAccountUpdates first lets
 * the fragment apply its input to the cached Identity, then sends just that field to the server;
 * on success the fragment redraws and the cached identity is replaced with the server's copy. When
 * no model was passed in, checkModel takes the user from the app singleton. updateData separately
 * refetches the identity and redisplays it, ignoring failures.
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
import com.syverex.SmoreApp.data.model.EventData;
import com.syverex.SmoreApp.data.model.EventPayload;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.UpdateIdentityBody;
import com.syverex.SmoreApp.enums.AccountUpdateType;
import com.syverex.SmoreApp.fragments.ProfileFragment;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.NetworkTools;

import java.util.EnumSet;

import okhttp3.Response;

import timber.log.Timber;

public class ProfilePresenter extends FlowPresenter<AppUser, ProfileFragment> {
    private static final String TAG = ProfilePresenter.class.getSimpleName();

    public ProfilePresenter(AppUser model, ProfileFragment view) {
        super(model, view);
    }

    /**
     * Fills a missing model from the app singleton and reports whether one is now set; the
     * callbacks below call getModel and depend on this having run.
     */
    private boolean checkModel() {
        if (getModel() == null) {
            setModel(Smore.getInstance().getAppUser());
        }

        return getModel() != null;
    }

    /**
     * Returns early without a fragment, user or activity, or when the fragment's updateIdentity
     * returns false. Only NAME and GENDER send a request, and the edit views are hidden as soon as
     * it is queued, not when it finishes.
     */
    public void saveAccountUpdates(AccountUpdateType theInputType) {
        final ProfileFragment ui = getUi();
        final AppUser appUser = checkModel() ? getModel() : null;
        if (ui == null || appUser == null) {
            return;
        } else if (ui.getMainActivity() == null) {
            return;
        }

        // Update local user Identity - will retrieve updates in UI
        final Identity identity = appUser.getIdentity();
        // The fragment edits the cached identity in place, so the request bodies below read the
        // new values from it.
        if (!ui.updateIdentity(identity)) {
            return;
        }

        ui.updateAdProfile(identity);

        ui.setSaveButtonTextToSaving();

        // Commit update with API
        switch (theInputType) {

            case NAME: {
                updateName(identity, ui);
                break;
            }

            case GENDER: {
                updateGender(identity, appUser, ui);
                break;
            }

            default:
                break;
        }

        ui.showNameEdit(false);
        ui.showGenderEdit(false);
    }

    /**
     * Sends first name and uuid with last name set to null. An empty first name only shows a
     * message and resets the button, with no request.
     */
    private void updateName(Identity identity, final ProfileFragment ui) {
        final ApiService apiService = Smore.getInstance().getRestClient().getApiService();
        final UpdateIdentityBody data = new UpdateIdentityBody();
        data.setFirstName(identity.getFirstName());
        data.setLastName(null);
        data.setUuid(identity.getUuid());

        if (identity.getFirstName().isEmpty()) {
            // Name is unset
            String message = Smore.getInstance().getResources().getString(R.string.please_enter_name);
            CommonTools.getInstance().showErrorSnackBar(message);

            ui.resetSaveButtonText();
        } else {
            // Save name
            apiService.updateIdentity(identity.getUuid(), data).enqueue(new RestCallback<IdentityResponse>() {
                @Override
                public void failure(RestError restError) {
                    ui.resetSaveButtonText();

                    if (NetworkTools.getInstance().checkServerDown(restError)) {
                        return;
                    }

                    CommonTools.getInstance().showErrorSnackBar(restError.getMessage());
                }

                @Override
                public void success(IdentityResponse identityResponse, Response response) {
                    ui.resetSaveButtonText();
                    showSnackBar(AccountUpdateType.NAME);

                    // display is called before the model's identity is replaced with the response
                    // below.
                    ui.display();

                    getModel().setIdentity(identityResponse.getData(), EnumSet.noneOf(Identity.With.class));
                }
            });
        }
    }

    /**
     * Sends only the gender; unlike updateName the body carries no uuid. A null gender shows a
     * message and makes no request.
     */
    private void updateGender(Identity identity, AppUser appUser, final ProfileFragment ui) {
        final ApiService apiService = Smore.getInstance().getRestClient().getApiService();
        final UpdateIdentityBody data = new UpdateIdentityBody();
        data.setGender(identity.getGender());

        if (identity.getGender() == null) {
            // Gender is unset
            final String message = Smore.getInstance().getResources().getString(R.string.please_select_at_least_one_gender);
            CommonTools.getInstance().showErrorSnackBar(message);

            ui.resetSaveButtonText();
        } else {
            // Save gender
            apiService.updateIdentity(identity.getUuid(), data).enqueue(new RestCallback<IdentityResponse>() {
                @Override
                public void failure(RestError restError) {
                    ui.resetSaveButtonText();

                    if (NetworkTools.getInstance().checkServerDown(restError)) {
                        return;
                    }

                    CommonTools.getInstance().showErrorSnackBar(restError.getMessage());
                }

                @Override
                public void success(IdentityResponse identityResponse, Response response) {
                    ui.resetSaveButtonText();
                    // The incentive event goes out only for a positive gender with no incentive
                    // date, both read from the locally edited identity rather than the response.
                    if (identity.getGender() > 0 && identity.getGenderIncentiveDt() == null) {
                        sendGenderConfiguredEvent(identity, ui);
                    }
                    showSnackBar(AccountUpdateType.GENDER);

                    ui.display();

                    getModel().setIdentity(identityResponse.getData(), EnumSet.noneOf(Identity.With.class));
                }
            });
        }
    }

    /**
     * Puts the type's name into the account_update_type string; any type other than NAME or GENDER
     * shows "Account".
     */
    private void showSnackBar(AccountUpdateType theInputType) {
        String typeName = "Account";
        switch (theInputType) {

            case NAME:
                typeName = AccountUpdateType.NAME.toString();
                break;

            case GENDER:
                typeName = AccountUpdateType.GENDER.toString();
                break;

            default:
                break;
        }

        String message = Smore.getInstance().getResources().getString(R.string.account_update_type, typeName);
        CommonTools.getInstance().showSuccessSnackBar(message);
    }

    /**
     * Results are only logged. identity is checked for null but not sent; the payload is the event
     * name with a new EventData.
     */
    public void sendGenderConfiguredEvent(Identity identity, final ProfileFragment ui) {
        if (identity == null) {
            return;
        }

        ApiService api = Smore.getInstance().getRestClient().getApiService();
        EventPayload eventPayload = new EventPayload("gender_incentive", new EventData());

        api.sendUserEvent(eventPayload).enqueue(new RestCallback<JsonObject>() {
            @Override
            public void failure(RestError restError) {
                Timber.e(restError);
            }

            @Override
            public void success(JsonObject jsonObject, Response response) {
                Timber.d("Gender updated - user awarded");
            }
        });
    }

    /**
     * Refetches the identity by uuid and replaces the model's copy; the fragment redraws only if
     * getUi is still non-null. Failures are dropped without any message.
     */
    public void updateData() {
        if (!checkModel()) {
            return;
        }

        final Identity identity = getModel().getIdentity();
        Smore.getInstance().getRestClient().getApiService().getIdentity(identity.getUuid()).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void success(final IdentityResponse identityWrapper, Response response) {
                ProfileFragment ui = getUi();
                final Identity identity = identityWrapper.getData();
                getModel().setIdentity(identity, EnumSet.noneOf(Identity.With.class));
                if (ui != null) {
                    ui.display();
                }
            }

            @Override
            public void failure(RestError restError) {

            }
        });
    }
}
