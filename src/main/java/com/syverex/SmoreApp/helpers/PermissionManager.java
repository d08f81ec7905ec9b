package com.syverex.SmoreApp.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.fragments.OverlayPermissionDialog;

/** The permissions the lockscreen needs: drawing over other apps and reading the phone state. */
public class PermissionManager {

    public static boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(Smore.getInstance());
    }

    public static boolean hasReadPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(Smore.getInstance(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean haveOverlayPermission() {
        return hasOverlayPermission();
    }

    private static Intent overlayPermissionIntent() {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + Smore.getInstance().getPackageName()));
    }

    /** Opens the system screen where the user lets the app draw over other apps. */
    public void askOverlayPermission(Activity activity) {
        activity.startActivity(overlayPermissionIntent());
    }

    public void askOverlayPermissionWithListener(Activity activity, ActivityResultLauncher<Intent> launcher) {
        launcher.launch(overlayPermissionIntent());
    }

    /**
     * For a signed-in user without the overlay permission, shows the dialog that asks for it.
     * Returns whether it is being asked for.
     */
    public boolean askOverlayPermissionIfNeeded() {
        if (haveOverlayPermission() || !Authenticator.isAuthenticated()) {
            return false;
        }
        FlowStack.goTo(OverlayPermissionDialog.newInstance());
        FirebaseEvents.sendOverlayPermissionDialog();
        return true;
    }
}
