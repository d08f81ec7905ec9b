/*
 * Presenter for the onboarding screens. It drives sign-up, phone verification and login against
 * the REST API, and keeps points, referral code, e-mail, phone and birth date on the AppUser model
 * it wraps. Sign-up starts in join, which creates an identity and then either attaches a phone
 * number (update identity, then request a login link) or falls back to an anonymous access token;
 * a duplicated identity is rerouted to a login by advertising ID. Install attribution goes to
 * analytics once the app user is initialised, and the stored attribution and referral codes are
 * cleared afterwards. Network calls are enqueued, and their callbacks read the attached UI afresh
 * when they run, so the UI may have gone by then.
 */
package com.syverex.SmoreApp.presenter;

import android.net.Uri;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowPresenter;
import com.eltedex.flowstack.FlowStack;
import com.google.firebase.database.DataSnapshot;
import com.google.gson.JsonObject;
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
import com.syverex.SmoreApp.data.model.DeviceProfile;
import com.syverex.SmoreApp.data.model.EventData;
import com.syverex.SmoreApp.data.model.EventPayload;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse;
import com.syverex.SmoreApp.data.model.TokenWrapper;
import com.syverex.SmoreApp.data.model.UpdateIdentityBody;
import com.syverex.SmoreApp.events.updateViewText;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentC;
import com.syverex.SmoreApp.fragments.DifferentialNavigator;
import com.syverex.SmoreApp.fragments.OnBoardingFragment;
import com.syverex.SmoreApp.fragments.SignupNumberFragment;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.GenericCallback;
import com.syverex.SmoreApp.helpers.Helper;
import com.syverex.SmoreApp.helpers.NetworkTools;
import com.syverex.SmoreApp.helpers.PermissionManager;
import com.syverex.SmoreApp.helpers.RtdDataSnapshotCallback;
import com.syverex.SmoreApp.helpers.ThreadHelper;
import com.syverex.SmoreApp.helpers.Util;

import java.util.EnumSet;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class OnBoardingPresenter extends FlowPresenter<AppUser, OnBoardingFragment>{

	private final static String TAG = OnBoardingPresenter.class.getSimpleName();

    /**
     * Values for the how argument of login. WITH_EMAIL_ADDRESS picks the e-mail link endpoint, and
     * any other value picks the phone endpoint.
     */
    public final static int WITH_EMAIL_ADDRESS = 1;
    public final static int WITH_PHONE_NUMBER = 2;

    /**
     * The AppUser passed here is what getModel returns, so every getter and setter below reads and
     * writes that shared object.
     */
    public OnBoardingPresenter(AppUser model, OnBoardingFragment ui) {
        super(model, ui);
    }

    /**
     * Works on the global app user rather than a presenter model, so it can be called without a
     * presenter instance. If there is no user or no identity, nothing is requested. Success
     * refreshes the identity from the server, fetches new transactions, clears the relogin flag
     * and restarts the activity for login. On failure, a server-down error is left to NetworkTools
     * and is not handled further here.
     */
    public static void finishUpOnBoarding(){
        ApiService apiService = Smore.getInstance().getRestClient().getApiService();
        AppUser appUser = Smore.getInstance().getAppUser();
        if(appUser != null && appUser.getIdentity() != null)
            apiService.getIdentity(appUser.getIdentity().getUuid()).enqueue(new RestCallback<IdentityResponse>() {
                @Override
                public void failure(RestError restError) {
                    if (!NetworkTools.getInstance().checkServerDown(restError)) {
                        DILog.d(TAG, "restError: " + restError);
                        // Error code 8 logs the user out, but only when the fragment on top of the
                        // FlowStack is an OnBoardingFragment that still has its main activity. Any
                        // other code is only logged.
                        if(restError.getCode() == 8){
                            Fragment fragment = FlowStack.getCurrentFragment();
                            if(fragment instanceof OnBoardingFragment) {
                                OnBoardingFragment onBoardingFragment = (OnBoardingFragment) fragment;
                                if(onBoardingFragment.getMainActivity() != null)
                                    onBoardingFragment.getMainActivity().logOut();
                            }
                        }

                    }
                }

                @Override
                public void success(IdentityResponse identityResponse, Response response) {
                    Smore.getInstance().updateIdentity(identityResponse.getData(), false, EnumSet.noneOf(Identity.With.class));
                    Smore.getInstance().getNewTransactions(false);
                    Smore.getInstance().setIsRelogin(false);
                    Fragment fragment = FlowStack.getCurrentFragment();
                    // The restart is still requested when no fragment is on the stack, with a null
                    // activity passed.
                    ActivityUtil.restartForLogin(fragment == null ? null : fragment.getActivity());
                }
            });
    }

    /**
     * A null point count on the identity is reported as 0, so callers can add to the result
     * without a null check.
     */
    public int getUserPoints() {
        Integer pointCount = getModel().getIdentity().getPointCount();
        return (pointCount != null) ? pointCount : 0;
    }


    /**
     * Saves the current count as the old count before overwriting it, so getOldUserPoints returns
     * the value from before the latest change. For example, with 100 points, setUserPoints(150)
     * leaves old = 100 and current = 150.
     */
    private void setUserPoints(Integer points) {
        getModel().setOldPointCount(getUserPoints());
        getModel().getIdentity().setPointCount(points);
    }

    public int getOldUserPoints() {
        return getModel().getOldPointCount();
    }

    /**
     * Makes the old count equal the current one, so any difference between old and new points is
     * cleared until the next setUserPoints.
     */
    public void resetOldUserPoints(){
        getModel().setOldPointCount(getModel().getIdentity().getPointCount());
    }

    /**
     * Stores the validated code on the model and credits the referral bonus as returned by
     * takeOnboardingReferralPoints. The credit goes through setUserPoints, so the old count is
     * updated as well.
     */
    public void saveReferralCode(ReferralCodeValidityResponse referral) {
        DILog.d(TAG, "saveReferralCode: "+referral.data.code);
        getModel().setReferralCode(referral.data.code);
        int onboardingReferralPoints = getModel().takeOnboardingReferralPoints(referral.data.referent_bonus);
        setUserPoints(getUserPoints() + onboardingReferralPoints);
    }

    /**
     * The empty string is treated by join as no referral code and is sent as null.
     */
    public void clearReferralCode() {
        getModel().setReferralCode("");
    }

    public String getEmail() {
        String email = getModel().getIdentity().getEmail();
        return email != null ? email : "";
    }

    public void setEmail(String email) {
        getModel().getIdentity().setEmail(email);
    }

    /**
     * The stored birth date is kept in the longer form written by setBirthYear, and this reads the
     * year back out through CommonTools.
     */
    public String getBirthYear() {
        return CommonTools.extractAdProfileBirthYear(getModel().getAdProfile());
    }

    /**
     * Prepends a fixed day so the ad profile holds a full date. For example, an input of "06/1990"
     * is stored as "01/06/1990".
     */
    public void setBirthYear(String birthDate) {
        String fullBirthDate = "01/" + birthDate;
        getModel().getAdProfile().setBirthDate(fullBirthDate);
    }

    public String getPhoneNumber() {
        String phone = getModel().getIdentity().getPhone();
        return phone != null ? phone : "";
    }

    public void setPhoneNumber(String phoneNumber) {
        getModel().getIdentity().setPhone(phoneNumber);
    }

	/**
	 * Pushes the phone-number step onto the FlowStack with the same model instance, so that step
	 * keeps the points and fields collected so far.
	 */
	public void goToSignupNumber() {
        FlowStack.goTo(SignupNumberFragment.newInstance(getModel()));
	}


    /**
     * Adds whatever takeOnboardingPoints grants for this step to the current total. For example,
     * 100 points plus a grant of 50 gives 150, with 100 kept as the old count. Does nothing when
     * no model is attached.
     */
    public void givePointsForStep(int step) {
        if(getModel() == null)
            return;

        setUserPoints(getUserPoints() + getModel().takeOnboardingPoints(step));
    }

    /**
     * Needs an attached UI with a main activity; without one it returns before any request or
     * spinner change. A null phoneNumber selects the anonymous sign-up path once the identity is
     * created.
     */
    public void join(final String phoneNumber) {
        final OnBoardingFragment ui = getUi();
        if(ui == null || ui.getMainActivity() == null)
            return;

        spinButton();
        ApiService apiService = Smore.getInstance().getRestClient().getApiService();


        // A referral code is sent only when the referrals setting is explicitly true. A null
        // setting counts as off, and an empty stored code becomes null, so the server never
        // receives "".
        String referralCode = null;
        Boolean referralsEnabled = Smore.getInstance().getSettings().getReferralsEnabled(); // might be null
        if(referralsEnabled != null && referralsEnabled){
            referralCode = getModel().getReferralCode();
            if(referralCode != null && referralCode.isEmpty())
                referralCode =  null;
        }

        Timber.d("join: %s", phoneNumber);

        // Copied into a final local so the anonymous callback can pass the code on to the
        // attribution handling.
        final String finalReferralCode = referralCode;
        apiService.createIdentity(
                null, null, null, referralCode,
                Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId(), Util.getAndroidId()
               )
        .enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void failure(RestError restError) {
                Timber.d("join failure: %s", restError.toString());

                resetSpinButton();

                if (!NetworkTools.getInstance().checkServerDown(restError)) {
                    // An identity that already exists for this device is not shown as an error.
                    // The flow switches to logging in by advertising ID and keeps the phone
                    // number, so phone verification can continue there.
                    if (restError.getCode() == ApiError.DUPLICATED_IDENTITY.getCode()){
                        loginWithGoogleAdIdInsteadOfSignup(phoneNumber);
                    } else {
                        CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError));
                    }
                }

                // Posted on every failure path, including server-down, so views waiting on this
                // event refresh their text after the spinner is reset.
                EventBus.getDefault().post(new updateViewText());

            }
            @Override
            public void success(IdentityResponse identityResponse, Response response) {

                Timber.d("join success: %s", response.toString());
                // A response without data or without an access token is treated as a failed
                // sign-up: the spinner is reset, a generic error is shown and the phone or
                // anonymous step is not started.
                if(identityResponse == null || identityResponse.getData() == null || identityResponse.getData().getAccess_token() == null){
                    resetSpinButton();
                    CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.something_wrong));
                    EventBus.getDefault().post(new updateViewText());
                    return;
                }

                Identity identity = identityResponse.getData();
                String token = identity.getAccess_token();

                // Attribution is started before the phone or anonymous step, but its analytics run
                // only through the callback handed to initializeAppUser.
                handleSignupAttribution(identity, token, finalReferralCode);

                if (phoneNumber != null) {
                    sendPhoneUpdateRequest(phoneNumber,  true);
                } else {
                    doAnonymousSignup();
                }
            }
        });

    }

    /**
     * Builds the analytics work as a callback and gives it to initializeAppUser together with the
     * new token and identity, tagged "signup", so the events are sent in the context of the
     * initialised user.
     */
    private void handleSignupAttribution(Identity identity, String token, final String referral_code) {
        GenericCallback callback = new GenericCallback() {
            @Override
            public void run() {

                // A referral sign-up event is sent only for a non-empty code, independently of the
                // install attribution below.
                if (referral_code != null && !referral_code.isEmpty()){
                    FirebaseEvents.sendEventReferralSignup(referral_code);
                }

                // The stored values "none" and "unknown" map to fixed events. Any other value is
                // treated as a campaign code.
                String code = Smore.getInstance().getLocalStore().getInstallAttributionCode();
                switch (code)
                {
                    case "none":
                        FirebaseEvents.sendEvent("app_signup_none");
                        break;
                    case "unknown":
                        FirebaseEvents.sendEvent("app_signup_unknown");
                        break;
                    default:
                        // Look the code up as an ad campaign in the Firebase Realtime Database
                        processAdCampaignCode(code);
                        break;
                }
            }
        };
        Smore.getInstance().initializeAppUser(token,
                identity,
                "signup",
                callback);
    }

    /**
     * Both outcomes send the account-created event, set the three attribution user properties, and
     * clear the stored install attribution code and referral code, so a later sign-up on this
     * install does not report them again.
     */
    public void processAdCampaignCode(String code)
    {
        Smore.getInstance().processAdCampaignCode(code, new RtdDataSnapshotCallback() {
            @Override
            public void success(DataSnapshot dataSnapshot)
            {
                FirebaseEvents.sendEventAccountCreated();

                try
                {
                    // Both a missing value and the literal string "null" count as an unknown code.
                    // In that case the code is still recorded, with source and campaign set to
                    // "none".
                    if (dataSnapshot.getValue() == null ||
                    		dataSnapshot.getValue().equals("null")) {
                        FirebaseEvents.sendEvent("app_signup_error", Pair.create("code", code), Pair.create("error", "Could not find code in Firebase RTD"));
                        // Log code with source if unknown
                        FirebaseEvents.setUserPropertyToAnalytics("att_code", code);
                        FirebaseEvents.setUserPropertyToAnalytics("att_source", "none");
                        FirebaseEvents.setUserPropertyToAnalytics("att_campaign", "none");
                    }
                    else {
                        // The snapshot is parsed into an AdCampaign and tagged with the looked-up
                        // code. The event name comes from the campaign with "app_signup" as the
                        // base.
                        AdCampaign adCampaign = dataSnapshot.getValue(AdCampaign.class); // Parse out FB RTDB AdCampaign entry
                        adCampaign.setCode(code); // Store the code into the AdCampaign
                        FirebaseEvents.sendEvent(adCampaign.getFirebaseEventKey("app_signup")); // send the campaign's signup event
                        FirebaseEvents.setUserPropertyToAnalytics("att_code", adCampaign.getCode());
                        FirebaseEvents.setUserPropertyToAnalytics("att_source", adCampaign.getSource());
                        FirebaseEvents.setUserPropertyToAnalytics("att_campaign", adCampaign.getCampaign());
                    }
                }
                catch (Exception e)
                {
                    // Any exception while parsing or reporting is only logged, so the clearing
                    // steps after this block still run.
                    DILog.e(TAG, e.toString());
                }

                // Reset install_attribution_code to default
                Smore.getInstance().getLocalStore().clearInstallAttributionCode();
                Smore.getInstance().getLocalStore().clearReferralCode();
            }

            @Override
            public void failure(String code, String msg) {
                // On a lookup failure the code and message from the callback are reported, and the
                // user properties fall back to "none" exactly as in the unknown-code case.
                FirebaseEvents.sendEvent("app_signup_error", Pair.create("code", code), Pair.create("error", msg));

                FirebaseEvents.sendEventAccountCreated();

                FirebaseEvents.setUserPropertyToAnalytics("att_code", code);
                FirebaseEvents.setUserPropertyToAnalytics("att_source", "none");
                FirebaseEvents.setUserPropertyToAnalytics("att_campaign", "none");

                Smore.getInstance().getLocalStore().clearInstallAttributionCode();
                Smore.getInstance().getLocalStore().clearReferralCode();
            }
        });
    }

    /**
     * The model's phone is set to the sanitized number even when no app user or identity exists,
     * but the request is made only when both exist. The body carries the number as passed in. The
     * initial flag is passed on to sendMagicLink to choose which analytics event is sent.
     */
    public void sendPhoneUpdateRequest(final String phoneNumber, final boolean initial){
        AppUser appUser = Smore.getInstance().getAppUser();

        setPhoneNumber(Util.sanitizePhoneNumber(phoneNumber));
        if(appUser != null && appUser.getIdentity() != null){
            spinButton();
            final Identity identity = appUser.getIdentity();
            ApiService apiService = Smore.getInstance().getRestClient().getApiService();
            final UpdateIdentityBody body = new UpdateIdentityBody();
            body.setUuid(identity.getUuid());
            body.setPhone(phoneNumber);
            apiService.updateIdentity(identity.getUuid(), body).enqueue(new RestCallback<IdentityResponse>() {
                @Override
                public void failure(RestError restError) {

                    resetSpinButton();
                    if (!NetworkTools.getInstance().checkServerDown(restError)) {
                        ApiError error = ApiError.getError(restError.getCode());
                        String errorString = ApiError.returnErrorString(restError);

                        // A duplicate phone on the number screen opens a dialog given the error
                        // text and the number. On any other screen, or for any other error, the
                        // error text is shown as a snackbar instead.
                        if(error == ApiError.DUPLICATE_PHONE){
                            OnBoardingFragment ui = getUi();
                            if(ui != null && ui instanceof SignupNumberFragment){
                                ((SignupNumberFragment) ui).presentDuplicatePhoneDialog(errorString, phoneNumber);
                            }else{
                                CommonTools.getInstance().showErrorSnackBar(errorString);
                            }
                        }else{
                            CommonTools.getInstance().showErrorSnackBar(errorString);
                        }
                    }
                    EventBus.getDefault().post(new updateViewText());
                }

                @Override
                public void success(IdentityResponse data, Response response) {
                    // The global identity takes the phone only after the server accepts it; a
                    // login link is then requested for that number.
                    identity.setPhone(body.getPhone());
                    sendMagicLink(body.getPhone(), initial);
                }
            });

        }
    }

    /**
     * Sends the onboarding event and device profile, then after 500 ms re-fetches the identity and
     * stores it. The no-argument Handler binds to the calling thread's Looper, so this must be
     * called on a thread that has one. Failures of the re-fetch are ignored.
     */
    public void signupComplete() {
        if(getModel() == null)
            return;
        sendOnboardingFinishEvent();

        sendDeviceProfile();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Smore.getInstance().getRestClient().getApiService().
                        getIdentity(getModel().getIdentity().getUuid())
                        .enqueue(new RestCallback<IdentityResponse>() {

                            @Override
                            public void failure(RestError restError) {

                            }
                            @Override
                            public void success(IdentityResponse identityResponse, Response response) {
                                Smore.getInstance().updateIdentity(identityResponse.getData(), false, EnumSet.noneOf(Identity.With.class));
                            }
                        });
            }
        }, 500);
    }

    /**
     * The profile records the user-entered number, and send receives that number reduced to digits
     * and dots. For example, "+1 (555) 010-2.3" becomes "15550102.3".
     */
    private void sendDeviceProfile() {
        DeviceProfile deviceProfile = new DeviceProfile();
        deviceProfile.setUserEnteredPhoneNumber(getPhoneNumber() != null ? getPhoneNumber() : "UNKNOWN");
        deviceProfile.build();
        deviceProfile.send(getPhoneNumber() != null ? getPhoneNumber().replaceAll("[^\\d.]", "") : "unknown");
    }


    /**
     * Static so it can be fired without a presenter. It posts an "onboarding" user event with
     * empty event data, and both outcomes are only logged.
     */
    public static void sendOnboardingFinishEvent() {
        EventPayload eventPayload = new EventPayload("onboarding", new EventData());
        Smore.getInstance().getRestClient().getApiService().sendUserEvent(eventPayload).enqueue(new RestCallback<JsonObject>() {
            @Override
            public void success(JsonObject data, Response response) {
                Timber.d("Finished onboarding - user awarded");
            }

            @Override
            public void failure(RestError restError) {
                Timber.e(restError);
            }
        });
    }


    private void sendMagicLink(String number, final boolean initial) {

        // A fresh login secret is stored locally before the request, so the secret sent with the
        // link request is the one kept on the device.
        String secret = Smore.getInstance().generateLoginSecret();
        Smore.getInstance().getLocalStore().setLoginSecret(secret);

        Smore.getInstance().getRestClient().getApiService()
                .phoneLoginLinkRequest("http://app.example/autologin?rt=onboarding",
                        number,
                        secret)
                .enqueue(new RestCallback<TokenWrapper>() {
                    @Override
                    public void failure(RestError restError) {
                        CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError));
                        resetSpinButton();
                    }

                    @Override
                    public void success(TokenWrapper data, Response response) {
                        
                        // The initial flag only selects the analytics event, first attempt versus
                        // retry, and both branches then show the same snackbar.
                        if (initial) {
                            FirebaseEvents.sendEventOnboardingPhoneNumber(); // initial
                        } else {
                            FirebaseEvents.sendEventOnboardingPhoneNumberRetry(); //retry
                        }

                        CommonTools.getInstance().showSuccessSnackBar("We sent you a login link!");
                        resetSpinButton();

                        if (data.getData() != null && data.getData().getToken() != null && getUi() != null) {
                            Uri uri = Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://autologin" +
                                    "?rt=onboarding" +
                                    "&t=" + data.getData().getToken());
                            getUi().getMainActivity().doAutoLogin(uri);
                        }
                    }
                });
    }


    /**
     * Requests an access token by advertising ID alone. On success it initialises the user as a
     * "login", marks the onboarding as anonymous with true, and restarts the activity. On failure
     * it only resets the spinner and shows the error.
     */
    private void doAnonymousSignup() {

        Smore.getInstance().getRestClient().getApiService()
                .createAccessToken(
                        null,
                        null,
                        null,
                        Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId()
                )
                .enqueue(new RestCallback<AuthenticationResponse>() {
                    @Override
                    public void failure(RestError restError) {

                        resetSpinButton();

                        CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError));
                    }

                    @Override
                    public void success(AuthenticationResponse authenticationResponse, Response response) {
                        resetSpinButton();
                        Smore.getInstance().initializeAppUser(authenticationResponse.getData().getUuid(),
                                authenticationResponse.getIdentity(),
                                "login");
                        Smore.getLifecycle().addEventOnboardingAnonymous( true ); // restarting
                        ActivityUtil.restartForLogin(getUi() == null ? null : getUi().getActivity());
                    }
                });
    }



    /**
     * Shows a restore-account dialog only while a UI is attached. The restore button triggers
     * loginWithGoogleAdId, and cancel does nothing.
     */
    private void autoLoginDialog() {

        final OnBoardingFragment ui = getUi();
        if (ui == null) return;

        FlowStack.goTo(DialogAlertFragmentC.newInstance("Restore account?",
                Smore.getInstance().getString(R.string.restore_account_body, Smore.getInstance().getString(R.string.app_name)),
                "RESTORE",
                "CANCEL",
                new Runnable() {
            @Override
            public void run() {
                loginWithGoogleAdId(); // yes button
            }
        },
        new Runnable() {
            @Override
            public void run() {
                // no button
            }
        }));
    }

    /**
     * Waits until the advertising ID is known, then probes for an access token. Success means an
     * account already exists for this ID, so the restore dialog is offered. Failure is silent and
     * leaves the user in normal onboarding. The token from the probe is not kept, so
     * loginWithGoogleAdId requests a new one.
     */
    public void checkAnonymousAutoLogin() {

        Smore.getInstance().getGoogleAdIdHelper().callWhenWeHaveId(() -> Smore.getInstance().getRestClient().getApiService()
                .createAccessToken(
                        null,
                        null,
                        null,
                        Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId()
                )
                .enqueue(new RestCallback<AuthenticationResponse>() {
                    @Override
                    public void success(AuthenticationResponse data, Response response) {
                        autoLoginDialog();
                    }

                    @Override
                    public void failure(RestError restError) {
                        // ignore
                    }
                }));

    }

    private void loginWithGoogleAdId() {

        Smore.getInstance().getRestClient().getApiService()
                .createAccessToken(
                        null,
                        null,
                        null,
                        Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId()
                )
                .enqueue(new RestCallback<AuthenticationResponse>() {
                    @Override
                    public void success(final AuthenticationResponse authenticationResponse, final Response response) {
                        // User initialisation and navigation happen inside a runnable posted
                        // through ThreadHelper.runOnMainThread rather than directly in the
                        // response callback.
                        ThreadHelper.runOnMainThread(0, new Runnable() {
                            @Override
                            public void run() {
                                Smore.getInstance().initializeAppUser(
                                        authenticationResponse.getData().getUuid(), authenticationResponse.getIdentity(), "login");

                                // Without overlay permission the flow moves to the fragment chosen
                                // for after-login. With the permission the activity is restarted
                                // instead, and only when a UI is attached.
                                if (!PermissionManager.hasOverlayPermission()) {

                                    FlowStack.goTo(DifferentialNavigator.Companion.getAfterLoginFragment(getUi() != null ? getUi().getActivity() : null));
                                }
                                else if (getUi() != null)
                                    ActivityUtil.restartForLogin(getUi().getActivity());
                            }
                        });

                    }

                    @Override
                    public void failure(RestError restError) {
                        // ignore
                    }

                });
    }

    /**
     * Used when sign-up reports a duplicated identity. It logs into the existing account by
     * advertising ID, then either finishes as a login or continues phone verification.
     */
    private void loginWithGoogleAdIdInsteadOfSignup( @Nullable final String phone ) {

        Timber.d("loginWithGoogleAdIdInsteadOfSignup: %s", phone);
        
        Smore.getInstance().getRestClient().getApiService()
                .createAccessToken(
                        null,
                        null,
                        null,
                        Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId()
                )
                .enqueue(new RestCallback<AuthenticationResponse>() {
                    @Override
                    public void success(final AuthenticationResponse authenticationResponse, final Response response) {

                        Timber.d("loginWithGoogleAdIdInsteadOfSignup success: [%s\n%s]", authenticationResponse, response);
                        
                        // With no phone, a null or empty one, the user is initialised as a login,
                        // the onboarding is marked anonymous with false, and the activity
                        // restarts.
                        if (Helper.isNullOrEmpty(phone)) {

                            ThreadHelper.runOnMainThread(0, new Runnable() {
                                @Override
                                public void run() {
                                    Smore.getInstance().initializeAppUser(
                                            authenticationResponse.getData().getUuid(), authenticationResponse.getIdentity(), "login");
                                    Smore.getLifecycle().addEventOnboardingAnonymous( false );
                                    ActivityUtil.restartForLogin(getUi() == null ? null : getUi().getActivity());
                                }
                            });

                        }
                        else {

                            // With a phone, the user is initialised as a "signup" in the callback
                            // itself, and the phone update and login-link flow then runs as for a
                            // new identity.
                            Smore.getInstance().initializeAppUser(
                                    authenticationResponse.getData().getUuid(), authenticationResponse.getIdentity(), "signup");

                            sendPhoneUpdateRequest(phone, true );
                        }

                    }

                    @Override
                    public void failure(RestError restError) {

                        Timber.d("loginWithGoogleAdIdInsteadOfSignup failure: %s", restError);

                        CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError));
                    }

                });
    }

    /**
     * Both endpoints share one callback. WITH_EMAIL_ADDRESS uses the e-mail endpoint and any other
     * value the phone endpoint. The login secret is stored before the request so it matches what
     * is sent.
     */
    public void login(String phoneOrEmail, final int how) {

        spinButton();

        String secret = Smore.getInstance().generateLoginSecret();
        Smore.getInstance().getLocalStore().setLoginSecret(secret);

        ApiService apiService = Smore.getInstance().getRestClient().getApiService();

        RestCallback<TokenWrapper> restCallback = new RestCallback<TokenWrapper>() {
            @Override
            public void failure(RestError restError) {
                if (!NetworkTools.getInstance().checkServerDown(restError)) {
                        Authenticator.showErrorDialog(ApiError.returnErrorString(restError));
                }
                resetSpinButton();
            }

            @Override
            public void success(TokenWrapper data, Response response) {

                // WITH_PHONE_NUMBER sends the phone login event and any other value the e-mail
                // one.
                if (how == WITH_PHONE_NUMBER) {
                    FirebaseEvents.sendEventLoginPhoneNumber();
                } else {
                    FirebaseEvents.sendEventLoginEmail();
                }

                // No snackbar when logging in with the auto-login email from settings
                String autoLoginEmail = Smore.getInstance().getSettings().getAutoLoginEmail();
                // The snackbar is skipped only when the address matches the configured auto-login
                // e-mail, ignoring case. A null setting always shows it.
                boolean showSnackbar = (autoLoginEmail == null || !autoLoginEmail.equalsIgnoreCase(phoneOrEmail));
                if (showSnackbar)
                    CommonTools.getInstance().showSuccessSnackBar("We sent you a login link!");
                resetSpinButton();

                // As in sendMagicLink, a token in the response logs in at once through the deep
                // link, here tagged with rt=login.
                if (data.getData() != null && data.getData().getToken() != null && getUi() != null) {
                    Uri uri = Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://autologin?rt=login&t=" + data.getData().getToken());
                    getUi().getMainActivity().doAutoLogin(uri);
                }
            }
        };

        if ( how == WITH_EMAIL_ADDRESS) {
            apiService
                    .emailLoginLinkRequest(
                            "http://app.example/autologin?rt=login",
                            phoneOrEmail,
                            secret)
                    .enqueue(restCallback);
        }
        else {
            apiService
                    .phoneLoginLinkRequest(
                            "http://app.example/autologin?rt=login",
                            phoneOrEmail,
                            secret)
                    .enqueue(restCallback);
        }
    }

    /**
     * Does nothing when no UI is attached, which can happen when a callback arrives after the
     * fragment is gone.
     */
    private void spinButton(){
        final OnBoardingFragment ui = getUi();
        if(ui == null)
            return;
        ui.makeSpin(true);
    }

    private void resetSpinButton() {
        final OnBoardingFragment ui = getUi();
        if(ui == null)
            return;
        ui.makeSpin(false);
    }

	/**
	 * Replaces the onboarding flow with the login fragment chosen by DifferentialNavigator.
	 */
	public void switchToLogin() {
		FlowStack.goTo(DifferentialNavigator.Companion.getLoginFragment());
	}

}
