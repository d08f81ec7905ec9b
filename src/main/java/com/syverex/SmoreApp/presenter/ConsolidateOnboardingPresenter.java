/*
 * Runs the sign-up step of onboarding for a model AppUser. accept fills the model with the terms
 * date, referral code, a new identity and onboarding points, then join checks Google Play services
 * and the advertising ID and asks the server to create an identity. A new identity becomes the app
 * user with attribution events, an access token is then requested by advertising ID, and
 * finishUpOnBoarding fetches the identity and navigates on; a duplicate-identity error jumps
 * straight to that token login. join starts a busy animation that most failure paths stop, and
 * attribution processing clears the stored attribution and referral codes.
 */
package com.syverex.SmoreApp.presenter;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.eltedex.flowstack.FlowPresenter;
import com.eltedex.flowstack.FlowStack;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.syverex.SmoreApp.ActivityUtil;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AdCampaign;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.AuthenticationResponse;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.events.updateViewText;
import com.syverex.SmoreApp.fragments.ConsolidateOnboardingAbstractFragment;
import com.syverex.SmoreApp.fragments.DifferentialNavigator;
import com.syverex.SmoreApp.helpers.AppEventsSharedPreferences;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.GenericCallback;
import com.syverex.SmoreApp.helpers.NetworkTools;
import com.syverex.SmoreApp.helpers.PermissionManager;
import com.syverex.SmoreApp.helpers.RtdDataSnapshotCallback;
import com.syverex.SmoreApp.helpers.ThreadHelper;
import com.syverex.SmoreApp.helpers.Util;

import java.util.Date;
import java.util.EnumSet;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ConsolidateOnboardingPresenter extends FlowPresenter<AppUser, ConsolidateOnboardingAbstractFragment> {
    public ConsolidateOnboardingPresenter(AppUser model, ConsolidateOnboardingAbstractFragment ui) {
        super(model, ui);
    }

    /**
     * Updates the model before joining: the terms date and referral code are set first, then a new
     * empty identity is attached with every Identity.With option, and its point count comes from
     * takeOnboardingPoints(1), called after fillOnboardingPoints.
     */
    public void accept() {

        // Make relevant updates
        getModel().getAdProfile().getDemographics().terms_and_conditions_dt = new Date();
        getModel().setReferralCode(Smore.getInstance().getLocalStore().getReferralCode());

        Identity identity = new Identity();
        getModel().setIdentity(identity, EnumSet.allOf(Identity.With.class));
        getModel().fillOnboardingPoints();
        identity.setPointCount(getModel().takeOnboardingPoints(1));
        join();

    }

    /**
     * Returns without any request when the fragment is detached or has no main activity.
     */
    public void join() {

        //if we no longer are part of activity don't join
        ConsolidateOnboardingAbstractFragment ui = getUi();
        if(ui == null || ui.getMainActivity() == null)
            return;

        // The animation runs until a result arrives; each early return below stops it again.
        ui.startAnimation();


        // Both checks below must pass before any request: Play services must report SUCCESS, and
        // the advertising ID used by the later token calls must be non-null.
        if (!isGooglePlayServicesAvailable(ui.requireContext())) {
            CommonTools.getInstance().showStringResErrorSnackBar(R.string.error_google_play_services_disabled);
            ui.stopAnimation();
            return;
        }

        if(Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId() == null) {
            CommonTools.getInstance().showStringResErrorSnackBar(R.string.error_advertising_id_deleted);
            ui.stopAnimation();
            return;
        }

        ApiService apiService = Smore.getInstance().getRestClient().getApiService();

        String referral_code;

        // Referral example: with referrals enabled a stored code of "AB12" is sent and an empty
        // string becomes null; with referrals disabled null is always sent.
        if (Smore.getInstance().getSettings().getReferralsEnabled()) {

            // Disable referral if we get an empty string
            referral_code = getModel().getReferralCode();
            if (referral_code != null && referral_code.isEmpty()) {
                referral_code = null;
            }
        } else {
            referral_code = null;
        }

        // Make a final variable to use referral_code inside the callback
        final String final_referral_code = referral_code;

        // Only the referral code, advertising ID and Android ID are supplied; the first three
        // parameters are null.
        apiService.createIdentity(null, null, null, referral_code, Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId(), Util.getAndroidId()).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void failure(RestError restError) {
                Timber.d("join failure: %s", restError.toString());


                // Server down: only stop the animation
                if (NetworkTools.getInstance().checkServerDown(restError)) {
                    // A server outage skips the duplicate retry and the error snackbar, only
                    // stopping the animation.
                    ui.stopAnimation();
                    EventBus.getDefault().post(new updateViewText());
                    return;
                }

                // If this is a duplicate id... try and login with the ID instead so the user onboarding is not stuck
                if (restError.getCode() == ApiError.DUPLICATED_IDENTITY.getCode()) {

                    // On a duplicate-identity error the animation keeps running, because
                    // loginWithGoogleAdIdInsteadOfSignup takes over and stops it if its own
                    // request fails.
                    loginWithGoogleAdIdInsteadOfSignup();
                } else {

                    ui.stopAnimation();

                    CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError));

                }

                // updateViewText is posted on every failure path, either through the early return
                // above or here.
                EventBus.getDefault().post(new updateViewText());

            }

            @Override
            public void success(IdentityResponse data, Response response) {
                Timber.d("join success: %s", response.toString());
                // A response without data or without an access token is treated like a failure and
                // stops the animation.
                if (data != null && data.getData() != null && data.getData().getAccess_token() != null) {
                    Identity identity = data.getData();

                    // The signup identity and token are registered as the app user first;
                    // doAnonymousSignup then requests a token by advertising ID and deletes that
                    // app user if it fails.
                    handleSignupAttribution(identity, identity.getAccess_token(), final_referral_code);

                    doAnonymousSignup();

                    // Save sign up time, if not already saved
                    if (!AppEventsSharedPreferences.isFirstOpenTimeSet()) {
                        // Created time is stored in whole seconds, e.g. 12345 ms gives "12", and
                        // is set only once, both as an analytics user property and in preferences,
                        // before remote config is refreshed.
                        String createdTime = String.valueOf(identity.getCreatedDt().getTime() / 1000);
                        FirebaseEvents.setUserPropertyToAnalytics("user_created_time", createdTime);
                        AppEventsSharedPreferences.setFirstOpenTime(createdTime);
                        FirebaseRemoteConfigHelper.Companion.getInstance().update();
                    }
                } else {
                    ui.stopAnimation();
                    CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.something_wrong));
                    EventBus.getDefault().post(new updateViewText());
                }
            }
        });
    }


    private boolean isGooglePlayServicesAvailable(Context context) {

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Requests an access token using only the advertising ID. On failure the app user set during
     * signup is deleted and the animation stopped; on success the app user is reinitialised as a
     * login, the lifecycle records true for the anonymous onboarding event, and onboarding is
     * finished. The fragment is read once before the request, so a null check guards it in the
     * callback.
     */
    private void doAnonymousSignup() {
        ConsolidateOnboardingAbstractFragment ui = getUi();
        Smore.getInstance().getRestClient().getApiService().createAccessToken(
                null, null, null, Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId())
                .enqueue(new RestCallback<AuthenticationResponse>() {
                    @Override
                    public void failure(RestError error) {
                        Timber.d("doAnonymousSignup: failure");
                        CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(error));
                        Smore.getInstance().deleteAppUser();
                        if (ui != null) {
                            ui.stopAnimation();
                        }
                    }

                    @Override
                    public void success(AuthenticationResponse auth, Response response) {
                        Timber.d("doAnonymousSignup: success");
                        Smore.getInstance().initializeAppUser(auth.getData().getUuid(), auth.getIdentity(), "login");
                        Smore.getLifecycle().addEventOnboardingAnonymous(true);
                        finishUpOnBoarding();
                    }
                });
    }

    /**
     * Things to do for new signups that are attributed
     */
    private void handleSignupAttribution(final Identity identity, String token, final String referral_code) {


        // Attribution work is handed to initializeAppUser as a callback instead of running here.
        GenericCallback callback = new GenericCallback() {
            @Override
            public void run() {
                // Send referral signup event
                if (referral_code != null && !referral_code.isEmpty()) {
                    FirebaseEvents.sendEventReferralSignup(referral_code);
                }


                // Send user attributed signup
                String code = Smore.getInstance().getLocalStore().getInstallAttributionCode();
                // A stored attribution code of "unknown" or "none" sends a fixed event; any other
                // value is looked up as an ad campaign.
                switch (code) {
                    case "unknown":
                        FirebaseEvents.sendEvent("app_signup_unknown");
                        break;
                    case "none":
                        FirebaseEvents.sendEvent("app_signup_none");
                        break;
                    default:
                        processAdCampaignCode(code);
                        break;
                }

            }
        };

        Smore.getInstance().initializeAppUser(token, identity, "signup", callback);

    }

    /**
     * Looks the code up through Smore and records the account-created event and the att_code,
     * att_source and att_campaign user properties in both outcomes; success and failure both end
     * by clearing the stored attribution and referral codes.
     */
    public void processAdCampaignCode(final String code) {
        Smore.getInstance().processAdCampaignCode(code, new RtdDataSnapshotCallback() {
            @Override
            public void success(DataSnapshot dataSnapshot) {

                Timber.d("processAdCampaignCode: success");
                FirebaseEvents.sendEventAccountCreated();

                try {

                    // A missing value, or one equal to the string "null", is reported as an error
                    // event and the source and campaign fall back to "none".
                    if (dataSnapshot.getValue() == null || dataSnapshot.getValue().equals("null")) {
                        FirebaseEvents.sendEvent("app_signup_error",
                                Pair.create("code", code),
                                Pair.create("error", "Could not find code in Firebase RTD")
                        );

                        FirebaseEvents.setUserPropertyToAnalytics("att_code", code);
                        FirebaseEvents.setUserPropertyToAnalytics("att_source", "none");
                        FirebaseEvents.setUserPropertyToAnalytics("att_campaign", "none");


                    } else {


                        // The code is set on the campaign before getFirebaseEventKey and getCode
                        // are read from it.
                        AdCampaign campaign = dataSnapshot.getValue(AdCampaign.class);
                        campaign.setCode(code);

                        FirebaseEvents.sendEvent(campaign.getFirebaseEventKey("app_signup"));

                        FirebaseEvents.setUserPropertyToAnalytics("att_code", campaign.getCode());
                        FirebaseEvents.setUserPropertyToAnalytics("att_source", campaign.getSource());
                        FirebaseEvents.setUserPropertyToAnalytics("att_campaign", campaign.getCampaign());
                    }
                } catch (Exception e) {
                    // Any exception while reading or sending is only logged, so the codes below
                    // are still cleared.
                    Timber.e(e);
                }

                Smore.getInstance().getLocalStore().clearInstallAttributionCode();
                Smore.getInstance().getLocalStore().clearReferralCode();

            }

            @Override
            public void failure(String error, String msg) {

                Timber.d("processAdCampaignCode: failure");


                // On failure the error value takes the place of the code, both in the event and in
                // att_code.
                FirebaseEvents.sendEvent("app_signup_error",
                        Pair.create("code", error),
                        Pair.create("error", msg)
                );

                //defaults
                FirebaseEvents.sendEventAccountCreated();
                FirebaseEvents.setUserPropertyToAnalytics("att_code", error);
                FirebaseEvents.setUserPropertyToAnalytics("att_source", "none");
                FirebaseEvents.setUserPropertyToAnalytics("att_campaign", "none");


                Smore.getInstance().getLocalStore().clearInstallAttributionCode();
                Smore.getInstance().getLocalStore().clearReferralCode();

            }
        });

    }

    /**
     * Used when signup reports a duplicate identity: it requests a token by advertising ID and,
     * unlike doAnonymousSignup, leaves the app user alone on failure. On success the work is
     * posted to the main thread with zero delay, then the app user is initialised as a login, the
     * lifecycle records false for the anonymous onboarding event, and onboarding is finished.
     */
    private void loginWithGoogleAdIdInsteadOfSignup() {
        ConsolidateOnboardingAbstractFragment ui = getUi();
        Smore.getInstance().getRestClient().getApiService().createAccessToken(
                null, null, null, Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId())
                .enqueue(new RestCallback<AuthenticationResponse>() {
                    @Override
                    public void failure(RestError error) {
                        Timber.d("loginWithGoogleAdIdInsteadOfSignup failure: %s", error);
                        CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(error));
                        if (ui != null) {
                            ui.stopAnimation();
                        }
                    }

                    @Override
                    public void success(final AuthenticationResponse auth, final Response response) {
                        Timber.d("loginWithGoogleAdIdInsteadOfSignup success: [%s\n%s]", auth, response);
                        ThreadHelper.runOnMainThread(0, new Runnable() { // run on next iteration of the loop
                            @Override
                            public void run() {
                                Smore.getInstance().initializeAppUser(auth.getData().getUuid(), auth.getIdentity(), "login");
                                Smore.getLifecycle().addEventOnboardingAnonymous(false);
                                finishUpOnBoarding();
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the current identity for the app user set by the earlier steps and then routes on.
     * Without an app user or identity it returns before any request, leaving the animation
     * running.
     */
    private void finishUpOnBoarding() {

        ApiService apiService = Smore.getInstance().getRestClient().getApiService();

        AppUser appUser = Smore.getInstance().getAppUser();

        // This should never be a issue, if done right to get here user should have identity
        if (appUser == null || appUser.getIdentity() == null) {
            return;
        }

        ConsolidateOnboardingAbstractFragment ui = getUi();
        apiService.getIdentity(appUser.getIdentity().getUuid()).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void failure(RestError error) {
                Timber.d("finishUpOnBoarding: failure");
                // The animation is stopped on every failure; a server outage ends handling there,
                // and otherwise error code 8 logs the user out when the activity is still present.
                if (ui != null)
                    ui.stopAnimation();
                if (NetworkTools.getInstance().checkServerDown(error))
                    return;
                Timber.d("restError: %s", error);
                if (error.getCode() == 8) {
                    if (ui != null && ui.getMainActivity() != null)
                        ui.getMainActivity().logOut();
                }
            }

            @Override
            public void success(IdentityResponse pr, Response response) {
                Timber.d("finishUpOnBoarding: success");
                // The fetched identity replaces the stored one, new transactions are fetched and
                // onboarding-finish events go out before navigation.
                Smore.getInstance().updateIdentity(pr.getData(), false, EnumSet.noneOf(Identity.With.class));
                Smore.getInstance().getNewTransactions(false);

                OnBoardingPresenter.sendOnboardingFinishEvent();
                FirebaseEvents.sendEventOnboardingFinish();
                Smore.getInstance().trySendingAppsFlyerEvent("onboarding_finish");
                //Restart for re-login only if overlay permission is granted
                if (!PermissionManager.hasOverlayPermission()) {
                    // Without overlay permission the flow moves to the after-login fragment,
                    // passing a null activity if the fragment is gone; with the permission the
                    // main activity is restarted instead, which needs a live fragment, otherwise
                    // nothing happens.
                    FlowStack.goTo(DifferentialNavigator.Companion.getAfterLoginFragment(ui != null ? ui.getMainActivity() : null));
                } else if (ui != null) {
                    restartMainActivityToRelogin(ui.getMainActivity());
                }
            }
        });
    }

    /**
     * Clears the relogin flag before restarting the activity for login.
     */
    public static void restartMainActivityToRelogin(FragmentActivity activity) {

        Smore.getInstance().setIsRelogin(false);
        ActivityUtil.restartForLogin(activity);
    }

}
