/*
 * Receives Firebase Cloud Messaging pushes and turns their data payloads into app actions: system
 * notifications, feed entries, point refreshes, snooze changes, a device wake-up and delayed
 * settings refreshes. onMessageReceived sends each message to at most one handler, checking in
 * order for a title/text pair, a "settings" key, a "homepage" key, a "type" value and finally an
 * "awarded_points" key. The static token path (updateToken, onNewToken, haveNewToken) caches the
 * messaging token in sToken and reports it to the backend and to AppsFlyer, but only when a user
 * identity exists and the app is not in test mode. The wakeLock field is shared by the wake-up
 * case, its exception path and onDestroy.
 */
package com.syverex.SmoreApp.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.valnevio.livedata.homepage.HomePageWorker;
import com.appsflyer.AppsFlyerLib;
import com.eltedex.flowstack.FlowStack;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.FirebaseTokenApi;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.settings.SettingsUpdateWorker;
import com.syverex.SmoreApp.events.PointsUpdateEvent;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService;
import com.syverex.SmoreApp.fragments.DialogRewardedVideoCompleted;
import com.syverex.SmoreApp.fragments.FeedFragment;
import com.syverex.SmoreApp.fragments.RewardedVideoFragment;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.Helper;
import com.syverex.SmoreApp.helpers.Notifications;
import com.syverex.SmoreApp.helpers.RewardedVideoPushNotificationReceiver;
import com.syverex.SmoreApp.helpers.Snooze;
import com.syverex.SmoreApp.helpers.VersionHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class FirebaseNotificationService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseNotifications";
    /**
     * Process-wide cache of the messaging token. Once haveNewToken sets it, updateToken stops
     * fetching, and only a later onNewToken call replaces it.
     */
    private static String sToken;

    /**
     * Subscribes to the settings update topic and the test topic, whose names come
     * from string resources.
     */
    public static void subscribeToTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic(Smore.getInstance().getString(R.string.settings_updates));
        FirebaseMessaging.getInstance().subscribeToTopic(Smore.getInstance().getString(R.string.test_topic));
    }

    /**
     * Fetches the token asynchronously, and only while sToken is still null. The result arrives
     * later in haveNewToken through the success listener, so sToken is still null when this method
     * returns. Calls made after a token is cached only log it. Returns at once when there is no
     * user identity or the app runs in test mode.
     */
    public static void updateToken() {
        if (Smore.getInstance().getUserIdentity() == null) {
            return;
        }

        if (Smore.isTest()) {
            return;
        }

        // only fetch a token if we do not have one yet
        if (sToken == null) {

            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(FirebaseNotificationService::haveNewToken);
        } else {
            DILog.d(TAG, "updateToken: keeping " + sToken);
        }
    }

    /**
     * Caches the token, registers it for AppsFlyer uninstall tracking, then PUTs it to the backend
     * with the identity's UUID. The guards repeat updateToken's checks because onNewToken reaches
     * this method directly.
     */
    private static void haveNewToken(String token) {
        if (Smore.getInstance().getUserIdentity() == null) {
            return;
        }

        if (Smore.isTest()) {
            return;
        }

        Timber.d("New Token: %s", token);
        sToken = token;

        DILog.d(TAG, "updateToken: " + sToken + " (for " + Smore.getInstance().getAppUser().getIdentity().getUuid() + ")");

        // With a non-null token this call finds sToken set and only logs it. With a null token it
        // starts another fetch, and the check below stops anything from being sent.
        updateToken();

        if (sToken == null) {
            return;
        }

        AppsFlyerLib.getInstance().updateServerUninstallToken(Smore.getInstance(), sToken);

        // The callback discards both outcomes, so a failed upload is not retried here. The token
        // is sent again only when haveNewToken runs again.
        RestCallback<FirebaseTokenApi.Response> restListener = new RestCallback<FirebaseTokenApi.Response>() {
            @Override
            public void success(FirebaseTokenApi.Response data, Response response) {
                // we do not need to handle success
            }

            @Override
            public void failure(RestError error) {
                // failures are ignored
            }
        };
        Smore.getInstance().getRestClient().getFirebaseTokenApi().putFcmToken(sToken, new FirebaseTokenApi.TokenBody(Smore.getInstance().getAppUser().getIdentity().getUuid()))
                .enqueue(restListener);
    }

    /**
     * The early returns decide precedence. For example, a payload holding both "settings" and
     * "type":"points" only schedules a settings refresh, and the points are never handled.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            DILog.d(TAG, "push notification: no message");
            return;
        }

        if (remoteMessage.getNotification() != null) {
            DILog.d(TAG, "push notification: " + remoteMessage.getNotification().getTitle() + " " + remoteMessage.getNotification().getBody());
        }

        Map<String, String> data = remoteMessage.getData();
        if (data == null) { // really this cannot happen
            return;
        }

        Timber.d("push notification: %s", data);

        // A plain title/text pair is added to the in-app feed only. No system notification is
        // shown and no other keys are examined.
        if (data.containsKey("title") && data.containsKey("text")) {
            Smore.getInstance().getNotifications().addMessage(data.get("title"), data.get("text"));

            return;
        }

        // for these, we do a small delay before calling for AB tests / settings
        if (data.containsKey("settings")) {
            scheduleSettingsUpdate(false, "config-notification");
            return;
        }

        if (data.containsKey("homepage")) {
            HomePageWorker.Factory.runOnDemandHomePageFetch();
        } else if (data.containsKey("type")) {
            // Types not listed below fall through the switch and nothing happens.
            switch (data.get("type")) {
                case "points":
                case "points_update":
                case "usage_points":
                    runPointsUpdate(remoteMessage);
                    break;
                case "lockscreen_pause":
                    handleSnooze(true, remoteMessage);
                    break;
                case "lockscreen_resume":
                    handleSnooze(false, remoteMessage);
                    break;
                // Holds a partial wake lock for at most 15 seconds while the overlay service is
                // started as a foreground service. Below API 26 no service is started and the lock
                // just expires on its timeout.
                case "android12_wakeup":
                    final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "android12_wakeup::wake_lock");
                    wakeLock.acquire(15 * 1000L /*15 seconds*/);
                    try {
                        Intent intent = new Intent(Smore.getInstance(), FirstScreenOverlayService.class);

                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(intent);
                        }
                    } catch (Exception e) {
                        // If the start throws, the message is logged to Crashlytics and the lock
                        // is released at once instead of waiting out the timeout.
                        FirebaseCrashlytics.getInstance().log(e.getMessage());
                        releaseWakeLock();
                    }
                    break;
                case "notification":
                    handleNotification(remoteMessage);
                    break;
                case "new_ab_test":
                    scheduleSettingsUpdate(true, "ab-test-notification");
                    break;
                case "raffle_begin":
                    handleRaffleBegin(remoteMessage);
                    break;
                case "raffle_end":
                    handleRaffleEnd(remoteMessage);
                    break;
                case "raffle_winner":
                    handleRaffleWinner(remoteMessage);
                    break;
                case "raffle_scheduled":
                    handleRaffleScheduled(remoteMessage);
                    break;
                case "referral":
                    showReferralPushNotification(remoteMessage);
                    break;
                case "verify_phone_reminder":
                    handleVerifyPhoneReminder(remoteMessage);
                    break;
                case "referent_eligible":
                    showReferralCompletedNotification(remoteMessage);
                    break;
                // A bad date or point count is reported and swallowed. The test event below is
                // sent whether or not a notification was shown.
                case "point_expiration": {
                    try {
                        showPointExpirationPushNotification(remoteMessage);
                    } catch (ParseException | NumberFormatException e) {
                        DILog.reportError("Points expiration", "Exception in points expiration notification", e);
                    }
                    FirebaseEvents.sendEventTest("push", data.get("id"));
                    break;
                }
                case "rewarded_video": {
                    handleRewardedVideoPushNotification(remoteMessage);
                    break;
                }
                // The raw "points" string goes straight into the notification text, unparsed and
                // possibly null.
                case "inbrain_survey": {
                    handleInbrainOffer(data.get("points"));
                    break;
                }
                case "tapjoy_offer": {
                    handleTapJoyOffer(data.get("points"));
                    break;
                }
                case "fluent_rewards": {
                    handleFluentOffer(data.get("points"));
                    break;
                }
                case "test":
                    FirebaseEvents.sendEventTest("push", data.get("id"));
                    break;
            }
        } else if (remoteMessage.getData().containsKey("awarded_points")) {
            runPointsUpdate(remoteMessage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
    }

    /**
     * Set only by the wake-up case, and each new wake-up message replaces the reference. isHeld is
     * checked because a timed acquire may already have expired, and releasing a lock that is not
     * held throws.
     */
    private PowerManager.WakeLock wakeLock;

    public void releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * This handler and handleFluentOffer build the same offer-wall text with the same last
     * argument, so both types produce identical notifications.
     */
    private void handleTapJoyOffer(String points) {
        String content = getString(R.string.push_notification_offerwall_content, points);
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.push_notification_offerwall_title), content, new Intent(getApplicationContext(), MainActivity.class), 13);
    }

    private void handleFluentOffer(String points) {
        String content = getString(R.string.push_notification_offerwall_content, points);
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.push_notification_offerwall_title), content, new Intent(getApplicationContext(), MainActivity.class), 13);
    }

    /**
     * Same shape as the offer handlers, but with the survey strings and a different last argument.
     */
    private void handleInbrainOffer(String points) {
        String content = getString(R.string.push_notification_survey_content, points);
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.push_notification_survey_title), content, new Intent(getApplicationContext(), MainActivity.class), 12);
    }

    /**
     * The points notification is skipped only when the current fragment is a RewardedVideoFragment
     * and not a DialogRewardedVideoCompleted. When shown, the transaction JSON must hold
     * awarded_points, total_points and transaction_type. The receiver at the end is called in
     * every case, even with no transaction.
     */
    private void handleRewardedVideoPushNotification(RemoteMessage remoteMessage) {
        String transactionData = remoteMessage.getData().get("transaction");
        DILog.d(TAG, "transaction: " + transactionData);
        if (!Helper.isNullOrEmpty(transactionData)) {
            if (!(FlowStack.getCurrentFragment() instanceof RewardedVideoFragment) ||
                    (FlowStack.getCurrentFragment() instanceof DialogRewardedVideoCompleted)) {
                JsonObject transactionAsJson = new JsonParser().parse(transactionData).getAsJsonObject();
                String awardedPoints = transactionAsJson.get("awarded_points").getAsString();
                String totalPoints = transactionAsJson.get("total_points").getAsString();
                String transactionType = transactionAsJson.get("transaction_type").getAsString();

                showPointsNotification(awardedPoints, totalPoints, transactionType);
            }
        }
        RewardedVideoPushNotificationReceiver.Companion.receivePushNotification(remoteMessage);
    }

    private void handleVerifyPhoneReminder(RemoteMessage remoteMessage) {
        Identity identity = Smore.getInstance().getUserIdentity();

        // Without a signed-in identity nothing is shown.
        if(identity == null) {
            return;
        }

        final String identityData = remoteMessage.getData().get("identity");
        // The reminder is dropped only when an identity block is present and its uuid differs from
        // the current user's. A payload without that block is shown to whoever is signed in.
        if (identityData != null) {
            JsonObject identityJson = new JsonParser().parse(identityData).getAsJsonObject();
            final String uuid = identityJson.get("uuid").getAsString();

            if(!identity.getUuid().equals(uuid)) {
                return;
            }
        }

        final String title = "Remember to Verify Your Phone Number";
        final String message = "You’ll need to verify your phone number to be eligible to redeem your points!";
        // Make a direct link here
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://verify-phone"));
        Notifications.showNotification(R.drawable.ic_stat_app_icon, title, message, intent, 8);
    }

    /**
     * A missing or non-numeric max_points drops the message before the analytics event is sent, so
     * nothing is recorded for it.
     */
    private void handleRaffleBegin(RemoteMessage remoteMessage) {
        final int maxPoints;
        String maxPointsText = remoteMessage.getData().get("max_points");
        try {
            maxPoints = Integer.parseInt(maxPointsText);
        } catch (NumberFormatException e) {
            DILog.e(TAG, "Invalid max_points value in push notification: " + maxPointsText);
            return;
        }
        FirebaseEvents.sendEventRaffleScreen("begin", "push");
        final String message = String.format(getString(R.string.push_notification_raffle_began_content), maxPoints);
        // Make a direct link here
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://raffle"));
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.push_notification_raffle_began_title), message, intent, 9);
    }

    private void handleRaffleEnd(RemoteMessage remoteMessage) {
        // Make a direct link here, send them to the main screen
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://home"));
        FirebaseEvents.sendEventRaffleScreen("end", "push");
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.push_notification_raffle_ended_title), getString(R.string.push_notification_raffle_ended_content), intent, 10);
    }

    private void handleRaffleWinner(RemoteMessage remoteMessage) {
        final int points;
        final String pointsStr = remoteMessage.getData().get("points");

        // Unlike handleRaffleBegin, the analytics event goes out before parsing, so it is recorded
        // even when a bad points value then drops the notification.
        FirebaseEvents.sendEventRaffleScreen("win", "push");

        try {
            points = Integer.parseInt(pointsStr);
        } catch (NumberFormatException e) {
            DILog.e(TAG, "Invalid points value in push notification: " + pointsStr);
            return;
        }
        final String message = String.format(getString(R.string.push_notification_raffle_won_content), points);
        // Make a direct link here
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://transactions"));
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.push_notification_raffle_won_title), message, intent, 11);
    }

    /**
     * Only records the analytics event; no notification is shown for a scheduled raffle.
     */
    private void handleRaffleScheduled(RemoteMessage remoteMessage) {
        remoteMessage.getData();
        FirebaseEvents.sendEventRaffleScreen("scheduled", "push");
    }

    /**
     * For getting the text based on what type of event triggered the notification
     *
     * @param transactionTypeString Data sent by the server about the transaction type
     * @param points                How many points were earned in the transaction
     */
    private String getTransactionTypeTextCopy(String transactionTypeString, int points) {
        // Starts from the generic copy and replaces it only for the six listed types. A null or
        // unknown type keeps the generic text.
        String message;

        // with no transaction information, we say exactly how many points we got
        message = String.format(getString(R.string.push_notification_text_copy), points);

        // if there is some transaction type info, we say where they got their points from
        if (transactionTypeString != null) {
            // Singular only at exactly 1. For example, ("peanut_survey", 1) fills the custom copy
            // with 1, "point", "a survey", and ("email_incentive", 40) fills the incentive copy
            // with 40, "points", "your email".
            String pointsString = (points == 1 ? "point" : "points");
            switch (transactionTypeString) {
                case "peanut_offer":
                case "peanut_survey":
                    message = String.format(getString(R.string.push_notification_custom_text_copy), points, pointsString, transactionTypeString.contains("offer") ? "an offer" : "a survey");
                    break;
                case "email_incentive":
                case "gender_incentive":
                    message = String.format(getString(R.string.push_notification_incentive), points, pointsString, transactionTypeString.contains("email") ? "your email" : "your gender");
                    break;
                case "rewarded_video":
                    message = String.format(getString(R.string.push_notification_rewarded_video), points, pointsString);
                    break;
            }
        }

        return message;
    }

    private void showPointsNotification(String awardedPoints, String totalPoints, String transactionType) {
        int earnedPoints;
        try {
            // Integer.parseInt also throws NumberFormatException on null, so a missing
            // awarded_points drops the notification. It also skips the total-points refresh below.
            earnedPoints = Integer.parseInt(awardedPoints);
        } catch (NumberFormatException e) {
            DILog.e(TAG, "Invalid points value in push notification: " + awardedPoints);
            return;
        }
        String message = getTransactionTypeTextCopy(transactionType, earnedPoints);

        // Tapping opens the transactions deep link. The extra carries the analytics event name for
        // the receiving screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://transactions"));

        intent.putExtra("firebase_event", "earned_points_notification_tapped");
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.app_name), message, intent, 6);

        // update the points too, just to be safe
        try {
            // The stored total is overwritten only when an app user exists and total_points
            // parses; any other case leaves it as it was.
            if (Smore.getInstance().getAppUser() != null)
                Smore.getInstance().getAppUser().updatePoints(Integer.parseInt(totalPoints));
        } catch (NumberFormatException ex) {
            // don't worry if there is a problem
        }
    }

    private void runPointsUpdate(RemoteMessage remoteMessage) {
        // Posted before the feed check, so subscribers refresh their points even when no
        // notification follows.
        EventBus.getDefault().post(new PointsUpdateEvent());

        // no notification while the user is in the feed
        if (FlowStack.getCurrentFragment() instanceof FeedFragment) {

            return;
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // if we have the data to display directly to the user, we do so
            Map<String, String> data = remoteMessage.getData();

            String awardedPoints = data.get("awarded_points");
            String totalPoints = data.get("total_points");
            String transactionType = data.get("transaction_type");

            showPointsNotification(awardedPoints, totalPoints, transactionType);
        }
    }

    /**
     * The first name is empty when the payload lacks it, and the app name fills the two later
     * placeholders.
     */
    private void showReferralPushNotification(RemoteMessage remoteMessage) {
        // Make a direct link here
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://referral"));
        intent.putExtra("firebase_event", "referral_signup_notification_tapped");
        String firstName = getFirstNameFromRemoteMessage(remoteMessage);
        String message = String.format(getString(R.string.push_notification_referral_text), firstName, getString(R.string.app_name), getString(R.string.app_name));
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.app_name), message, intent, 2);
    }

    /**
     * Points are passed as the raw payload string, which may be null.
     */
    private void showReferralCompletedNotification(RemoteMessage remoteMessage) {
        // Make a direct link here
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://referral"));
        intent.putExtra("firebase_event", "referral_completed_notification_tapped");
        String firstName = getFirstNameFromRemoteMessage(remoteMessage);
        String points = getPointsFromRemoteMessage(remoteMessage);
        String message = String.format(getString(R.string.push_notification_referral_completed_text), firstName, getString(R.string.app_name), points);

        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.app_name), message, intent, 4);
    }

    /**
     * The expiration date parses to local midnight of day D. The notification shows only when the
     * current time lies between midnight of D-6 and midnight of D+1, both inclusive: seven
     * calendar days up to D plus the expiry day itself. Non-numeric points throw
     * NumberFormatException, and an unparseable date throws ParseException; onMessageReceived
     * catches both.
     */
    private void showPointExpirationPushNotification(RemoteMessage remoteMessage) throws ParseException {
        // Make a direct link here
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://redeem"));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String expirationDateStr = remoteMessage.getData().get("expiration_date");
        String points = getPointsFromRemoteMessage(remoteMessage);
        if (expirationDateStr == null || points == null)
            return;

        Date expirationDate = simpleDateFormat.parse(expirationDateStr);

        Date currentDate = Calendar.getInstance().getTime();

        Calendar sevenDaysEarlier = Calendar.getInstance();
        sevenDaysEarlier.setTime(expirationDate);
        sevenDaysEarlier.add(Calendar.DATE, -6);

        Calendar oneDayLater = Calendar.getInstance();
        oneDayLater.setTime(expirationDate);
        oneDayLater.add(Calendar.DATE, 1);

        // Zero or negative balances never trigger a notification.
        if (Integer.parseInt(points) <= 0)
            return;

        if (!(sevenDaysEarlier.getTime().compareTo(currentDate) <= 0 && oneDayLater.getTime().compareTo(currentDate) >= 0))
            return;

        String pointString = String.format("%s %s", points, "points today before they expire");

        // Exactly 1 point switches to singular wording; every other positive count uses the
        // plural.
        if (Integer.parseInt(points) == 1) {
            pointString = String.format("%s %s", points, "point today before it expires");
        }

        String message = String.format(getString(R.string.push_notification_point_expiration_text), pointString);
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.app_name), message, intent, 5);
    }

    /**
     * Returns "" when there is no identity block or it has no first_name. The caller then formats
     * an empty name into the text.
     */
    private String getFirstNameFromRemoteMessage(RemoteMessage remoteMessage) {
        final String firstName;
        final String identityData = remoteMessage.getData().get("identity");
        if (identityData != null) {
            Gson gson = new Gson();
            JsonObject identity = gson.fromJson(identityData, JsonObject.class);
            JsonElement firstNameElem = identity.get("first_name");
            if (firstNameElem != null) {
                firstName = firstNameElem.getAsString();
            } else {
                firstName = "";
            }
        } else {
            firstName = "";
        }
        return firstName;
    }

    private String getPointsFromRemoteMessage(RemoteMessage remoteMessage) {
        return remoteMessage.getData().get("points");
    }

    /**
     * Schedules the update to happen sometime between 2 and 5 minutes from now
     *
     * @param updateIdentity If you are updating the AB tests, you may also want to update identity
     * @param reason         For logging why we are running this
     */
    public void scheduleSettingsUpdate(boolean updateIdentity, String reason) {
        // nextInt(180000) yields 0 to 179999, and adding 120000 gives 120000 to 299999 ms. For
        // example, a draw of 60000 gives 180000 ms, logged as 3.0 minutes.
        int delayMS = (new Random().nextInt(3 * 60 * 1000)) + (2 * 60 * 1000);

        DILog.d(TAG, "Updating settings in " + ((double) delayMS / 60.0 / 1000.0) + " minutes.");

        // The delayed task lives only in this process's main-thread queue. If the process dies
        // before the delay ends, that update is lost.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Used to update the AB tests
            if (updateIdentity) {
                // When requested, the AB-test user property is updated before the settings worker
                // is started with the same reason string.
                Smore.getInstance().updateABTestsUserProperty(true, reason);
            }

            SettingsUpdateWorker.Factory.runOnDemandSettingsUpdateWorker(reason);
        }, delayMS);
    }


    @Override
    public void onNewToken(String s) {
        // Bypasses updateToken's cache check, so a rotated token always replaces sToken and is
        // sent again.
        super.onNewToken(s);

        haveNewToken(s);
    }

    private void handleNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        final String message = data.get("message");
        final String title = data.get("title");
        final String url = data.get("url");

        final String minAppVersion = data.get("min_version");
        final String maxAppVersion = data.get("max_version");

        final String addToFeed = data.get("feed");

        final String id = data.get("id");

        // Version gating: a non-empty min_version newer than the app, or a non-empty max_version
        // older than the app, drops the message. An app exactly at max_version still shows it.
        if (!Helper.isNullOrEmpty(minAppVersion) && !VersionHelper.isVersionGreaterEqualThan(minAppVersion)) {
            return; //Do not show notification if min version is not met
        }

        if (!Helper.isNullOrEmpty(maxAppVersion) && VersionHelper.isVersionGreaterThan(maxAppVersion)) {
            return; //Do not show notification if max version is exceeded
        }

        // The analytics event is sent only for messages that pass the version gates and carry a
        // non-empty id.
        if (!Helper.isNullOrEmpty(id)) {
            FirebaseEvents.sendEventNotification(id);
        }

        // make a default URL in case one is not specified
        String actualURL = url;
        if (Helper.isNullOrEmpty(url)) {
            actualURL = Smore.getInstance().getString(R.string.data_scheme) + "://home";
        }

        // make a default title in case one is not specified

        String actualTitle = title;
        if (Helper.isNullOrEmpty(actualTitle)) {
            actualTitle = getString(R.string.app_name);
        }

        // The message body may be null. Only the URL and title get defaults.
        Notifications.showNotification(R.drawable.ic_stat_app_icon, actualTitle, message, new Intent(Intent.ACTION_VIEW, Uri.parse(actualURL)), 2);

        // Added to the feed only when "feed" is exactly "yes", using the resolved title and URL
        // rather than the raw fields.
        if (!Helper.isNullOrEmpty(addToFeed) && addToFeed.equals("yes")) {
            Smore.getInstance().getNotifications().addMessage(actualTitle, message, new Date(), actualURL);
        }
    }

    /**
     * A resume stops a snooze only if one is running. A pause is ignored while already snoozed, so
     * the first pause's value stays in force. Otherwise the "lockscreen_pause" value is handed to
     * Snooze, and a pause without that value does nothing.
     */
    private void handleSnooze(boolean shouldSnooze, RemoteMessage remoteMessage) {
        if (!shouldSnooze) {
            // on a resume message, stop any running snooze
            if (Snooze.getInstance().isSnoozed()) {
                Snooze.getInstance().stopSnooze(false);
            }
        } else {
            // if we are already snoozed, there is nothing to do
            if (Snooze.getInstance().isSnoozed()) {
                return;
            }
            String snoozeInfo = (String) remoteMessage.getData().get("lockscreen_pause");
            if (snoozeInfo != null) {
                Snooze.getInstance().startSnoozeUntilButDoNotTellServer(snoozeInfo);
            }
        }
    }

}
