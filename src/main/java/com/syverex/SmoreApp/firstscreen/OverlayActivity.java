/*
 * Base class for full-screen activities shown over the lock screen. onCreate configures the window
 * and theme, starts OverlayService, and binds to FirstScreenOverlayService. The inner connection
 * stores the service taken from an OverlayBinder and forwards connect and disconnect events to the
 * subclass's abstract hooks. onDestroy unbinds, and isServiceConnected turns true only after the
 * binder has delivered a service. IronSource is notified on resume and pause.
 */
package com.syverex.SmoreApp.firstscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.syverex.SmoreApp.R;

public abstract class OverlayActivity extends AppCompatActivity {
    public static final String TAG = "OverlayActivity";

    private OverlayServiceConnection mServiceConnection = new OverlayServiceConnection();
    private OverlayService mOverlayService = null;
    private boolean mServiceConnected = false;


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate so the window is a keyguard dialog that shows over the lock
        // screen.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setTheme(R.style.FullscreenTheme);
        super.onCreate(bundle);

        OverlayService.startOverlayService(this);

        // Set as soon as bindService is called, not on connect, so onDestroy unbinds even if the
        // connection never completes. isServiceConnected also requires mOverlayService, so it
        // stays false until then.
        mServiceConnected = true;
        Intent bindIntent = new Intent(this, FirstScreenOverlayService.class);
        bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        ActionBar ab = getSupportActionBar();
        if (null != ab) {
            ab.hide();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        IronSource.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mServiceConnected) {
            unbindService(mServiceConnection);
        }
        super.onDestroy();
    }

    public boolean isServiceConnected() {
        return mServiceConnected && (null != mOverlayService);
    }

    public OverlayService getService() {
        return mOverlayService;
    }

    public abstract void onServiceDisconnected();
    public abstract void onServiceConnected();

    private class OverlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A binder of any other type is ignored, which leaves mOverlayService null and the
            // subclass un-notified.
            if (!(iBinder instanceof OverlayService.OverlayBinder)) {
                return;
            }

            mServiceConnected = true;
            OverlayService.OverlayBinder b = (OverlayService.OverlayBinder) iBinder;
            mOverlayService = b.getService();
            OverlayActivity.this.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Both fields are cleared before the subclass hook runs, so isServiceConnected already
            // returns false inside it.
            mServiceConnected = false;
            mOverlayService = null;
            OverlayActivity.this.onServiceDisconnected();
        }
    }

}
