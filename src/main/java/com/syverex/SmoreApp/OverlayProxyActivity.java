package com.syverex.SmoreApp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Starts the intent it carries in EXTRA_REAL_INTENT and finishes: lets the lockscreen start
 * another app's activity through one of its own.
 */
public class OverlayProxyActivity extends Activity {
    private static final String TAG = "OverlayProxyActivity";
    public static final String EXTRA_REAL_INTENT = "com.syverex.SmoreApp.EXTRA_REAL_INTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onReady();
    }

    /** The activity is up: subclasses may wait for something before they proceed. */
    protected void onReady() {
        proceed();
    }

    /** Starts the carried intent, if any, and finishes. */
    protected void proceed() {
        Intent realIntent = getIntent().getParcelableExtra(EXTRA_REAL_INTENT);
        if (realIntent != null) {
            try {
                startActivity(realIntent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "cannot start " + realIntent, e);
            }
        }
        finish();
    }
}
