/*
 * Gets the keyguard out of the way before handing off to the inherited proceed(), which starts the
 * carried intent and finishes; a cancelled or failed dismissal finishes without starting anything.
 */
package com.syverex.SmoreApp;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * Shown over a locked keyguard: asks the system to dismiss the keyguard (the user unlocks), then
 * starts the intent it carries, if any.
 */
public class DismissActivity extends OverlayProxyActivity {

    @Override
    protected void onReady() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service or an already unlocked device needs no dismissal, so the
        // hand-off happens at once.
        if (keyguardManager == null || !keyguardManager.isKeyguardLocked()) {
            proceed();
            return;
        }
        // requestDismissKeyguard exists only from API 26, so older systems use the window flags
        // and proceed straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            proceed();
            return;
        }
        keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                proceed();
            }

            @Override
            public void onDismissCancelled() {
                // The user backed out of unlocking, so the carried intent is dropped.
                finish();
            }

            @Override
            public void onDismissError() {
                finish();
            }
        });
    }
}
