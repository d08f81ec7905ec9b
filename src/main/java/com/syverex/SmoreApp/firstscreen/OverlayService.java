/*
 * Runs in the background to turn system broadcasts into calls on overridable methods and on bound
 * listeners. onCreate registers mReceiver for screen on and off, user present, package replaced
 * and power connected or disconnected, and onDestroy unregisters it and drops the listeners. Each
 * action goes to its own method. Screen on and off fan out to every OverlayActionListener that a
 * bound client added through OverlayBinder. Power changes and checkChargingStatus keep the
 * isCharging LiveData current for observers.
 */
package com.syverex.SmoreApp.firstscreen;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.lifecycle.MutableLiveData;

import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.IntentHelperKt;
import com.syverex.SmoreApp.helpers.PermissionManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the lockscreen service: listens to screen, unlock, package and power broadcasts while it
 * runs, hands them to the subclass and to the bound activities (action listeners), and keeps the
 * charging state.
 */
public abstract class OverlayService extends Service {
    private static final String TAG = "OverlayService";

    /**
     * Told by the service about the screen going on and off.
     */
    public interface OverlayActionListener {
        void onScreenOn();

        void onScreenOff();
    }

    /**
     * onBind returns this binder, so a client bound in the same process can call getService to
     * reach this instance, for example to add a listener.
     */
    public class OverlayBinder extends Binder {
        public OverlayService getService() {
            return OverlayService.this;
        }
    }

    /** Charging state, for the activities that switch to the charging screen. */
    public final MutableLiveData<Boolean> isCharging = new MutableLiveData<>(false);

    private final IBinder mBinder = new OverlayBinder();
    /**
     * A copy-on-write list lets a listener add or remove itself during a callback without a
     * ConcurrentModificationException. The running loop keeps its snapshot, so the change takes
     * effect from the next broadcast.
     */
    private final List<OverlayActionListener> mActionListeners = new CopyOnWriteArrayList<>();
    /**
     * The two flags are set apart and only combined in isEnabled, so clearing the suspension does
     * not turn on a service that setEnabled(false) turned off.
     */
    private boolean mEnabled = false;
    private boolean mAppSuspended = false;

    /**
     * Actions other than the six in the filter fall through every branch and are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            DILog.d(TAG, "onReceive " + action);
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                onUserPresent();
            } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
                onPackageReplaced();
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                onPowerConnected();
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                onPowerDisconnected();
            }
        }
    };

    /**
     * Starts the lockscreen service, in the foreground where the system asks for it, once the user
     * has the overlay permission and is onboarded.
     */
    public static void startOverlayService(Context context) {
        AppUser appUser = Smore.getInstance().getAppUser();
        // Returns without starting anything unless the overlay permission is granted, a user
        // exists and onboarding has ended.
        if (!PermissionManager.hasOverlayPermission() || appUser == null || appUser.isOnBoardingInProgress()) {
            return;
        }
        // The application context keeps the intent from holding the calling activity. The service
        // started is the concrete subclass.
        Intent intent = new Intent(context.getApplicationContext(), FirstScreenOverlayService.class);
        // From Android O, a background start needs startForegroundService. The started service
        // must then call startForeground soon, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        // Screen on and off broadcasts reach only receivers registered at runtime like this one,
        // not receivers declared in the manifest.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        IntentHelperKt.registerReceiverNotExported(this, mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // This must pair with the registration in onCreate, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
        mActionListeners.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The base Service returns false here, so onRebind is not called when a client binds
        // again.
        return super.onUnbind(intent);
    }

    public PowerManager getPowerManager() {
        return (PowerManager) getSystemService(Context.POWER_SERVICE);
    }

    public KeyguardManager getKeyguardManager() {
        return (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        // For example, enabled true and suspended true gives false.
        return mEnabled && !mAppSuspended;
    }

    public void setAppSuspended(boolean suspended) {
        mAppSuspended = suspended;
    }

    public List<OverlayActionListener> getActionListeners() {
        return mActionListeners;
    }

    public void addActionListener(OverlayActionListener listener) {
        // Skipping a listener that is already present (by equals) means each one is called once
        // per broadcast, however often it is added.
        if (!mActionListeners.contains(listener)) {
            mActionListeners.add(listener);
        }
    }

    public void removeActionListener(OverlayActionListener listener) {
        mActionListeners.remove(listener);
    }

    /** Reads the sticky battery broadcast into isCharging. */
    public void checkChargingStatus() {
        Intent battery = IntentHelperKt.registerReceiverNotExported(this, null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // With no battery intent, status becomes -1, and -1 counts as not charging.
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Both charging and full count as charging. Discharging, not charging and unknown give
        // false.
        isCharging.setValue(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
    }

    public boolean isCharging() {
        // Compares with Boolean.TRUE, so a null LiveData value reads as false rather than throwing
        // on unboxing.
        return Boolean.TRUE.equals(isCharging.getValue());
    }

    public void onScreenOn() {
        for (OverlayActionListener listener : mActionListeners) {
            listener.onScreenOn();
        }
    }

    public void onScreenOff() {
        for (OverlayActionListener listener : mActionListeners) {
            listener.onScreenOff();
        }
    }

    /**
     * Empty hooks that a subclass may override. The base class does nothing on unlock or on an app
     * update.
     */
    protected void onUserPresent() {
    }

    protected void onPackageReplaced() {
    }

    protected void onPowerConnected() {
        // Sets true without reading the battery status. A later checkChargingStatus call may
        // replace the value with the real status.
        isCharging.setValue(true);
    }

    protected void onPowerDisconnected() {
        isCharging.setValue(false);
    }
}
