/*
 * Saves the first name entered in NameDialog to the server and reflects the result. processName
 * shows the dialog's spinner and sends the name together with the identity's uuid. On success it
 * stores the returned identity, shows a confirmation, closes the dialog and asks
 * CompleteProfilePresenter to refresh.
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
import com.syverex.SmoreApp.data.model.UpdateIdentityBody;
import com.syverex.SmoreApp.fragments.NameDialog;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.NetworkTools;

import java.util.EnumSet;

import okhttp3.Response;

public class NamePresenter extends FlowPresenter<Identity, NameDialog> {

    private final CompleteProfilePresenter completeProfilePresenter;

    /**
     * The model is null; the identity is read from Smore when the name is sent.
     * completeProfilePresenter is called without a null check, so it must be non-null.
     */
    public NamePresenter(NameDialog ui, CompleteProfilePresenter completeProfilePresenter) {
        super(null, ui);
        this.completeProfilePresenter = completeProfilePresenter;
    }

    public void processName(final String name) {
        final NameDialog ui = getUi();
        if (ui == null) {
            return;
        }

        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            // avoid NPE
            return;
        }

        ui.makeSpin(true);
        ApiService apiInterface = Smore.getInstance().getRestClient().getApiService();

        UpdateIdentityBody body = new UpdateIdentityBody();
        body.setFirstName(name);
        body.setUuid(identity.getUuid());
        apiInterface.updateIdentity(identity.getUuid(), body).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void failure(RestError restError) {
                // The spinner stops first on every failure, and the dialog stays open. A
                // server-down error shows no snackbar.
                ui.makeSpin(false);

                if (NetworkTools.getInstance().checkServerDown(restError)) {
                    return;
                }
                CommonTools.getInstance().showErrorSnackBar(restError.getMessage());
            }

            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                // The returned identity is stored before the dialog closes and before the profile
                // presenter is told to refresh.
                Smore.getInstance().updateIdentity(identityResponse.getData(), false, EnumSet.noneOf(Identity.With.class));

                String message = Smore.getInstance().getResources().getString(R.string.account_update_type, "Name");
                CommonTools.getInstance().showSuccessSnackBar(message);
                ui.dismiss();
                completeProfilePresenter.update();
            }
        });
    }
}
