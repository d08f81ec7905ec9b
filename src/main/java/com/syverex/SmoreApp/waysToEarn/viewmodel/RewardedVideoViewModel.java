/*
 * Gates rewarded video ads behind an hourly count and a captcha, and tracks the server's
 * remaining-impression quota. Static state holds the latest quota response and a count record
 * saved in shared preferences, so every presenter instance sees the same values. showRewardedVideo
 * loads the count record from preferences or, when none is stored, from a remote local-storage
 * call. It then either shows the ad directly or sends the user through a captcha screen first.
 * Each shown ad raises the hourly count and writes it back. Ten captcha failures disable videos
 * for a cooldown, and the quota from retrieveCounts or a push message is published as a PENDING,
 * RESPONDED or DISABLED state.
 */
package com.syverex.SmoreApp.waysToEarn.viewmodel;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.eltedex.flowstack.FlowPresenter;
import com.eltedex.flowstack.FlowStack;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.admediation.util.AdmixesRVShowHelper;
import com.syverex.SmoreApp.admediation.util.AppLovinRVHelper;
import com.syverex.SmoreApp.admediation.util.BaseRVHelper;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.api.VirtualincentiveApi;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.VideoResponse;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.firstscreen.ads.AdEnums;
import com.syverex.SmoreApp.firstscreen.ads.VideoState;
import com.syverex.SmoreApp.fragments.CaptchaFragment;
import com.syverex.SmoreApp.fragments.RewardedVideoFragment;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.DateHelper;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.Helper;
import com.syverex.SmoreApp.helpers.NetworkTools;
import com.syverex.SmoreApp.helpers.ThreadHelper;
import com.syverex.SmoreApp.helpers.ToastHelper;

import java.io.Serializable;
import java.util.Date;

import okhttp3.Response;

import timber.log.Timber;

/**
 * Holds no instance fields and keeps all state in statics, so creating a new presenter for the
 * fragment resets neither the counts nor the quota.
 */
public class RewardedVideoViewModel extends FlowPresenter<Serializable, RewardedVideoFragment> {
    private static final String TAG = RewardedVideoViewModel.class.getSimpleName();

    /**
     * Number of captcha failures at which showAfterCaptcha stamps disable_rv_timestamp;
     * checkIfCaptchaNeeded then refuses videos until the cooldown has passed.
     */
    private static final int FAILED_CAPTCHAS_MAX = 10;
    // static across objects:
    private static VideoResponse sVideoResponse;
    /**
     * Null until checkIfCaptchaNeeded loads it from preferences or builds it after the remote
     * call; showRewardedVideoIfAllowed skips counting while it is null.
     */
    public static VideoCount mVideoCount;
    /**
     * Reset count returned by the remote local-storage call, compared with the configured maximum
     * resets to decide whether a fresh record may start without a captcha.
     */
    private static int mResets;
    // 23 hours
    private static final long DISABLE_RV_SECONDS = 82800L;

    /**
     * retrieveCounts sets this back to PENDING before each request, and both its success callback
     * and the push handler post RESPONDED or DISABLED from isEnabled; postValue lets background
     * callbacks update it.
     */
    public static final MutableLiveData<RVPoints> rewardedPointsListener = new MutableLiveData<>(RVPoints.PENDING);

    public RewardedVideoViewModel(RewardedVideoFragment ui) {
        super(null, ui);
    }

    /**
     * Parses the optional transaction string as JSON and sends its awarded_points field as an
     * analytics event. The video_rewards string replaces the cached quota whether or not a
     * transaction was present.
     */
    public static void receivePushNotification(RemoteMessage remoteMessage) {
        String videoRewards = remoteMessage.getData().get("video_rewards");
        Timber.d("receivePushNotification: %s", videoRewards);
        String transaction = remoteMessage.getData().get("transaction");
        if (!Helper.isNullOrEmpty(transaction)) {
            JsonElement jsonElement = new JsonParser().parse(transaction);
            String pointsStr = jsonElement.getAsJsonObject().get("awarded_points").getAsString();
            FirebaseEvents.sendEventVideoPoints(pointsStr);
        }
        sVideoResponse = new VideoResponse(videoRewards);
        rewardedPointsListener.postValue(sVideoResponse.isEnabled() ? RVPoints.RESPONDED : RVPoints.DISABLED);
    }

    /**
     * Returns 0 before any quota has arrived; haveImpressionCounts tells that case apart from an
     * empty quota.
     */
    public int getRemainingImpressions() {
        return sVideoResponse == null ? 0 : sVideoResponse.getRemainingImpressions();
    }

    public static boolean isEnabled() {
        return sVideoResponse != null && sVideoResponse.isEnabled();
    }

    /**
     * Entry point from the UI; the ad plays only after the count and captcha checks in
     * checkIfCaptchaNeeded.
     */
    public void showRewardedVideo() {
        checkIfCaptchaNeeded();
    }

    /**
     * Shows the ad first, then updates the local hourly count. Example with a per-hour limit of 5:
     * a stored count of 5 is reset to 0 and raised to 1, which also stamps a new window start. A
     * count of 2 whose window started more than 3600 seconds ago is reset in the same way.
     */
    private void showRewardedVideoIfAllowed() {
        showRewardedVideoAd();
        // for local storage
        if (mVideoCount!=null) {
            long currentCount = mVideoCount.count;
            long perHour = Smore.getInstance().getSettings().getRewardedVideoCaptchaPerHour();
            if (currentCount >= perHour) {
                mVideoCount.count = 0;
            }
            // timeSince stays 0 when no window start was stored or it cannot be parsed, so in that
            // case only the per-hour limit can reset the count.
            Date timestamp = DateHelper.dateStringToDate(mVideoCount.timestamp);
            long timeSince = 0;
            if (timestamp != null) {
                Date currentTime = new Date();
                timeSince = currentTime.getTime() - timestamp.getTime();
                timeSince /= 1000;
                if (timeSince > 3600) {
                    mVideoCount.count = 0;
                }
            }
            mVideoCount.count++;
            // The window timestamp is set only on the first video of a window, so later videos in
            // the same hour keep the original start.
            if (mVideoCount.count == 1)
                mVideoCount.timestamp = DateHelper.getCurrentTimeFormatted();
            // save to shared prefs
            saveVideoCount();
            DILog.d(TAG, "count is now: " + mVideoCount.count + " (since: " + timeSince + ")");
        }
    }

    /**
     * Writes all four fields under the keys that checkIfCaptchaNeeded reads back, and apply
     * commits them asynchronously. mVideoCount must be non-null here.
     */
    private void saveVideoCount() {
        SharedPreferences.Editor editor = Smore.getInstance().getSharedPreferencesSmore().edit();
        editor.putLong("video_count", mVideoCount.count);
        editor.putString("video_timestamp", mVideoCount.timestamp);
        editor.putString("disable_rv_timestamp", mVideoCount.disable_rv_timestamp);
        editor.putInt("failed_captchas", mVideoCount.failed_captchas);
        editor.apply();
    }

    /**
     * For the configured mediation provider, the show call is posted to the main looper and the
     * shared video status is set to PLAYING at once. Otherwise the MAX rewarded ad is shown only
     * if the helper already holds one, and nothing happens when it does not.
     */
    private void showRewardedVideoAd() {
        if (FirebaseRemoteConfigHelper.Companion.getAdMediationProvider() == AdEnums.AdMediationProvider.ADMIXES) {
            final String rvPlacement = FirebaseRemoteConfigHelper.Companion.getRvPlacement();
            new Handler(Looper.getMainLooper()).post(() -> Smore.getInstance().admixesHelper.showRewardedVideo(rvPlacement, AdmixesRVShowHelper.INSTANCE));
            BaseRVHelper.rewardedVideoStatus.postValue(VideoState.PLAYING);
        } else {
            MaxRewardedAd rewardedVideoAd = AppLovinRVHelper.INSTANCE.getRewardedAd();
            if (rewardedVideoAd != null) {
                rewardedVideoAd.showAd();
            }
        }
    }

    /**
     * Clears the cached quota before fetching, so haveImpressionCounts returns false until the
     * response arrives. Without a user identity the method returns early and leaves the listener
     * at whatever value it held.
     */
    public void retrieveCounts() {
        sVideoResponse = null;
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            // can't get counts without identity
            return;
        }
        rewardedPointsListener.postValue(RVPoints.PENDING);
        Smore.getInstance().getRestClient().getApiService().getIdentityVideoReward(identity.getUuid(), Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId()).enqueue(new RestCallback<VideoResponse>() {
            @Override
            public void failure(RestError error) {
                NetworkTools.getInstance().checkServerDown(error);
            }

            @Override
            public void success(VideoResponse response, Response response2) {
                // check that videos are still available
                Timber.d("retrieveCounts [success]: videos available [%s]", response.isEnabled());
                sVideoResponse = response;
                // The HTTP Date header serves as server time. diff is positive when the device
                // clock runs ahead: a device 6 minutes ahead gives 360000 and is reported.
                String dateString = response2.headers().get("date");
                if (dateString!=null) {
                    Date serverTime = DateHelper.dateStringToDate(dateString);
                    Date deviceTime = new Date();
                    long diff = deviceTime.getTime() - serverTime.getTime();
                    // report clock skew of more than 5 minutes
                    if (Math.abs(diff) > 300000L)
                        FirebaseEvents.sendEventTest("clock", "" + diff);
                }
                // An exhausted quota is reported to analytics on every response, but the toast
                // appears only while a fragment is attached.
                if (!sVideoResponse.isEnabled()) {
                    FirebaseEvents.sendEventVideoExhausted();
                    if (getUi()!=null)
                        ToastHelper.showToast("You have exhausted the available videos for today!");
                }
                rewardedPointsListener.postValue(sVideoResponse.isEnabled() ? RVPoints.RESPONDED : RVPoints.DISABLED);

                // Lets the fragment refresh its status from the new quota.
                if (getUi()!=null)
                    getUi().updateStatus();
            }
        });
    }

    public boolean haveImpressionCounts() {
        return sVideoResponse != null;
    }

    /**
     * Chooses between showing the ad, requiring a captcha, or refusing. Preferences are read only
     * while the static record is null, so after the first load the in-memory record is used for
     * the rest of the process.
     */
    public void checkIfCaptchaNeeded() {
        if (mVideoCount==null) {
            // check local storage
            DILog.d(TAG, "reading from shared preferences");
            SharedPreferences prefs = Smore.getInstance().getSharedPreferencesSmore();
            // -1 marks that no record was saved, since any stored count is zero or more.
            long countSaved = prefs.getLong("video_count", -1);
            if (countSaved>=0) {
                DILog.d(TAG, "count is " + countSaved);
                mVideoCount = new VideoCount();
                mVideoCount.count = countSaved;
                mVideoCount.timestamp = prefs.getString("video_timestamp", null);
                mVideoCount.failed_captchas = prefs.getInt("failed_captchas", 0);
                mVideoCount.disable_rv_timestamp = prefs.getString("disable_rv_timestamp", null);
            }
        }
        if (mVideoCount==null) {
            // check if key in remote storage
            DILog.d(TAG, "reading from remote");
            // With no local record, the server is asked to register this device and return how
            // many times its record was reset. If that call fails, nothing is shown and
            // mVideoCount stays null, so the next tap tries again. Below the configured maximum
            // resets the ad is shown without a captcha; at or above it a captcha is required.
            checkRemoteCount().addOnCompleteListener(task -> {
                if (!task.isFailure()) {
                    mVideoCount = new VideoCount();
                    if (mResets < Smore.getInstance().getSettings().getRewardedVideoCaptchaMaxResets()) {
                        mVideoCount.count = 0;
                        showRewardedVideoIfAllowed();
                    } else {
                        showAfterCaptcha("local_storage_reset");
                    }
                }
            });
        } else {
            // have key in preferences, see if we've exceeded the count
            DILog.d(TAG, "video count: "+mVideoCount.count);
            // Cooldown example: a disable stamp 84600 seconds old exceeds 82800, so the stamp and
            // the failure count are cleared and the hourly check below runs again.
            if (mVideoCount.disable_rv_timestamp != null) {
                Date timestamp = DateHelper.dateStringToDate(mVideoCount.disable_rv_timestamp);
                // A stamp that cannot be parsed is left in place, so videos stay refused.
                if (timestamp != null) {
                    Date currentTime = new Date();
                    long elapsed = currentTime.getTime() - timestamp.getTime();
                    elapsed /= 1000;
                    if (elapsed > DISABLE_RV_SECONDS) {
                        // time for a retry
                        mVideoCount.disable_rv_timestamp = null;
                        mVideoCount.failed_captchas = 0;
                    }
                }
            }
            if (mVideoCount.disable_rv_timestamp == null) {
                // Reaching the hourly limit requires a captcha. Once it passes,
                // showRewardedVideoIfAllowed resets the count because it is at or above the limit.
                if (mVideoCount.count >= Smore.getInstance().getSettings().getRewardedVideoCaptchaPerHour()) {
                    showAfterCaptcha("per_hours");
                } else {
                    showRewardedVideoIfAllowed();
                }
            } else {
                RewardedVideoFragment fragment = getUi();
                if (fragment!=null)
                    Smore.getInstance().getCommonTools().showErrorSnackBar(fragment.getView(), "too many captcha failures");
            }
        }
    }

    /**
     * Pushes a captcha screen and measures its duration from this call, moving the completion
     * handler onto the main thread before it touches the UI. A failure raises failed_captchas and,
     * at FAILED_CAPTCHAS_MAX, stamps the disable time; a success shows the ad and updates the
     * count. The reason string tags the analytics events and decides whether a failure is saved.
     */
    private void showAfterCaptcha(String reason) {
        final CaptchaFragment captcha = CaptchaFragment.newInstance();
        final long startTime = System.currentTimeMillis();
        captcha.getCompletionTask().addOnCompleteListener(task -> ThreadHelper.runOnMainThread(0, () -> {
            long duration = System.currentTimeMillis() - startTime;
            if (task.isFailure()) {
                FirebaseEvents.sendEventVideoCaptcha(reason, duration, captcha.getFailureReason(), mVideoCount.failed_captchas);
                mVideoCount.failed_captchas++;
                // Example: the tenth failure takes the counter from 9 to 10 and starts the
                // cooldown that checkIfCaptchaNeeded checks.
                if (mVideoCount.failed_captchas >= FAILED_CAPTCHAS_MAX) {
                    mVideoCount.disable_rv_timestamp = DateHelper.getCurrentTimeFormatted();
                }
                // A failed reset captcha stores no record, so the next start asks for it again.
                if (!"local_storage_reset".equals(reason)) {
                    saveVideoCount();
                }
                RewardedVideoFragment fragment = getUi();
                if (fragment!=null)
                    Smore.getInstance().getCommonTools().showErrorSnackBar(fragment.getView(), "does not match");
            } else {
                FirebaseEvents.sendEventVideoCaptcha(reason, duration, "success", mVideoCount.failed_captchas);
                showRewardedVideoIfAllowed();
            }
        }));
        FlowStack.goTo(captcha);
    }


    // initialize remote local-storage record and fetch its reset count
    public ThreadHelper.CompletionTask checkRemoteCount() {
        // The returned task completes on either callback, and callers check isFailure. The Android
        // ID and the advertising ID identify the device to the server.
        final ThreadHelper.CompletionTask task = new ThreadHelper.CompletionTask();
        VirtualincentiveApi api = Smore.getInstance().getRestClient().getVirtualIncentiveApi();
        String androidId = Settings.Secure.getString(Smore.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        String advertisingId = Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId();
        VirtualincentiveApi.InitLsRequest request = new VirtualincentiveApi.InitLsRequest(androidId, advertisingId);
        api.initLocalStorage(request).enqueue(new RestCallback<VirtualincentiveApi.InitLsResponse>() {
            @Override
            public void failure(RestError error) {
                DILog.d(TAG, error.getMessage());
                task.setCompleteFailure();
            }

            @Override
            public void success(VirtualincentiveApi.InitLsResponse initLsResponse, Response response2) {
                // Stored statically so the completion listener in checkIfCaptchaNeeded can compare
                // it with the maximum resets once the task completes.
                mResets =initLsResponse.getCount();
                DILog.d(TAG, "video write succeeded: "+ mResets);
                task.setCompleteSuccess();
            }
        });
        return task;
    }


    /**
     * Saved hourly-count record. count and timestamp describe the current one-hour window,
     * failed_captchas counts captcha failures, and disable_rv_timestamp, when set, marks when
     * videos were disabled. Both timestamps are strings in the format that DateHelper produces and
     * parses.
     */
    public static class VideoCount implements Serializable {
        public long count;
        public String timestamp;
        public String disable_rv_timestamp;
        public int failed_captchas;
    }

    /**
     * PENDING while a quota request is in flight or before any quota has arrived, RESPONDED when
     * the quota allows videos, and DISABLED when it does not.
     */
    public enum RVPoints {
        PENDING,
        RESPONDED,
        DISABLED
    }
}
