/*
 * Refreshes the signed-in user's identity and points for the home screen. updatePoints first makes
 * sure a model AppUser exists, falling back to the app's stored user, then fetches the identity by
 * uuid. On success it stores the identity, reloads transactions and runs the caller's callback. On
 * failure it logs the user out for an expired token, or shows a forced-update dialog that can open
 * the store listing.
 */
package com.syverex.SmoreApp.presenter;

import android.content.Intent;
import android.net.Uri;

import com.valnevio.anomaly.dialog.AnomalyDialog;
import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.fragments.AbstractHomeFragment;
import com.syverex.SmoreApp.fragments.SmoreFragment;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.NetworkTools;

import java.util.EnumSet;

import okhttp3.Response;

public class HomePresenter extends FlowPresenter<AppUser, AbstractHomeFragment> {

    public HomePresenter(AppUser model, AbstractHomeFragment ui) {
        super(model, ui);
    }

    /**
     * The callback runs only after a successful fetch. If no AppUser can be found, the method
     * returns without a request or a callback.
     */
    public void updatePoints(final Runnable callBack) {
        if (checkModel()) {
            return;
        }

        Smore.getInstance().getRestClient().getApiService().getIdentity(getModel().getIdentity().getUuid()).enqueue(new RestCallback<IdentityResponse>() {

            @Override
            public void failure(RestError restError) {
                // A server-down error ends handling here. Errors other than the two codes below
                // are only logged.
                if (NetworkTools.getInstance().checkServerDown(restError)) {
                    return;
                }

                DILog.d(HomePresenter.class.getSimpleName(), "restError: " + restError);
                if (restError.getCode() == ApiError.TOKEN_EXPIRED.getCode()) {
                    SmoreFragment ui = getUi();
                    if (ui != null) {
                        BaseMainActivity mainActivity = ui.getMainActivity();
                        if (mainActivity != null) {
                            mainActivity.logOut();
                        }
                    }
                } else if (restError.getCode() == ApiError.FORCED_UPDATE.getCode()) {
                    AbstractHomeFragment ui = getUi();
                    if (ui != null) {
                        // The server's message is the dialog text. Dismissing the dialog finishes
                        // the activity, and its action opens the store listing for the activity's
                        // own package name.
                        AnomalyDialog.Companion.showForcedUpdateDialog(ui.getMainActivity(), new AnomalyDialog.AnomalyDialogListener() {
                            @Override
                            public void onDialogDismissed() {
                                if (ui.getMainActivity() != null) {
                                    ui.getMainActivity().finishSafely();
                                }
                            }

                            @Override
                            public void onAction() {
                                if (ui.getMainActivity() != null) {
                                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s", ui.getMainActivity().getPackageName())));
                                    ui.getMainActivity().startActivity(intent);
                                }
                            }
                        }, restError.getMessage());
                    }
                }
            }

            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                Smore.getInstance().updateIdentity(identityResponse.getData(), false, EnumSet.noneOf(Identity.With.class));
                Smore.getInstance().getNewTransactions(false);

                if (callBack != null) {
                    callBack.run();
                }
            }
        });
    }

    /**
     * Returns true when there is still no model, so callers stop. A null model is first replaced
     * by Smore's current AppUser, so a presenter built without a user can still work once one
     * exists.
     */
    private boolean checkModel() {
        if (getModel() == null) {
            setModel(Smore.getInstance().getAppUser());
        }

        return (getModel() == null);
    }
}
