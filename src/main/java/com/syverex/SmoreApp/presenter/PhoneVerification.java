/*
 * Runs one phone-number verification flow for an AppUser: it checks and normalises the entered
 * number, saves it to the identity when it differs, then has the server text a login link to it.
 * The flow's step and last error live in fields and change only through updateViewWith, which
 * records them and posts a refresh of the fragment registered by setCurrentView. handleApiFailure
 * maps server failures to ApiError values, and a move to MDN_FAILURE also builds and sends a
 * DeviceProfile report. After that, onMdnFailureSubmit marks the task completed.
 */
package com.syverex.SmoreApp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.api.ApiService;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.DeviceProfile;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.TokenWrapper;
import com.syverex.SmoreApp.data.model.UpdateIdentityBody;
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback;
import com.syverex.SmoreApp.helpers.NetworkTools;

import java.io.Serializable;
import java.util.Date;

import okhttp3.Response;

public class PhoneVerification implements Serializable {
    private static final String TAG = PhoneVerification.class.getSimpleName();

    private final AppUser mAppUser;
    private String mUserPhoneNumber;
    private String mUserSmsCode;
    /**
     * Step the flow is in; every public entry point checks it before acting.
     */
    private MdnState mCurrentState;
    /**
     * Starts equal to mCurrentState and afterwards changes only through setLastShownState.
     */
    private MdnState mLastShownState;
    private ApiError mCurrentError;
    /**
     * Read by timeTillLastCodeExpires; while null that method returns 0.
     */
    private Date mLastSmsCodeSentTime;
    /**
     * Both statuses feed sendDeviceProfile; their starting values are reported there as UNKNOWN.
     */
    private PhoneNumberStatus phoneNumberStatus;
    private VerificationCodeStatus verificationCodeStatus;
    /**
     * Flow uid of the fragment to refresh; stays null until setCurrentView gets a non-null
     * fragment.
     */
    private String mCurrentViewId;
    /**
     * Set by onMdnFailureSubmit and read through isTaskCompleted.
     */
    private boolean isTaskCompleted;

    public PhoneVerification(AppUser user) {
        this.mAppUser = user;

        this.mLastShownState = this.mCurrentState = MdnState.MDN_PHONE_ENTRY;
        this.mCurrentError = ApiError.NO_ERROR;
        this.phoneNumberStatus = PhoneNumberStatus.UNKNOWN_USER_HAS_NOT_ENTERED_PHONE_YET;
        this.verificationCodeStatus = VerificationCodeStatus.UNKNOWN_USER_HAS_NOT_ENTERED_CODE_YET;
    }

    public String getUserPhoneNumber() {
        return mUserPhoneNumber;
    }

    public String getUserSmsCode() {
        return mUserSmsCode;
    }

    public MdnState getCurrentState() {
        return mCurrentState;
    }

    public ApiError getCurrentError() {
        return mCurrentError;
    }

    private void updateUi() {
        if (Smore.sIsUnitTest) {
            return;
        }

        // Posting to the main looper with zero delay lets the network callbacks that call this
        // refresh the view on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment is looked up by uid when the post runs, and may be null if the flow
                // no longer holds it.
                if (getCurrentMdnFragment() != null) {
                    getCurrentMdnFragment().updateView();
                }
            }
        }, 0);
    }

    /**
     * Acts only in MDN_PHONE_ENTRY. Empty input, input sanitizePhoneNumber rejects, or an already
     * verified number keep the entry step with an error and never call callback; only the request
     * paths report to it.
     */
    public void onMdnPhoneEntrySubmit(final String rawPhoneNumber, final GenericSuccessErrorCallback callback) {
        if (mCurrentState != MdnState.MDN_PHONE_ENTRY) {
            return;
        }

        mUserPhoneNumber = rawPhoneNumber;
        if (mUserPhoneNumber.isEmpty()) {
            updateViewWith(mCurrentState, ApiError.EMPTY_PHONE_NUMBER);
            return;
        }

        String sanitizedNumber = sanitizePhoneNumber(mUserPhoneNumber);
        if (sanitizedNumber == null) {
            updateViewWith(mCurrentState, ApiError.INVALID_PHONE);
            return;
        }
        // From here the stored number is the normalised form, e.g. "(212) 555-0123" becomes
        // "+12125550123".
        mUserPhoneNumber = sanitizedNumber;

        // With no identity this is null and the update branch runs, which then only reports failure.
        String identityPhone = getIdentityPhone();

        // Same number as the identity: nothing to save, so only the link is sent, unless the phone
        // is verified; a null getPhoneVerified counts as not verified.
        if (mUserPhoneNumber.equals(identityPhone)) {
            boolean isVerifiedPhone = mAppUser.getIdentity().getPhoneVerified() == null ? false : mAppUser.getIdentity().getPhoneVerified();
            if (isVerifiedPhone) {
                updateViewWith(mCurrentState, ApiError.ALREADY_VERIFIED_PHONE_NUMBER);
                return;
            }

            sendMagicLink(mUserPhoneNumber, callback);
        } else {
            // Different number: it is saved first, and sendMagicLink runs from that request's
            // success callback.
            sendPhoneUpdateRequest(callback);
        }
    }

    /**
     * Acts only in MDN_FAILURE; marks the flow done and posts a view refresh, after which the view
     * can read isTaskCompleted.
     */
    public void onMdnFailureSubmit() {
        if (mCurrentState != MdnState.MDN_FAILURE) {
            return;
        }

        isTaskCompleted = true;
        updateUi();
    }

    /**
     * Without a user or identity no request is made and only callback.failure is reported; step
     * and error stay unchanged.
     */
    private void sendPhoneUpdateRequest(final GenericSuccessErrorCallback callback) {
        if (mAppUser == null || mAppUser.getIdentity() == null) {
            if (callback != null) {
                callback.failure();
            }
            return;
        }

        final Identity identity = mAppUser.getIdentity();
        ApiService apiService = Smore.getInstance().getRestClient().getApiService();
        final UpdateIdentityBody updateIdentityBody = new UpdateIdentityBody();
        updateIdentityBody.setUuid(identity.getUuid());
        updateIdentityBody.setPhone(mUserPhoneNumber);

        apiService.updateIdentity(identity.getUuid(), updateIdentityBody).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void failure(RestError restError) {
                // callback.failure runs before the server-down check, so the caller hears of every
                // failure, while the view gets a mapped error only when checkServerDown returns
                // false.
                if (callback != null) {
                    callback.failure();
                }

                if (NetworkTools.getInstance().checkServerDown(restError)) {
                    return;
                }

                handleApiFailure(restError);
            }

            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                // The local identity gets the new phone, so submitting the same number again takes
                // the equal-number branch.
                identity.setPhone(updateIdentityBody.getPhone());

                sendMagicLink(updateIdentityBody.getPhone(), callback);
            }
        });
    }

    /**
     * Sends the link to the phone passed in, which may differ from the cached identity's phone
     * when called from the update path.
     */
    private void sendMagicLink(String phone, final GenericSuccessErrorCallback callback) {
        String secret = Smore.getInstance().generateLoginSecret();
        Smore.getInstance().getLocalStore().setLoginSecret(secret);

        String redirectUrl = "http://login.app.example/autologin?rt=editphone";
        Smore.getInstance().getRestClient().getApiService().phoneLoginLinkRequest(
                redirectUrl, phone, secret).enqueue(new RestCallback<TokenWrapper>() {
            @Override
            public void failure(RestError restError) {
                if (callback != null) {
                    callback.failure();
                }

                if (NetworkTools.getInstance().checkServerDown(restError)) {
                    return;
                }

                handleApiFailure(restError);
            }

            @Override
            public void success(final TokenWrapper tokenWrapper, Response response) {
                // Success shows a snackbar and calls callback.success but leaves mCurrentState and
                // mCurrentError as they were.
                CommonTools.getInstance().showSuccessSnackBar("We sent you a login link!");

                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    /**
     * Maps the REST error code to an ApiError. An unmapped code and the two
     * TOO_MANY_PHONE_VERIFICATION errors move the flow to MDN_FAILURE; those two also clear the
     * user's verification uuid, so canSubmitVerificationCode returns false until one is set again.
     * Any other mapped error keeps the current step and only sets the error.
     */
    private void handleApiFailure(RestError restError) {
        ApiError errorFromCode = ApiError.getError(restError.getCode());

        if (errorFromCode == null) {
            updateViewWith(MdnState.MDN_FAILURE, ApiError.UNKNOWN_ERROR);
        } else if (errorFromCode.getCode() == ApiError.TOO_MANY_PHONE_VERIFICATION_REQUESTS.getCode() || errorFromCode.getCode() == ApiError.TOO_MANY_PHONE_VERIFICATION_ATTEMPTS.getCode()) {
            mAppUser.setPhoneVerificationUuid(null);
            updateViewWith(MdnState.MDN_FAILURE, errorFromCode);
        } else {
            updateViewWith(mCurrentState, errorFromCode);
        }
    }

    public void setCurrentView(VerifyPhoneFragment fragment) {
        if (fragment != null) {
            mCurrentViewId = fragment.getFlowUid();
        }
    }

    /**
     * A null argument leaves its field as is, and both null does nothing. Every call with
     * MDN_FAILURE sends a device report, even when already in that state, and it runs after the
     * fields change, so the report carries the new step and error.
     */
    private void updateViewWith(MdnState newState, ApiError newError) {
        if (newState != null) {
            mCurrentState = newState;
        }

        if (newError != null) {
            mCurrentError = newError;
        }

        if (newState == MdnState.MDN_FAILURE) {
            endPhoneVerification();
        }

        if (newState != null || newError != null) {
            updateUi();
        }
    }

    /**
     * Null when there is no user, no identity, or no phone on it.
     */
    private String getIdentityPhone() {
        if (mAppUser == null || mAppUser.getIdentity() == null) {
            return null;
        }

        return mAppUser.getIdentity().getPhone();
    }

    /**
     * Milliseconds the last SMS code stays valid: expiry seconds times 1000 minus time since
     * sending, floored at 0. E.g. a 300 s expiry and a code sent 120 s ago gives 300000 − 120000 =
     * 180000; a code sent 400 s ago gives 0.
     */
    public long timeTillLastCodeExpires() {
        final Date currentTime = new Date();

        if (mLastSmsCodeSentTime == null)
            return 0;

        final long deltaMillis = currentTime.getTime() - mLastSmsCodeSentTime.getTime();
        final long smsExpirationMillis = Smore.getInstance().getSettings().getMdnSmsVerificationCodeExpirationSeconds() * 1000L;
        return Math.max(0, smsExpirationMillis - deltaMillis);
    }

    private void endPhoneVerification() {
        sendDeviceProfile();
    }

    /**
     * Missing entered values are reported as the text UNKNOWN. For each status, MATCH and MISMATCH
     * are sent by name, the not-entered-yet value as UNKNOWN, and any other value's name goes into
     * the device field while the status is sent as UNKNOWN.
     */
    private void sendDeviceProfile() {
        DeviceProfile deviceProfile = new DeviceProfile();

        deviceProfile.setUserEnteredPhoneNumber(mUserPhoneNumber == null ? "UNKNOWN" : mUserPhoneNumber);
        if (phoneNumberStatus == PhoneNumberStatus.MATCH || phoneNumberStatus == PhoneNumberStatus.MISMATCH) {
            deviceProfile.setPhoneNumberStatus(phoneNumberStatus.toString());
        } else if (phoneNumberStatus == PhoneNumberStatus.UNKNOWN_USER_HAS_NOT_ENTERED_PHONE_YET) {
            deviceProfile.setPhoneNumberStatus("UNKNOWN");
        } else {
            deviceProfile.setDevicePhoneNumber(phoneNumberStatus.toString());
            deviceProfile.setPhoneNumberStatus("UNKNOWN");
        }

        deviceProfile.setUserEnteredVerificationCode(mUserSmsCode == null ? "UNKNOWN" : mUserSmsCode);
        if (verificationCodeStatus == VerificationCodeStatus.MATCH || verificationCodeStatus == VerificationCodeStatus.MISMATCH) {
            deviceProfile.setVerificationCodeStatus(verificationCodeStatus.toString());
        } else if (verificationCodeStatus == VerificationCodeStatus.UNKNOWN_USER_HAS_NOT_ENTERED_CODE_YET) {
            deviceProfile.setVerificationCodeStatus("UNKNOWN");
        } else {
            deviceProfile.setDeviceVerificationCode(verificationCodeStatus.toString());
            deviceProfile.setVerificationCodeStatus("UNKNOWN");
        }

        deviceProfile.setLastStatus(mCurrentState.toString());
        deviceProfile.setLastKnownError(mCurrentError.toString());

        deviceProfile.build();
        // The send key keeps only digits and dots, e.g. "+12125550123" becomes "12125550123"; with
        // no entered number it is "unknown".
        deviceProfile.send(mUserPhoneNumber != null ? mUserPhoneNumber.replaceAll("[^\\d.]", "") : "unknown");
    }

    private VerifyPhoneFragment getCurrentMdnFragment() {
        // The cast assumes the uid set by setCurrentView still belongs to a VerifyPhoneFragment.
        return (VerifyPhoneFragment) FlowStack.findFragment(mCurrentViewId);
    }

    public MdnState getLastShownState() {
        return mLastShownState;
    }

    public void setLastShownState(MdnState lastShownState) {
        this.mLastShownState = lastShownState;
    }

    /**
     * Returns the number with a leading +, or null when it cannot be normalised. A leading + keeps
     * all digits; otherwise 11 digits starting with 1 get "+", and 10 digits get "+1". E.g.
     * "1-212-555-0123" and "212 555 0123" both give "+12125550123", while 9 digits, 12 digits
     * without +, or a lone "+" give null.
     */
    private String sanitizePhoneNumber(String unsanitizedNumber) {
        if (unsanitizedNumber == null) {
            return null;
        }

        String sanitizedNumber = null;

        final boolean startsWithCountryCode = !unsanitizedNumber.isEmpty() && unsanitizedNumber.charAt(0) == '+';
        final String digitsOnly = unsanitizedNumber.replaceAll("\\D+", "");

        if (!digitsOnly.isEmpty()) {
            if (startsWithCountryCode) {
                sanitizedNumber = "+" + digitsOnly;
            } else if (digitsOnly.length() == 11 && digitsOnly.charAt(0) == '1') {
                sanitizedNumber = "+" + digitsOnly;
            } else if (digitsOnly.length() == 10) {
                sanitizedNumber = "+1" + digitsOnly;
            }
        }

        return sanitizedNumber;
    }

    /**
     * True only when the raw input normalises to exactly the identity's phone and the user holds a
     * non-empty verification uuid; any missing piece gives false.
     */
    public boolean canSubmitVerificationCode(final String rawPhoneNumber) {
        String sanitizedPhoneNumber = sanitizePhoneNumber(rawPhoneNumber);
        String identityPhone = getIdentityPhone();

        if (sanitizedPhoneNumber == null || identityPhone == null) {
            return false;
        }

        if (!identityPhone.equals(sanitizedPhoneNumber)) {
            return false;
        }

        if (mAppUser == null) {
            return false;
        }

        String mdnUuid = mAppUser.getPhoneVerificationUuid();
        return mdnUuid != null && !mdnUuid.isEmpty();
    }

    public enum MdnState {
        MDN_PROMPT,
        MDN_PHONE_ENTRY,
        MDN_CODE_ENTRY,
        MDN_FAILURE
    }

    /**
     * Only MATCH and MISMATCH are reported as a status; the other values besides the
     * not-entered-yet one are reported in the device field.
     */
    public enum PhoneNumberStatus {
        MATCH,
        MISMATCH,
        UNKNOWN_USER_HAS_NOT_ENTERED_PHONE_YET,
        UNKNOWN_AUTO_READ_PHONE_NUMBER_DISABLED,
        UNKNOWN_PHONE_PERMISSION_DENIED,
        UNKNOWN_UNAVAILABLE_SIM_NUMBER,
        UNKNOWN_INVALID_SIM_NUMBER
    }

    public enum VerificationCodeStatus {
        MATCH,
        MISMATCH,
        UNKNOWN_USER_HAS_NOT_ENTERED_CODE_YET,
        UNKNOWN_AUTO_READ_SMS_DISABLED,
        UNKNOWN_SMS_PERMISSION_DENIED,
        UNKNOWN_UNAVAILABLE_SMS,
        UNKNOWN_SMS_TIMEOUT,
        UNKNOWN_INVALID_SMS_CODE,
        UNKNOWN_USER_ALREADY_HAD_CODE
    }

    public boolean isTaskCompleted() {
        return isTaskCompleted;
    }

    public PhoneNumberStatus getPhoneNumberStatus() {
        return phoneNumberStatus;
    }

    public VerificationCodeStatus getVerificationCodeStatus() {
        return verificationCodeStatus;
    }
}
