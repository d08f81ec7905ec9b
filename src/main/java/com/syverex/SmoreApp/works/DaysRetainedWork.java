/*
 * Counts the whole days since the app was first installed, maps that count to the latest retention
 * milestone reached, and reports that milestone once as an analytics event to AppsFlyer and
 * Firebase. startDaysRetainedWork schedules the worker every 24 hours under one unique name. Each
 * run reads the install time, picks a milestone through findClosestDay, and compares it with the
 * milestone saved in shared preferences so that repeats are skipped.
 */
package com.syverex.SmoreApp.works;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.Statics;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.FirebaseEvents;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DaysRetainedWork extends Worker {
    private static final String UNIQUE_NAME = "daysRetained";

    public DaysRetainedWork(@NonNull Context context,
                                  @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void startDaysRetainedWork(Context context){
        PeriodicWorkRequest daysRetainedWork = new PeriodicWorkRequest.Builder(DaysRetainedWork.class, 24, TimeUnit.HOURS)
                .build();
        // REPLACE cancels any schedule already queued under this name, so every call restarts the
        // 24-hour cycle instead of keeping the earlier one.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(UNIQUE_NAME, ExistingPeriodicWorkPolicy.REPLACE, daysRetainedWork);
    }

    /**
     * Walks the milestone array and returns the last entry not greater than current, stopping at
     * the first larger one; with entries 1, 7, 30 and current 10 it returns 7, and with current 0
     * it returns 0.
     */
    private static int findClosestDay(int current) {
        int lastVal = 0;
        for(int i = 0; i < Statics.Events.daysRetained.length; ++i) {
            int val = Statics.Events.daysRetained[i];
            if (current < val) {
                return lastVal;
            } else {
                lastVal = val;
            }
        }
        return lastVal;
    }

    private static String dateToString(Date date) {
        String pattern = "MM-dd-yyyy";
        // A fixed US locale keeps the digits and separators the same whatever the device language;
        // a new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        return simpleDateFormat.format(date);
    }

    private static Bundle mapToBundle(@NonNull Map<String, Object> params) {
        Bundle bundle = new Bundle();
        for(String key : params.keySet()) {
            // Every value is stored as a string, so a null value becomes the text "null".
            String value = String.valueOf(params.get(key));
            bundle.putString(key, value);
        }
        return bundle;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
            long installed = packageInfo.firstInstallTime;
            long nowInMillis = Calendar.getInstance().getTimeInMillis();
            long diff = nowInMillis - installed;
            // toDays truncates, so 47 hours since install counts as 1 day.
            int days = (int) TimeUnit.MILLISECONDS.toDays(diff);
            Timber.d("DaysRetainedWork: %s", days);

            int closestDaysRetained = findClosestDay(days);
            // A null event means nothing is sent on this run.
            String event = Statics.Events.daysRetainedEvent(closestDaysRetained);

            int daysRetainedValue = Smore.getInstance().getSharedPreferencesSmore().getInt("daysRetained", 0);
            // Send each retention milestone only once, and only within two days of reaching it
            if (((days - closestDaysRetained) < 2) && event != null && (daysRetainedValue == 0 || daysRetainedValue != closestDaysRetained)) {
                Map<String, Object> data = new HashMap<>();
                AppUser qcAppUser = Smore.getInstance().getAppUser();
                if (qcAppUser != null && qcAppUser.getIdentity() != null && qcAppUser.getIdentity().getOnboardDt() != null) {
                    Date onboardDt = qcAppUser.getIdentity().getOnboardDt();
                    data.put("start_date", dateToString(onboardDt));
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(packageInfo.firstInstallTime);
                Date installDate = calendar.getTime();
                data.put("install_date", dateToString(installDate));

                data.put("device_name", Build.MODEL);

                data.put("app_version", packageInfo.versionName);

                // The milestone is saved before sending, so if either send throws, this milestone
                // is still marked as done and will not be reported again.
                Smore.getInstance().getSharedPreferencesSmore().edit().putInt("daysRetained", closestDaysRetained).apply();

                Smore.getInstance().trySendingAppsFlyerEvents(event, data);
                FirebaseEvents.sendEvent(event, mapToBundle(data));
            }
        } catch (Throwable exception) {
            // Any error, including a failed package lookup, is recorded and the run reports
            // failure.
            FirebaseCrashlytics.getInstance().recordException(exception);
            return Result.failure();
        }
        return Result.success();
    }
}
