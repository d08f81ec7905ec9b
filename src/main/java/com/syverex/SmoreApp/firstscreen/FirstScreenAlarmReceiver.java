/*
 * Handles each alarm broadcast by restarting FirstScreenOverlayService, unless the current overlay
 * activity reports a live bound service. The service intent copies the alarm's action, data and
 * extras. The way the service is started depends on the API level.
 */
package com.syverex.SmoreApp.firstscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valnevio.wake.WakeMeWorker;
import com.syverex.SmoreApp.Smore;

import timber.log.Timber;

/**
 * Receives alarms and makes sure the overlay service is running.
 */

public class FirstScreenAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = FirstScreenAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // When an overlay activity exists and isServiceConnected is true, the service is already
        // running, so no restart is attempted.
        OverlayActivity fsoActivity = Smore.getInstance().getFirstScreenActivity();
        if (fsoActivity != null && fsoActivity.isServiceConnected()) {
            Timber.d("Service still connected");
            return;
        }
        Intent serviceIntent = new Intent(context.getApplicationContext(), FirstScreenOverlayService.class);
        serviceIntent.setAction(intent.getAction());
        serviceIntent.setData(intent.getData());
        serviceIntent.putExtras(intent);
        // Below O, a plain startService is used. From O up to but not including S,
        // startForegroundService is used. From S on, WakeMeWorker is called instead of starting
        // the service here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //launch worker to start foreground service
                WakeMeWorker.Companion.sendWakeMeCall();
            } else {
                context.startForegroundService(serviceIntent);
            }
        } else {
            context.startService(serviceIntent);
        }
    }
}
