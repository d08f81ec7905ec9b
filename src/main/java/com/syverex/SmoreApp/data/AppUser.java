/*
 * Holds the signed-in user's server identity, ad profile and one-time point allowances, and is
 * stored as JSON in SharedPreferences and passed in Parcels as a JSON string. setIdentity is the
 * single place a new identity lands: it keeps fields the new copy lacks, derives the ad profile
 * gender, and pushes the user uuid to AppsFlyer, the Valnevio and Admixes SDKs and the app-wide
 * live data. refreshIdentity fetches the identity from the REST API at most once per five seconds,
 * then runs setIdentity, saves, and calls back. The award methods ask the server for incentive
 * points and, when any are earned, refresh the identity and post a PointsUpdateEvent.
 */
package com.syverex.SmoreApp.data;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnevio.ads.AdmixesAdsSDK;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.read_news.ReadNewsRepository;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.data.model.Incentive;
import com.syverex.SmoreApp.events.PointsUpdateEvent;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.GenericCallback;
import com.syverex.SmoreApp.livedata.AccessToken;
import com.syverex.SmoreApp.livedata.AppUserLiveData;

import java.io.Serializable;
import java.util.Date;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AppUser implements Serializable, Parcelable {
    /**
     * Minimum gap in milliseconds between two refreshIdentity requests, measured on
     * SystemClock.uptimeMillis.
     */
    private final static int IDENTITY_REFRESH_DELAY = 5000; /// ms

    /**
     * Never replaced, only changed in place; setIdentity sets its gender from the identity.
     */
    @NonNull
    private final SmoreAdProfile adProfile = new SmoreAdProfile();

    private Identity identity;
    private String phoneVerificationUuid;
    /**
     * Flips to true on the first takeLocationPoints call, so location points are handed out once
     * per AppUser.
     */
    private AtomicBoolean mGotLocationPoints = new AtomicBoolean();
    /**
     * Points per onboarding step, indexed from 1 as fillOnboardingPoints writes them; slot 0 stays
     * 0, and a taken slot is set to 0.
     */
    private int[] mOnboardingPoints;
    /**
     * Referral point total already paid out, so takeOnboardingReferralPoints returns only the
     * increase.
     */
    private int mOnboardingReferralPointsUsed;
    private int mOldPointCount;
    private String mReferralCode;
    private int eligibleSearchPoints;
    private int eligibleRecAppPoints;

    /**
     * Uptime in milliseconds when the last refresh request started; 0 means none yet.
     */
    private long lastUpdateTime = 0;

    public AppUser() {

    }

    /**
     * Returns the points for step n once and zeroes the slot, so a second call gives 0; an
     * unfilled array or n past the end gives 0, and n must not be negative.
     */
    public int takeOnboardingPoints(int n) {
        int ret = 0;
        if (mOnboardingPoints != null && n < mOnboardingPoints.length) {
            ret = mOnboardingPoints[n];
            mOnboardingPoints[n] = 0;
        }
        return ret;
    }

    public int takeLocationPoints() {
        // compareAndSet lets only the first caller, even across threads, get the settings value;
        // every later call returns 0.
        if (mGotLocationPoints.compareAndSet(false, true)) {
            return Smore.getInstance().getSettings().getLocationIncentivePoints();
        } else {
            return 0;
        }
    }

    /**
     * Returns the difference from the last total and stores the new one; e.g. used 0, points 50
     * returns 50, then points 80 returns 30, and the same total again returns 0.
     */
    public int takeOnboardingReferralPoints(int points) {
        int value = points - mOnboardingReferralPointsUsed;
        mOnboardingReferralPointsUsed = points;
        return value;
    }

    /**
     * Needs a non-null identity.
     */
    public boolean hasRedeemed() {
        return identity.getLastCashOutDt() != null;
    }

    /**
     * The token lives in the AccessToken singleton, not in a field, so it is not part of the saved
     * JSON.
     */
    public String getAccessToken() {
        return AccessToken.Companion.getInstance().getValue();
    }

    public void setAccessToken(String accessToken) {
        AccessToken.Companion.getInstance().setValue(accessToken);
    }

    /**
     * Parses the comma list into slots 1..n, e.g. "10, 20,5" gives [0, 10, 20, 5], and resets the
     * referral total; a null setting leaves everything as it was, and a non-number throws
     * NumberFormatException.
     */
    public void fillOnboardingPoints() {
        if (Smore.getInstance().getSettings().getOnboardingPoints() != null) {
            String sub[] = Smore.getInstance().getSettings().getOnboardingPoints().split(",");
            mOnboardingPoints = new int[sub.length + 1];
            for (int i = 1; i <= sub.length; ++i) {
                mOnboardingPoints[i] = Integer.parseInt(sub[i - 1].trim());
            }
            mOnboardingReferralPointsUsed = 0;
        }
    }

    public Identity getIdentity() {
        return identity;
    }

    /**
     * with names the parts the new identity was fetched with; for parts not listed, the old
     * identity's usage days and A/B groups are copied over. newIdentity must be non-null whenever
     * an old identity exists and a part is missing from with.
     */
    public void setIdentity(Identity newIdentity, EnumSet<Identity.With> with) {
        Identity oldIdentity = identity;

        if (oldIdentity != null && !with.contains(Identity.With.UsageDays)) {
            newIdentity.setUsageDays(oldIdentity.getUsageDays());
        }
        if (oldIdentity != null && !with.contains(Identity.With.AbGroups)) {
            newIdentity.setAbGroups(oldIdentity.getAbGroups());
        }

        identity = newIdentity;

        // The ad profile's gender follows the identity's gender code (female 1, male 2,
        // non-binary 3); other codes leave it as it was.
        if (identity != null && identity.getGender() != null) {
            switch (identity.getGender()) {
                case 1: adProfile.setGender(SmoreAdProfile.Gender.female); break;
                case 2: adProfile.setGender(SmoreAdProfile.Gender.male); break;
                case 3: adProfile.setGender(SmoreAdProfile.Gender.nonBinary); break;
            }
        }

        // Only when the uuid is unchanged: keep the known onboarding date if the new copy has
        // none, and update the A/B test user property when its string changed.
        if (oldIdentity != null && identity != null) {
            if (oldIdentity.getUuid() != null && oldIdentity.getUuid().equals(identity.getUuid())) {
                if (identity.getOnboardDt() == null && oldIdentity.getOnboardDt() != null) {
                    DILog.d("AppUser", "updateIdentity: preserve onboard_dt: " + oldIdentity.getOnboardDt());
                    identity.setOnboardDt(oldIdentity.getOnboardDt());
                }

                String abTestsStr = identity.getABTestsFirebaseUserPropriety();
                if (abTestsStr != null && !abTestsStr.equals(oldIdentity.getABTestsFirebaseUserPropriety())) {
                    Smore.getInstance().updateABTestsUserProperty(false, "spurious");
                }
            }
        }

        // Registers the uuid with AppsFlyer and the Valnevio live data SDK and publishes this
        // user; Admixes gets the uuid only after its SDK init completes.
        if (identity != null && identity.getUuid() != null) {
            Timber.d("setIdentity: %s", identity.getUuid());
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(identity.getUuid(), Smore.getInstance());
            ValnevioLiveDataSdk.setDefaultUserId(identity.getUuid());
            AppUserLiveData.Companion.getInstance().setAppUser(this);

            if (Smore.getInstance().admixesHelper != null) {
                Smore.getInstance().admixesHelper.initSdk(
                        () -> AdmixesAdsSDK.getInstance().updateUserUuid(identity.getUuid()));
            }
            if (identity.getCreatedDt() != null) {
                FirebaseEvents.setUserCreatedDate(identity.getCreatedDt());
            }
        }
    }

    /**
     * Serializes with the app's common Gson builder; in test mode nothing is written but the JSON
     * is still logged, and apply() writes asynchronously.
     */
    public void saveToSharedPreferences() {
        String json = Smore.getInstance().getCommonTools().getCommonGsonBuilder().create().toJson(this);

        if (!Smore.isTest()) {
            SharedPreferences.Editor editor = Smore.getInstance().getSharedPreferencesSmore().edit();
            editor.putString(Smore.PREF_APPUSER_KEY, json);
            editor.apply();
        }

        DILog.d("AppUser", "saveAppUser: " + json);
    }

    /**
     * Returns without running callback when identity is null or the last request began under 5000
     * ms ago, logging a Firebase event either way; e.g. last at 10,000 ms and now 13,000 ms is
     * rejected, 15,000 ms passes.
     */
    public void refreshIdentity(@NonNull Runnable callback) {
        if (identity == null) {
            Bundle bundle = new Bundle();
            bundle.putString("error", "Identity is null");
            FirebaseEvents.sendEvent("refresh_identity_error", bundle);
            return;
        }
        if (lastUpdateTime > 0 && SystemClock.uptimeMillis() - lastUpdateTime < IDENTITY_REFRESH_DELAY) {
            Timber.d("refreshIdentity is called too fast");
            Bundle bundle = new Bundle();
            bundle.putString("error", "refreshIdentity is called too fast");
            FirebaseEvents.sendEvent("refresh_identity_error", bundle);
            return;
        }
        Timber.d("refreshIdentity is called");
        // Set before the request, so a failed request still blocks another for five seconds.
        lastUpdateTime = SystemClock.uptimeMillis();

        Smore.getInstance().getRestClient().getApiService().getIdentityWithABGroupsAndUsageDays(identity.getUuid()).enqueue(new RestCallback<IdentityResponse>() {
            @Override
            public void failure(RestError restError) {
                Timber.d(restError.getMessage() + ", Code: " + restError.getCode());
                Bundle bundle = new Bundle();
                bundle.putString("error", restError.toString());
                bundle.putString("uuid", identity.getUuid());
                FirebaseEvents.sendEvent("refresh_identity_error", bundle);
            }

            @Override
            public void success(IdentityResponse identityResponse, Response response) {
                // The response includes usage days and A/B groups, so both are taken from it
                // rather than copied; the identity is saved before callback runs, so the callback
                // sees stored data.
                setIdentity(identityResponse.getData(), EnumSet.of(Identity.With.UsageDays, Identity.With.AbGroups));
                saveToSharedPreferences();
                callback.run();
                Integer usageDays = identityResponse.getData().getUsageDays();
                // Enables the first-ad-impression check only for users at day 1 or earlier.
                // A missing usageDays counts as 0.
                Smore.getInstance().setCanCheckFirstAdImpressionDate(usageDays == null || usageDays <= 1);
            }
        });
    }

    @NonNull
    public SmoreAdProfile getAdProfile() {
        return adProfile;
    }

    /**
     * No identity yet counts as still onboarding.
     */
    public boolean isOnBoardingInProgress() {
        if (identity == null) return true;
        return identity.getOnboardDt() == null;
    }

    /**
     * Marks onboarding as done by stamping the current time; identity must be non-null.
     */
    public void fakeOnBoardingInProgress() {
        identity.setOnboardDt(new Date());
    }

    public String getPhoneVerificationUuid() {
        return phoneVerificationUuid;
    }

    public void setPhoneVerificationUuid(String phoneVerificationUuid) {
        this.phoneVerificationUuid = phoneVerificationUuid;
    }

    /**
     * A Parcel carries the whole user as one JSON string written by a plain Gson, not the common
     * builder used for SharedPreferences.
     */
    public static final Parcelable.Creator<AppUser> CREATOR
            = new Parcelable.Creator<AppUser>() {
        public AppUser createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AppUser.class);
        }

        public AppUser[] newArray(int size) {
            return new AppUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(new Gson().toJson(this));
    }

    public int getOldPointCount() {
        return mOldPointCount;
    }

    public void setOldPointCount(int pointCount) {
        mOldPointCount = pointCount;
    }

    public String getReferralCode() {
        return mReferralCode;
    }

    public void setReferralCode(String code) {
        mReferralCode = code;
    }

    public String getABTestsFirebaseUserPropriety() {
        if (identity == null) return null;
        return identity.getABTestsFirebaseUserPropriety();
    }

    /**
     * Ignored when there is no identity.
     */
    public void updatePoints(int total) {
        if (identity == null) return;
        identity.setPointCount(total);
    }

    public int getEligibleSearchPoints() {
        return eligibleSearchPoints;
    }

    public void setEligibleSearchPoints(int searchPoints) {
        eligibleSearchPoints = searchPoints;
    }

    public int getEligibleRecommendedAppPoints() {
        return eligibleRecAppPoints;
    }

    public void setEligibleRecommendedAppPoints(int recommendedAppPoints) {
        this.eligibleRecAppPoints = recommendedAppPoints;
    }

    /**
     * Failures are ignored. On points earned, the app-wide user from Smore is refreshed, and only
     * once that refresh succeeds is the event posted and the permanent notification updated; a
     * refresh throttled within five seconds skips both.
     */
    public void awardSearchIncentive() {
        if (identity == null) return;
        String uuid = identity.getUuid();

        Smore.getInstance().getRestClient().getApiService().awardSearchIncentive(uuid, null).enqueue(new RestCallback<Incentive.Points>() {
            @Override
            public void success(Incentive.Points points, Response response) {
                if (points.data.points_earned > 0) {
                    AppUser user = Smore.getInstance().getAppUser();
                    if (user != null) {
                        user.refreshIdentity(() -> {
                            EventBus.getDefault().post(new PointsUpdateEvent());
                            Smore.getInstance().getNotifications().updatePermanentNotification();
                        });
                    }
                }
            }

            @Override
            public void failure(RestError restError) {
            }
        });
    }

    /**
     * Works like awardSearchIncentive, but a failure shows its message as a toast, and earned
     * points also force the read-news data to reload and run onSuccess; zero points earned run
     * nothing.
     */
    public void awardNewsIncentive(final String articleId, @Nullable GenericCallback onSuccess) {
        if (identity == null) return;
        String uuid = identity.getUuid();

        Smore.getInstance().getRestClient().getApiService().awardNewsIncentive(uuid, articleId).enqueue(new RestCallback<Incentive.Points>() {
            @Override
            public void failure(RestError restError) {
                CommonTools.getInstance().showToast(restError.getMessage());
            }

            @Override
            public void success(Incentive.Points points, Response response) {
                if (points.data.points_earned > 0) {
                    AppUser user = Smore.getInstance().getAppUser();
                    if (user != null) {
                        user.refreshIdentity(() -> {
                            EventBus.getDefault().post(new PointsUpdateEvent());
                            Smore.getInstance().getNotifications().updatePermanentNotification();
                        });
                    }
                    ReadNewsRepository.Companion.getInstance().forceRefresh();
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                }
            }
        });
    }
}
