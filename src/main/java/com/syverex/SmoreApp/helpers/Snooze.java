package com.syverex.SmoreApp.helpers;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.api.SnoozeApi;
import com.syverex.SmoreApp.data.model.Identity;

import java.util.Calendar;
import java.util.Date;

import okhttp3.Response;

/**
 * Pausing the lockscreen ("snooze"): until a time, kept in the Smore preferences and told to the
 * server (POST/DELETE /identity/{uuid}/lock-screen-pause). The permanent notification offers a
 * "pause until tomorrow" button; its link opens the app's snooze dialog, which starts the pause.
 */
public class Snooze {
    private static final String TAG = "Snooze";
    private static final String PREF_SNOOZE_UNTIL = "snoozeUntil";
    private static final String PREF_SNOOZE_HIDDEN_DAY = "snoozeHiddenDay";
    /** The link of the notification button and of the dialog it opens. */
    public static final String LINK_UNTIL_TOMORROW = "tomorrow";
    private static final int MORNING_HOUR = 6;

    private static Snooze instance;

    private final MutableLiveData<Boolean> liveData = new MutableLiveData<>();

    public static synchronized Snooze getInstance() {
        if (instance == null) {
            instance = new Snooze();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return Smore.getInstance().getSharedPreferencesSmore();
    }

    /** Tells whether the pause started or stopped. */
    public LiveData<Boolean> getLiveData() {
        return liveData;
    }

    public boolean isSnoozed() {
        return prefs().getLong(PREF_SNOOZE_UNTIL, 0) > System.currentTimeMillis();
    }

    private void setSnoozedUntil(long until) {
        prefs().edit().putLong(PREF_SNOOZE_UNTIL, until).apply();
        liveData.postValue(until > System.currentTimeMillis());
        Smore.getInstance().getNotifications().updatePermanentNotification();
    }

    public void stopSnooze(boolean tellServer) {
        setSnoozedUntil(0);
        Identity identity = Smore.getInstance().getUserIdentity();
        if (tellServer && identity != null) {
            Smore.getInstance().getRestClient().getSnoozeApi().resumeLockscreen(identity.getUuid()).enqueue(new RestCallback<Void>() {
                @Override
                public void success(Void unused, Response response) {
                }

                @Override
                public void failure(RestError restError) {
                    DILog.e(TAG, "resume: " + restError);
                }
            });
        }
    }

    /**
     * A pause the server started (push "lockscreen_pause"): its end, as a date (ISO UTC or HTTP
     * date) or a number of hours from now.
     */
    public void startSnoozeUntilButDoNotTellServer(String info) {
        Date end = DateHelper.dateStringToDate(info);
        if (end == null) {
            try {
                end = new Date(System.currentTimeMillis() + Integer.parseInt(info.trim()) * 3600_000L);
            } catch (NumberFormatException e) {
                DILog.e(TAG, "lockscreen_pause not understood: " + info);
                return;
            }
        }
        setSnoozedUntil(end.getTime());
    }

    /** Ends a pause whose time is up, and asks the server whether the pause still runs. */
    public void checkUnsnooze() {
        long until = prefs().getLong(PREF_SNOOZE_UNTIL, 0);
        if (until != 0 && until <= System.currentTimeMillis()) {
            setSnoozedUntil(0);
            return;
        }
        Identity identity = Smore.getInstance().getUserIdentity();
        if (until == 0 || identity == null) {
            return;
        }
        Smore.getInstance().getRestClient().getSnoozeApi().getPaused(identity.getUuid()).enqueue(new RestCallback<SnoozeApi.SnoozeResponseData>() {
            @Override
            public void success(SnoozeApi.SnoozeResponseData data, Response response) {
                if (data == null || data.lock_screen_pause == null || data.lock_screen_pause.end_dt == null) {
                    setSnoozedUntil(0);
                } else {
                    setSnoozedUntil(data.lock_screen_pause.end_dt.getTime());
                }
            }

            @Override
            public void failure(RestError restError) {
                DILog.e(TAG, "checkUnsnooze: " + restError);
            }
        });
    }

    /** Whether the notification offers the pause today: not paused, and not declined today. */
    public boolean wantToShowSnoozeToday() {
        return !isSnoozed() && prefs().getInt(PREF_SNOOZE_HIDDEN_DAY, -1) != dayOfYear();
    }

    private static int dayOfYear() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }

    /** Adds the pause button to the permanent notification when it is wanted; returns whether it did. */
    public boolean addNotificationButtons(@NonNull NotificationCompat.Builder builder) {
        if (!wantToShowSnoozeToday()) {
            return false;
        }
        Intent intent = new Intent(Smore.getInstance(), Notifications.SnoozeNotificationReceiver.class);
        intent.putExtra("link", LINK_UNTIL_TOMORROW);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Smore.getInstance(), 2, intent, flags);
        builder.addAction(R.drawable.ic_arrow_forward_24dp, Smore.getInstance().getString(R.string.snooze_title), pendingIntent);
        return true;
    }

    /** A notification button was pressed: the app opens its snooze dialog for the button's link. */
    public void handleButton(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://snooze"));
        intent.setPackage(Smore.getInstance().getPackageName());
        intent.putExtra("link", link);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Smore.getInstance().startActivity(intent);
    }

    /**
     * The snooze dialog's answer: ok pauses the lockscreen until the morning and tells the server;
     * without "remind me", the pause is not offered again today.
     */
    public void handleDialog(boolean ok, String coupon, boolean remindChecked) {
        if (!remindChecked) {
            prefs().edit().putInt(PREF_SNOOZE_HIDDEN_DAY, dayOfYear()).apply();
        }
        if (!ok) {
            Smore.getInstance().getNotifications().updatePermanentNotification();
            return;
        }
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.set(Calendar.HOUR_OF_DAY, MORNING_HOUR);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        long until = end.getTimeInMillis();
        setSnoozedUntil(until);

        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return;
        }
        int hours = (int) Math.max(1, Math.ceil((until - System.currentTimeMillis()) / 3600_000.0));
        Smore.getInstance().getRestClient().getSnoozeApi().pauseLockscreen(identity.getUuid(), new SnoozeApi.Period(hours)).enqueue(new RestCallback<SnoozeApi.SnoozeResponse>() {
            @Override
            public void success(SnoozeApi.SnoozeResponse response, Response raw) {
                if (response != null && response.data != null && response.data.lock_screen_pause != null
                        && response.data.lock_screen_pause.end_dt != null) {
                    setSnoozedUntil(response.data.lock_screen_pause.end_dt.getTime());
                }
            }

            @Override
            public void failure(RestError restError) {
                DILog.e(TAG, "pause: " + restError);
            }
        });
    }
}
