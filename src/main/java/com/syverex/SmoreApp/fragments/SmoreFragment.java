/*
 * Provides a base fragment that casts the host activity to BaseMainActivity, reports the concrete
 * subclass name to FirebaseEvents as the current screen on attach, and reads strings through the
 * application singleton. It also sets the status bar colour from a colour resource.
 */
package com.syverex.SmoreApp.fragments;

import android.content.Context;
import android.os.Build;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.eltedex.flowstack.FlowFragment;
import com.syverex.SmoreApp.BaseMainActivity;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.FirebaseEvents;

/**
 * Base class that all Fragments should extend instead of {@link com.eltedex.flowstack.FlowFragment}
 */
public class SmoreFragment extends FlowFragment {

    SmoreAnimation mCustomAnimation;

    public BaseMainActivity getMainActivity() {
        // The result is null before attach and throws ClassCastException if the host is not a
        // BaseMainActivity.
        return (BaseMainActivity) this.getActivity();
    }

    public SmoreAnimation getCustomAnimation() {
        return this.mCustomAnimation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        FirebaseEvents.setCurrentScreen(getActivity(), getClass().getSimpleName());
    }

    public String getStringSafely(@StringRes int rid) {
            // The string comes from the application instance, not the fragment, so it can be read
            // while the fragment is detached.
            return Smore.getInstance().getString(rid);
    }

    public String getStringSafely(@StringRes int rid, Object... args) {
            return Smore.getInstance().getString(rid, args);
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The argument is a colour resource id resolved by ContextCompat, and the call is
            // skipped below Lollipop.
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(Smore.getInstance(), color));
        }
    }

}
