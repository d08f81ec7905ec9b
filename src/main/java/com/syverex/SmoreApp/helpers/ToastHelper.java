package com.syverex.SmoreApp.helpers;

import android.widget.Toast;

import com.syverex.SmoreApp.Smore;

public class ToastHelper {

    /** Shows a short toast, from any thread. */
    public static void showToast(String text) {
        ThreadHelper.runOnMainThread(0, () -> Toast.makeText(Smore.getInstance(), text, Toast.LENGTH_SHORT).show());
    }
}
