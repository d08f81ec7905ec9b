/*
 * Long-running foreground service that decides when the lockscreen overlay activity,
 * LockscreenWChargeActivity, is launched. It first runs in the foreground with a blank
 * notification, then swaps in the permanent one. It also arms a repeating alarm aimed at
 * FirstScreenAlarmReceiver and registers a receiver for package installs. Overridden screen-on,
 * screen-off, unlock, power and package-replaced callbacks drive the launches. Each launch is
 * gated by overlay permission, an app user, snooze, remote-config flags and Preventer checks.
 * Registered action listeners stand for the overlay activity, and ad intents that arrive while the
 * keyguard is locked are held until the user unlocks.
 */
package com.syverex.SmoreApp.firstscreen;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper;
import com.syverex.SmoreApp.data.settings.Settings;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.IntentHelperKt;
import com.syverex.SmoreApp.helpers.InteractiveChecker;
import com.syverex.SmoreApp.helpers.Notifications;
import com.syverex.SmoreApp.helpers.PermissionManager;
import com.syverex.SmoreApp.helpers.Snooze;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.recommendations.AppInstallReceiver;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class FirstScreenOverlayService extends OverlayService {
    /**
     * Set on the alarm intent built in updateFsoActivityStartAlarm; FirstScreenAlarmReceiver
     * copies this action onto the service intent.
     */
    public static final String ACTION_ALARM_FSO_ACTIVITY_START = FirstScreenOverlayService.class.getName() + ".ALARM_START";
    private static final String TAG = FirstScreenOverlayService.class.getSimpleName();

    /**
     * Cached screen state. It is set in onCreate from InteractiveChecker, flipped in onScreenOn
     * and onScreenOff, and read by onPackageReplaced.
     */
    private boolean isScreenOn = false;
    private final AppInstallReceiver appInstallReceiver = new AppInstallReceiver();

    public AdRequestProfile mAdRequestProfile;
    /**
     * Preventer consulted by onActivityVisible. snooze(true) stops it and sets it to null;
     * snooze(false) recreates it.
     */
    private Preventer mPreventer;
    /**
     * True while onActivityVisible found no listener to show; onActivityAvailable consumes it
     * once.
     */
    private boolean mWaitAvailable;
    /**
     * Ad intent and its options held while the keyguard is locked; onUserPresent launches them and
     * then clears both fields.
     */
    private Intent mDelayedIntent;
    private Bundle mDelayedIntentOptions;
    /**
     * Second Preventer, used only by startPreventer and onScreenOn. The preventerStarted flag
     * keeps repeated calls from starting it again.
     */
    private Preventer preventer = null;
    private AtomicBoolean preventerStarted = new AtomicBoolean(false);

    /**
     * Set when mPreventer blocked onActivityVisible, so that onCallEnded knows to try again.
     */
    private boolean mWasPrevented = false;

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public DisplayManager getDisplayManager() {
        return (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
    }

    //check if screen is active or not, according to device settings
    public boolean isScreenOn() {
        // Uses isInteractive from KITKAT_WATCH (API 20) on; older releases fall back to the
        // deprecated isScreenOn.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            return getPowerManager().isInteractive();
        } else {
            return getPowerManager().isScreenOn();
        }
    }

    public boolean fsoHasAppUser() {
        // Returns false when either the application instance or its app user is missing. onCreate
        // uses it for setEnabled, and onScreenOn and onScreenOff use it as a gate.
        return Smore.getInstance() != null && Smore.getInstance().getAppUser() != null;
    }

    /**
     * Listener contract for this service, adding onRefresh to the base overlay callbacks.
     */
    public interface OverlayActionListener extends OverlayService.OverlayActionListener {
        void onRefresh();
    }

    public void cancelAdForTesting() {

    }

    @Override
    public void onCreate() {
        // startForeground is called before super.onCreate and any other setup, to meet the
        // platform deadline for services started through startForegroundService.
        // startForegroundWithNotification later replaces the notification, using the same id.
        Trace myTrace = FirebasePerformance.startTrace("FSOService.onCreate");
        Timber.d("onCreate: %s", this);
        DILog.d(TAG, "onCreate");
        startForegroundWithBlankNotification();
        super.onCreate();
        //start foreground with blank notification, then update once we have identity
        isScreenOn = InteractiveChecker.isInteractive(getPowerManager());
        DILog.d(TAG, "onCreate isScreenOn=" + isScreenOn);
        // mPreventer is started only with phone-state permission; without it the object exists but
        // never runs.
        mPreventer = new Preventer();
        if (PermissionManager.hasReadPhoneStatePermission()) {
            mPreventer.start();
        }

        // With no app user the service is disabled, and launchFSOActivity checks isEnabled before
        // launching.
        setEnabled(fsoHasAppUser());
        preventer = new Preventer();
        startPreventer();
        // Re-arms the restart alarm each time the service is created.
        updateFsoActivityStartAlarm();
        startForegroundWithNotification();
        checkChargingStatus();
        // This receiver is unregistered in onDestroy.
        registerAppInstalls();

        myTrace.stop();
    }

    private void registerAppInstalls() {
        // Package installs arrive as ACTION_PACKAGE_ADDED with a package: data URI, so the filter
        // needs the "package" scheme or no broadcast matches.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        IntentHelperKt.registerReceiverNotExported(this, appInstallReceiver, filter);
    }

    public boolean isAdRequestInProgress() {
        return false;
    }

    public void onSwipe() {
        Settings.FirstQueueOpportunity qO = Smore.getInstance().getSettings().getFirstQueueOpportunity();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is only logged.
        DILog.d(TAG, "onStartCommand " + intent + " " + flags + " " + startId);
        return START_STICKY;
    }

    @SuppressLint("WrongConstant")
    private void startForegroundWithNotification() {
        // From S on, starting in the foreground can throw
        // ForegroundServiceStartNotAllowedException; it is logged and the service keeps running. Q
        // through R pass the special-use type, O through P pass none, and below O startForeground
        // is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                DILog.d(TAG, "startForegroundWithNotification");
                startForeground(7, Smore.getInstance().getNotifications().getPermanentSmoreNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } catch (ForegroundServiceStartNotAllowedException e) {
                DILog.d(TAG, "ForegroundServiceStartNotAllowedException");
            }
        } else {
            DILog.d(TAG, "startForegroundWithNotification");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(7, Smore.getInstance().getNotifications().getPermanentSmoreNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(7, Smore.getInstance().getNotifications().getPermanentSmoreNotification());
            }
        }
    }

    @SuppressLint({"WrongConstant", "InlinedApi"})
    private void startForegroundWithBlankNotification() {
        // Same API branching as startForegroundWithNotification, but with a blank notification.
        // Both use id 7, so the later permanent notification replaces this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                DILog.d(TAG, "startForegroundWithNotification");
                startForeground(7, Notifications.generateBlankPermanentNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } catch (ForegroundServiceStartNotAllowedException e) {
                DILog.d(TAG, "ForegroundServiceStartNotAllowedException");
            }
        } else {
            DILog.d(TAG, "startForegroundWithBlankNotification");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(7, Notifications.generateBlankPermanentNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(7, Notifications.generateBlankPermanentNotification());
            }
        }
    }

    private void startPreventer() {
        // The flag check lets onScreenOn call this on every screen-on. Without permission the flag
        // stays false, so a later call tries again.
        if (preventerStarted.get()) {
            return;
        }
        //only if we have permission to read phone state
        if (PermissionManager.hasReadPhoneStatePermission()) {
            preventerStarted.set(true);
            preventer.start();
        }
    }

    @Override
    public void onDestroy() {
        DILog.d(TAG, "onDestroy");
        // The null check covers the case where snooze(true) has already stopped mPreventer and set
        // it to null.
        if (mPreventer != null) {
            mPreventer.stop();
        }

        if (appInstallReceiver != null) {
            unregisterReceiver(appInstallReceiver);
        }

        super.onDestroy();
    }


    @Override
    protected void onUserPresent() {
        // The event is recorded on every unlock, whether or not an ad intent is waiting.
        Smore.getLifecycle().addEventScreenUnlocked();

        // A held ad intent is launched 100 ms later on the main looper. The fields are cleared at
        // once, so a second unlock cannot launch it again; the final locals keep the values for
        // the delayed Runnable.
        if (mDelayedIntent != null) {
            DILog.d(TAG, "onUserPresent mDelayedIntent = " + mDelayedIntent);
            final Intent intent = mDelayedIntent;
            final Bundle options = mDelayedIntentOptions;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Smore.getInstance().startExternalActivity(intent, options);
                }
            }, 100);

            mDelayedIntent = null;
            mDelayedIntentOptions = null;
        }
    }

    @Override
    public void onScreenOn() {
        // Each screen-on starts a new lifecycle cycle before any event is logged into it.
        isScreenOn = true;
        Smore.getLifecycle().startNewCycle();
        Smore.getLifecycle().addEventScreenOn();
        // The first gate is overlay permission and an app user. The launch then also needs the
        // preventer to allow it, a manufacturer on the isSpecialDevice list, no snooze, the
        // lockscreen not disabled, and no conflicting installed apps.
        boolean validFsoToShow = PermissionManager.hasOverlayPermission() && fsoHasAppUser();
        if (validFsoToShow) {
            startPreventer();
            boolean isPrevented = preventer.onScreenOn();

            //for now, only show if special device
            if (isSpecialDevice() && !isPrevented && !Snooze.getInstance().isSnoozed() && !isLockscreenDisabled() && !FirebaseRemoteConfigHelper.Companion.isConflictingWithInstalledApps()) {
                Intent intent = getFSOIntent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                getApplicationContext().startActivity(intent);
            }
        }

        // These run whether or not the overlay was launched: a notification refresh, the
        // onActivityVisible bookkeeping, and finally the base-class handling.
        Smore.getInstance().getNotifications().updatePermanentNotificationIfNecessary();
        onActivityVisible();
        super.onScreenOn();
    }

    private boolean isLockscreenDisabled() {
        // Remote config disables the lockscreen only while the device is not charging. For
        // example, flag true while charging gives false, so the overlay may still show.
        return FirebaseRemoteConfigHelper.Companion.isLockscreenDisabled() && !isCharging();
    }


    public void onActivityVisible() {
        // Reset first, so that onCallEnded retries only after a fresh prevention.
        mWasPrevented = false;
        // Checks run in priority order, and only the first matching reason is reported: snooze,
        // app conflict, lockscreen disabled, then missing overlay permission. Only when none
        // applies are unsnooze and the preventer checked, after which the method either logs an
        // open start or waits for a listener.
        if (Snooze.getInstance().isSnoozed()) {
            FirebaseEvents.sendEventSnooze("screen");
        } else if (FirebaseRemoteConfigHelper.Companion.isConflictingWithInstalledApps()) {
            FirebaseEvents.sendEvent("app_conflict");
        } else if (isLockscreenDisabled()) {
            FirebaseEvents.sendEvent("lockscreen_disabled");
        } else if (!Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            FirebaseEvents.sendEventSnooze("overlay");
        } else {
            Snooze.getInstance().checkUnsnooze();
            // A true result from mPreventer.onScreenOn means showing is blocked; its reason is
            // logged and mWasPrevented is set so that onCallEnded retries.
            if (null != mPreventer && mPreventer.onScreenOn()) {
                mWasPrevented = true;
                if (mPreventer != null) {
                    Smore.getLifecycle().addEventPrevented(mPreventer.getReason());
                }
            } else if (checkActivity()) {
                // The open-start event is skipped while the overlay's menu is open.
                if (getFsoActivity() == null || !getFsoActivity().isMenuOpen()) {
                    FirebaseEvents.sendEventLockscreenOpenStart();
                }
            } else {
                waitForAvailableActivity();
            }
        }

    }

    public void onActivityAvailable() {
        // Acts only if onActivityVisible had deferred. The flag is cleared before re-running, so
        // later calls do nothing until onActivityVisible defers again.
        if (mWaitAvailable) {
            Smore.getLifecycle().addEventGotActivity();
            mWaitAvailable = false;
            onActivityVisible();
        }
    }

    private void waitForAvailableActivity() {
        mWaitAvailable = true;
    }

    @Override
    public void onScreenOff() {
        // When snoozed or lacking overlay permission, an existing overlay activity is moved to the
        // back rather than relaunched. Otherwise the method needs an empty checkFsoPrevention
        // result, an app user and a closed menu. It then blanks any existing overlay and starts
        // the overlay activity while the screen is off.
        super.onScreenOff();
        isScreenOn = false;
        Smore.getLifecycle().addEventScreenOff();
        if (Snooze.getInstance().isSnoozed() || !Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            FirstScreenOverlayActivity fsoActivity = getFsoActivity();
            if (null != fsoActivity) {
                fsoActivity.moveToBack(true);
            }
        } else {
            String prevention = Smore.getInstance().checkFsoPrevention();
            if (!prevention.isEmpty()) {
                return;
            } else if (!fsoHasAppUser()) {
                return;
            } else {
                FirstScreenOverlayActivity fsoActivity = getFsoActivity();
                if (null != fsoActivity) {
                    if (fsoActivity.isMenuOpen()) {
                        return;
                    }
                    fsoActivity.showScreen(FirstScreenOverlayActivity.Screen.Blank);
                }
                Intent i = getFSOIntent();
                i.setAction(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

                // The blanking above has already happened even when these remote-config checks
                // skip the launch.
                if (!isLockscreenDisabled() && !FirebaseRemoteConfigHelper.Companion.isConflictingWithInstalledApps())
                    getApplicationContext().startActivity(i);
            }
        }
    }


    @Override
    protected void onPackageReplaced() {
        super.onPackageReplaced();
        // After the app is updated, the overlay is relaunched with ACTION_MY_PACKAGE_REPLACED, but
        // only while the screen is off.
        if (!isScreenOn) {
            launchFSOActivity(getApplicationContext(), Intent.ACTION_MY_PACKAGE_REPLACED);
        }
    }


    private void updateFsoActivityStartAlarm() {
        // The same request code and intent give the same PendingIntent on every call, so cancel
        // removes the alarm set by an earlier onCreate. From S on, FLAG_IMMUTABLE is required when
        // creating a PendingIntent.
        Intent i = new Intent(this, FirstScreenAlarmReceiver.class);
        i.setAction(ACTION_ALARM_FSO_ACTIVITY_START);

        PendingIntent pi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager aMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        aMgr.cancel(pi);

        final long interval = 15 * 60 * 1000; // 15 minutes

        // Elapsed-realtime wakeup alarm that first fires about 15 minutes from now and then
        // repeats. Because it is inexact, the system may batch or shift the deliveries.
        long now = SystemClock.elapsedRealtime();
        aMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, now + interval, interval,
                pi);
    }

    public void launchFSOActivity(Context ctx, String onUserAction) {
        String action = onUserAction;
        DILog.d(TAG, "launchFSOActivity: enabled=" + isEnabled());
        // A user with an identity is required. After that, the launch happens only when the
        // service is enabled and checkFsoPrevention returns an empty string; a non-empty string is
        // logged as the prevented reason.
        if (Smore.getInstance().getAppUser() == null ||
                Smore.getInstance().getAppUser().getIdentity() == null) {
            Log.d(TAG, "launchFSOActivity: no app user or identity :(");
            return;
        }

        if (isEnabled()) {
            String prevention = Smore.getInstance().checkFsoPrevention();
            if (!prevention.isEmpty()) {
                Log.d(TAG, "Not showing FSO due to " + prevention);
                Smore.getLifecycle().addEventPrevented(prevention);
                return;
            }

            Intent intent = new Intent();
            intent.setAction(action);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because ctx may be an application context rather than an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

            // The explicit component uses the app's package and the LockscreenWChargeActivity
            // class name taken from getFSOIntent.
            intent.setComponent(new ComponentName(ctx.getApplicationContext().getPackageName(),
                    getFSOIntent().getComponent().getClassName()));

            ctx.startActivity(intent);
        }
    }

    private void reopenActivityOnPowerChange(boolean isCharging) {
        // Does nothing unless charging mode is enabled. With the screen off it always launches;
        // with the screen on it launches only when isCharging is true, which is the only value
        // onPowerConnected passes.
        if (!Util.isChargingModeEnabled()) {
            return;
        }

        if (!isScreenOn()) {
            launchFSOActivity(Smore.getInstance());
        } else if (isCharging) {
            launchFSOActivity(Smore.getInstance());
        }
    }

    @Override
    protected void onPowerConnected() {
        super.onPowerConnected();
        reopenActivityOnPowerChange(true);
    }

    @Override
    protected void onPowerDisconnected() {
        FirstScreenOverlayActivity fsoActivity = getFsoActivity();
        if (null != fsoActivity) {
            fsoActivity.isActive();
        }
        super.onPowerDisconnected();
    }


    private Intent getFSOIntent() {
        // The overlay is always LockscreenWChargeActivity; launchFSOActivity uses only its class
        // name.
        return new Intent(getApplicationContext(), LockscreenWChargeActivity.class);
    }

    public void launchFSOActivity(Context ctx) {
        launchFSOActivity(ctx, Intent.ACTION_MAIN);
    }

    public void launchExternalAdActivity(Intent intent, Bundle options) {
        // A null intent is ignored. While the keyguard is locked the intent is stored for
        // onUserPresent, and a later locked call overwrites the one already stored.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getKeyguardManager() != null && getKeyguardManager().isKeyguardLocked()) {
                mDelayedIntent = intent;
                mDelayedIntentOptions = options;
            } else {
                Smore.getInstance().startExternalActivity(intent, options);
            }
        }
    }

    public boolean checkActivity() {
        // True when at least one action listener is registered with the base service.
        return !super.getActionListeners().isEmpty();
    }

    public FirstScreenOverlayActivity getFsoActivity() {
        // Returns the first listener that is a LockscreenWChargeActivity, or null; the isEmpty
        // check only skips the loop.
        if (!super.getActionListeners().isEmpty()) {
            for (OverlayService.OverlayActionListener ola : super.getActionListeners()) {
                if (ola instanceof LockscreenWChargeActivity) {
                    return (LockscreenWChargeActivity) ola;
                }
            }
        }

        return null;
    }

    public void onCallEnded() {
        // Retries showing only if the last onActivityVisible was blocked by mPreventer.
        if (mWasPrevented) {
            onActivityVisible();
        }
    }

    public void snooze(boolean isSnoozeOn) {
        // Snoozing stops mPreventer and drops it. Unsnoozing creates a new one only if none
        // exists, and starts it only with phone-state permission. The separate preventer used by
        // onScreenOn is left untouched.
        if (isSnoozeOn) {
            // Turn off preventer
            if (null != mPreventer) {
                mPreventer.stop();
                mPreventer = null;
            }
        } else {
            // Turn on preventer
            if (null == mPreventer) {
                mPreventer = new Preventer();
                if (PermissionManager.hasReadPhoneStatePermission()) {
                    mPreventer.start();
                }
            }
        }
    }

    public boolean isSpecialDevice() {
        // Case-insensitive exact match of Build.MANUFACTURER against a fixed list.
        final List<String> specialDevices = Arrays.asList("samsung", "motorola");
        String deviceManufacturer = Build.MANUFACTURER;
        for (String s : specialDevices) {
            if (s.equalsIgnoreCase(deviceManufacturer)) return true;
        }

        return false;
    }
}
