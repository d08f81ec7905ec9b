/*
 * Builds and posts Android notifications on two channels and keeps an in-app list of message
 * records that is stored as JSON in the app's shared preferences. Static helpers create the
 * channels, the pending intents and the builders. The permanent notification shows points and
 * weather, or a prompt to grant the overlay permission, and records which of these it showed.
 * updatePermanentNotificationIfNecessary compares those records with current state and re-posts
 * only on a change. The message list is guarded by the instance monitor: additions and removals
 * write the whole list back, and mergeWith interleaves it by date with another list.
 */
package com.syverex.SmoreApp.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.Transaction;
import com.syverex.SmoreApp.events.NotificationsUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications {

    /**
     * Notification ids passed to notify and cancel; posting again with an id replaces the
     * notification already shown under it.
     */
    public static final int FIRST_AD_IMPRESSION_NOTIFICATION = 1;
    public static final int REFERRAL_NOTIFICATION = 2;
    public static final int REFERRAL_COMPLETED_NOTIFICATION = 4;
    public static final int POINTS_EXPIRATION_NOTIFICATION = 5;
    public static final int SIMPLE_POINTS_NOTIFICATION = 6;
    /**
     * Id used by updatePermanentNotification for the permanent notification.
     */
    public static final int BACKGROUND_NOTIFICATION = 7;
    public static final int VERIFY_PHONE_NOTIFICATION = 8;
    public static final int RAFFLE_BEGAN_NOTIFICATION = 9;
    public static final int RAFFLE_ENDED_NOTIFICATION = 10;
    public static final int RAFFLE_WON_NOTIFICATION = 11;
    public static final int SURVEY_NOTIFICATION = 12;
    public static final int TAPJOY_OFFER_NOTIFICATION = 13;
    public static final int FLUENT_OFFER_NOTIFICATION = 13;
    /**
     * Appended after "<scheme>://" to form the deep link that the permanent notification opens
     * when the overlay permission is missing.
     */
    public static final String ENABLE_LOCKSCREEN_NOTIFICATION_SUBDOMAIN = "enable_lockscreen";

    /**
     * Channel ids: CHANNEL_ID is used by createNotification, CHANNEL_ID2 only by callers that pass
     * it to createNotificationOnChannel.
     */
    public static final String CHANNEL_ID2 = "surveys"; // used on a channel2 for surveys
    private static final String CHANNEL_ID = "smore";

    /**
     * Static, so it is shared by every instance; both permanent builders set it and
     * getLastSmoreNotification returns it.
     */
    private static Notification lastSmorePermanentNotification;

    // Remembers state we display, so we know if we need to update when things change.
    private boolean showingOverlayPermission;
    /**
     * Holds the result of Snooze.addNotificationButtons from the last build; it is compared with
     * wantToShowSnoozeToday to detect a change.
     */
    private boolean showingSnoozeUntilTomorrow;

    /**
     * Runs on each createNotificationOnChannel call, so both channels exist before any
     * notification is built on them. Below API 26 nothing is registered.
     */
    private static void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = Smore.getInstance().getString(R.string.app_name);
            CharSequence surveys = "Surveys"; // TODO How can this be localized?
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationChannel channel2 = new NotificationChannel(CHANNEL_ID2, surveys, importance);

            channel.setDescription("Smore notifications");
            channel2.setDescription("Available Surveys");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = Smore.getInstance().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
                notificationManager.createNotificationChannel(channel2);
            }
        }
    }

    /**
     * The PendingIntent uses request code 0 and FLAG_UPDATE_CURRENT, so notifications built here
     * whose intents match in action and data share one PendingIntent, and the latest extras
     * replace earlier ones. From API 31 a mutability flag is required, hence FLAG_IMMUTABLE. The
     * builder is returned unposted, so callers can add options before building.
     */
    public static NotificationCompat.Builder createNotificationOnChannel(@DrawableRes int drawableIcon, String title, String text, Intent resIntent, String channel_id) {
        DILog.d ("notification", "Creating notification: " + text);
        PendingIntent pend;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pend = PendingIntent.getActivity(Smore.getInstance().getApplicationContext(), 0, resIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else {
            pend = PendingIntent.getActivity(Smore.getInstance().getApplicationContext(), 0, resIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        createNotificationChannel();

        // BigTextStyle lets long text expand past one line when the notification is opened.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(Smore.getInstance(), channel_id)
                .setSmallIcon(drawableIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pend)
                .setAutoCancel(true)  // Clicking it causes it to go away
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(text));
        return mBuilder;
    }

    public static NotificationCompat.Builder createNotification(@DrawableRes int drawableIcon, String title, String text, Intent resIntent) {
        return createNotificationOnChannel(drawableIcon, title, text, resIntent, CHANNEL_ID);
    }

    /**
     * Does nothing if the notification manager is unavailable; reusing an id replaces the
     * notification already shown under it.
     */
    public static void showNotification(@DrawableRes int drawableIcon, String title, String text, Intent resIntent, int notificationId) {
        NotificationManager mNotifyMgr = (NotificationManager) Smore.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            NotificationCompat.Builder builder = createNotification(drawableIcon, title, text, resIntent);
            android.app.Notification notification = builder.build();
            mNotifyMgr.notify(notificationId, notification);
        }
    }

    public static void cancelNotification(int notificationId) {
        NotificationManager mNotifyMgr = (NotificationManager) Smore.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.cancel(notificationId);
        }
    }

    /**
     * Minimal permanent notification: the app name as both title and text, opening the scheme
     * root. It is recorded as the last one built.
     */
    public static Notification generateBlankPermanentNotification() {
        String deepLink = Smore.getInstance().getString(R.string.data_scheme) + "://";

        // First Notification - Background
        String body = Smore.getInstance().getString(R.string.app_name);
        NotificationCompat.Builder mBuilder = createNotification(R.drawable.ic_stat_app_icon, body, body,
                new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));

        // Re-posting under the same id makes no new sound, and with GROUP_ALERT_SUMMARY and no
        // summary this child notification stays silent.
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        mBuilder.setGroup(Smore.getInstance().getString(R.string.app_name));
        mBuilder.setGroupSummary(false);

        Notification n = mBuilder.build();
        lastSmorePermanentNotification = n;
        return n;
    }

    /**
     * Stored messages in insertion order, oldest first when added with current times. Access goes
     * through this instance's monitor, and the list is saved under the "notifications" preference
     * key.
     */
    private List<Transaction> mMessages = new ArrayList<>();

    /**
     * Swaps in a new empty list and saves "[]".
     */
    public synchronized void removeAll() {
        mMessages = new ArrayList<>();
        writeToSharedPreferences();
    }

    /**
     * The message is appended, the whole list is rewritten to preferences, and then an event tells
     * listeners to refresh.
     */
    public synchronized void addMessage(String title, String description, java.util.Date date, String url) {
        Transaction msg = new Transaction();
        msg.setCreatedDt(date);
        msg.setTitle(title);
        msg.setDescription(description);
        msg.setUrl(url);
        msg.setType("notification");

        mMessages.add(msg);

        writeToSharedPreferences();

        EventBus.getDefault().post(new NotificationsUpdateEvent());
    }

    /**
     * Stamps the current time and stores no url.
     */
    public void addMessage(String title, String description) {
        addMessage(title, description, new java.util.Date(), null);
    }

    /**
     * Each message becomes an object with created_dt in epoch milliseconds. A message whose fields
     * fail to serialize is logged and left out. A null url leaves the key out, which optString
     * later reads back as null. apply() writes asynchronously.
     */
    private synchronized void writeToSharedPreferences() {
        SharedPreferences.Editor editor = Smore.getInstance().getSharedPreferencesSmore().edit();

        JSONArray array = new JSONArray();

        for (Transaction msg : mMessages) {
            try {
                JSONObject json = new JSONObject();
                json.put("title", msg.getTitle());
                json.put("description", msg.getDescription());
                json.put("created_dt", msg.getCreatedDt().getTime());
                json.put("url", msg.getUrl());

                array.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        editor.putString("notifications", array.toString());
        editor.apply();

        Log.d("Notifications", "wrote: " + array.toString());
    }

    /**
     * Parses on a new thread while holding the instance lock. onDone then runs on that background
     * thread after the lock is released, not on the main thread. A missing key parses "[]" to an
     * empty list. A malformed entry stops parsing there, keeping the entries already added.
     */
    public void readFromSharedPreferences(final Runnable onDone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (Notifications.this) {
                mMessages.clear();

                String def = "[]";

                String notificationsArrayStr = Smore.getInstance().getSharedPreferencesSmore().getString("notifications", def);

                try {
                    JSONArray array = new JSONArray(notificationsArrayStr);
                    for (int i = 0; i < array.length(); i++) {
                        Transaction msg = new Transaction();
                        msg.setTitle(array.getJSONObject(i).getString("title"));
                        msg.setDescription(array.getJSONObject(i).getString("description"));
                        msg.setCreatedDt(new java.util.Date(array.getJSONObject(i).getLong("created_dt")));
                        msg.setUrl(array.getJSONObject(i).optString("url", null));
                        msg.setType("notification");

                        mMessages.add(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("Notifications","read: " + notificationsArrayStr + " (length: " + mMessages.size() + ")");
                }

                if (onDone != null) {
                    onDone.run();
                }
            }
        }).start();
    }

    /**
     * Walks mMessages from its end (newest first) alongside list, assumed newest first, and always
     * takes the later of the two heads. For example, stored dates [1, 5] and list [6, 3] give 6,
     * 5, 3, 1. The loop ends only when both sources are used up, and a new list is returned each
     * time.
     */
    public synchronized List<Transaction> mergeWith(List<Transaction> list) {

        List<Transaction> merged = new ArrayList<>();

        int mMsgIndex = 0;
        int listIndex = 0;

        while (true) {

            Transaction mMsg = mMsgIndex == mMessages.size() ? null : mMessages.get(mMessages.size() - 1 - mMsgIndex);
            Transaction msg = listIndex == list.size() ? null : list.get(listIndex);

            if (mMsg == null && msg == null) {
                break;
            }

            // after() is strict, so on equal dates the element from list comes first.
            if (msg == null || (mMsg != null && mMsg.getCreatedDt().after(msg.getCreatedDt()))) {
                merged.add(mMsg);
                mMsgIndex++;
            } else {
                merged.add(msg);
                listIndex++;
            }
        }

        return merged;
    }

    // Returns the last notification we created
    @Nullable
    public static Notification getLastSmoreNotification() {
        return lastSmorePermanentNotification;
    }

    // Builds a notification (permanent Smore notification)
    // with options to snooze.
    // Snooze buttons are only listed while not on overlay permission page
    public Notification getPermanentSmoreNotification() {
        // With the permission, the body reads, for example, "Your points: 120 | Weather: 22°".
        // Without it, the deep link points at the enable_lockscreen path and the body asks for the
        // permission. The branch taken is recorded in showingOverlayPermission.
        String deepLink = Smore.getInstance().getString(R.string.data_scheme) + "://";
        String body;

        // Text to display
        if (Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            showingOverlayPermission = false;
            body = "";

            // First line "Your points: x"
            Identity user = Smore.getInstance().getUserIdentity();
            if (user != null) {
                body = "Your points: " + user.getPointCount();
            }

            // Second text line adds "| Weather: y°"
            // only if we have weather data
            Double temp = Weather.getInstance().getTemperature();
            if (temp != null) {
                // Math.round rounds halves up, so 21.6 gives 22 and -0.5 gives 0.
                long tempRounded = Math.round(temp);
                if (!body.isEmpty()) {
                    body += " | ";
                }
                // Degrees symbol here:
                body += "Weather: " + tempRounded + "°";
            }
        }
        else {
            showingOverlayPermission = true;
            deepLink = Smore.getInstance().getString(R.string.data_scheme) + "://" + Notifications.ENABLE_LOCKSCREEN_NOTIFICATION_SUBDOMAIN;
            body = "Please enable the overlay permission!";
        }

        Intent contentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        NotificationCompat.Builder mBuilder = createNotification(R.drawable.ic_stat_app_icon,
                Smore.getInstance().getString(R.string.app_name),
                body, contentIntent);

        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        mBuilder.setGroup(Smore.getInstance().getString(R.string.app_name));
        mBuilder.setGroupSummary(false);

        // Buttons
        showingSnoozeUntilTomorrow = false;
        if (Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            showingSnoozeUntilTomorrow = Snooze.getInstance().addNotificationButtons(mBuilder);
        }
        else {
            // Request code 1 differs from the 0 used for the content intent. Both wrap the same
            // Intent, so a shared code with FLAG_UPDATE_CURRENT would have returned one
            // PendingIntent for both.
            int UKNOWN_REQUEST_CODE = 1;
            PendingIntent enablePermissionPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                enablePermissionPendingIntent = PendingIntent.getActivity(Smore.getInstance().getApplicationContext(), UKNOWN_REQUEST_CODE, contentIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            else {
                enablePermissionPendingIntent = PendingIntent.getActivity(Smore.getInstance().getApplicationContext(), UKNOWN_REQUEST_CODE, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.addAction(R.drawable.ic_arrow_forward_24dp, "Enable Permission", enablePermissionPendingIntent);
        }

        Notification n = mBuilder.build();
        lastSmorePermanentNotification = n;
        return n;
    }

    /**
     * Posts under BACKGROUND_NOTIFICATION and replaces the permanent notification. Rebuilding also
     * refreshes points and weather and the recorded display state.
     */
    public void updatePermanentNotification() {
        // Update the permanent notification
        NotificationManager mNotifyMgr = (NotificationManager) Smore.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(Notifications.BACKGROUND_NOTIFICATION, getPermanentSmoreNotification());
    }

    // Check if we need to update the permanent notification base
    // on the state of the overlay permission and the state of the snooze
    // button.
    public void updatePermanentNotificationIfNecessary() {
        // Check current state against what is displayed.
        if (Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            // Re-posts only when what is shown differs from current state, for example when
            // showingSnoozeUntilTomorrow is true but wantToShowSnoozeToday now returns false.
            // Changes in points or weather alone do not trigger a rebuild here.
            if (showingOverlayPermission) {
                // Gained overlay permission
                updatePermanentNotification();
            } else if (showingSnoozeUntilTomorrow != Snooze.getInstance().wantToShowSnoozeToday()) {
                // Snooze transitioned from available to not available or vice versa
                updatePermanentNotification();
            }
        }
        else {
            // Add button on make permanent notification to give permission
            if (!showingOverlayPermission) {
                // Lost overlay permission
                updatePermanentNotification();
            }
        }
    }

    // Broadcast receiver, used for handling Snooze button presses
    public static class SnoozeNotificationReceiver extends BroadcastReceiver {
        /**
         * The "link" extra on the button's broadcast is passed straight to Snooze.handleButton,
         * which decides the action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String buttonLink = intent.getStringExtra("link");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            DILog.d("Notifications", "button pressed: " + buttonLink);
            Snooze.getInstance().handleButton(buttonLink);
        }
    }
}
