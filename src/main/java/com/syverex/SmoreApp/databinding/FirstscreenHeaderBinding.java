/*
 * Binds the firstscreen_header layout: a ConstraintLayout root holding a coins group, two
 * FancyTextClock views, points and weather text, two image views and a Space. bind finds nine
 * children by id in a fixed order. Only if all nine exist does it build the binding. The root
 * itself is stored twice, once as the private rootView behind getRoot and once as the public
 * firstscreenHeaderConstraintLayout. inflate is the usual entry point; bind can also wrap a header
 * view that was inflated some other way.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.widget.FancyTextClock;

import me.grantland.widget.AutofitTextView;

public final class FirstscreenHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the root itself, the same object that getRoot returns, rather than to a child
     * view.
     */
    @NonNull
    public final ConstraintLayout firstscreenHeaderConstraintLayout;

    @NonNull
    public final LinearLayout fsoCoinsLayout;

    @NonNull
    public final TextView fsoCoinsTextview;

    /**
     * This field and fsoTimeTextclock share the FancyTextClock type but are bound to different
     * ids, fso_date_textclock and fso_time_textclock.
     */
    @NonNull
    public final FancyTextClock fsoDateTextclock;

    @NonNull
    public final TextView fsoPointsTextview;

    @NonNull
    public final ImageView fsoRaffleIcon;

    @NonNull
    public final ImageView fsoShowMenuImageview;

    @NonNull
    public final FancyTextClock fsoTimeTextclock;

    @NonNull
    public final AutofitTextView fsoWeatherTextview;

    /**
     * A Space is still a View with an id, so it is found and checked like the other children.
     */
    @NonNull
    public final Space spaceView;

    private FirstscreenHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout firstscreenHeaderConstraintLayout,
            @NonNull LinearLayout fsoCoinsLayout, @NonNull TextView fsoCoinsTextview,
            @NonNull FancyTextClock fsoDateTextclock, @NonNull TextView fsoPointsTextview,
            @NonNull ImageView fsoRaffleIcon, @NonNull ImageView fsoShowMenuImageview,
            @NonNull FancyTextClock fsoTimeTextclock,
            @NonNull AutofitTextView fsoWeatherTextview, @NonNull Space spaceView) {
        this.rootView = rootView;
        this.firstscreenHeaderConstraintLayout = firstscreenHeaderConstraintLayout;
        this.fsoCoinsLayout = fsoCoinsLayout;
        this.fsoCoinsTextview = fsoCoinsTextview;
        this.fsoDateTextclock = fsoDateTextclock;
        this.fsoPointsTextview = fsoPointsTextview;
        this.fsoRaffleIcon = fsoRaffleIcon;
        this.fsoShowMenuImageview = fsoShowMenuImageview;
        this.fsoTimeTextclock = fsoTimeTextclock;
        this.fsoWeatherTextview = fsoWeatherTextview;
        this.spaceView = spaceView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FirstscreenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirstscreenHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching is done by hand so that the
        // returned root, not the parent, is what bind searches.
        View root = inflater.inflate(R.layout.firstscreen_header, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FirstscreenHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The checks run in declaration order from fso_coins_layout to space_view. If several
            // views are missing, only the first one in this order is named in the error.
            id = R.id.fso_coins_layout;
            // The lookup searches the root's descendants and casts the match to LinearLayout. A
            // view of the wrong type with this id throws ClassCastException here instead of
            // reaching the null check.
            LinearLayout fsoCoinsLayout = ViewBindings.findChildViewById(rootView, id);
            if (fsoCoinsLayout == null) {
                break missingId;
            }

            id = R.id.fso_coins_textview;
            TextView fsoCoinsTextview = ViewBindings.findChildViewById(rootView, id);
            if (fsoCoinsTextview == null) {
                break missingId;
            }

            id = R.id.fso_date_textclock;
            FancyTextClock fsoDateTextclock = ViewBindings.findChildViewById(rootView, id);
            if (fsoDateTextclock == null) {
                break missingId;
            }

            id = R.id.fso_points_textview;
            TextView fsoPointsTextview = ViewBindings.findChildViewById(rootView, id);
            if (fsoPointsTextview == null) {
                break missingId;
            }

            id = R.id.fso_raffle_icon;
            ImageView fsoRaffleIcon = ViewBindings.findChildViewById(rootView, id);
            if (fsoRaffleIcon == null) {
                break missingId;
            }

            id = R.id.fso_show_menu_imageview;
            ImageView fsoShowMenuImageview = ViewBindings.findChildViewById(rootView, id);
            if (fsoShowMenuImageview == null) {
                break missingId;
            }

            id = R.id.fso_time_textclock;
            FancyTextClock fsoTimeTextclock = ViewBindings.findChildViewById(rootView, id);
            if (fsoTimeTextclock == null) {
                break missingId;
            }

            id = R.id.fso_weather_textview;
            AutofitTextView fsoWeatherTextview = ViewBindings.findChildViewById(rootView, id);
            if (fsoWeatherTextview == null) {
                break missingId;
            }

            id = R.id.space_view;
            Space spaceView = ViewBindings.findChildViewById(rootView, id);
            if (spaceView == null) {
                break missingId;
            }

            // The root is cast twice, once for rootView and once for
            // firstscreenHeaderConstraintLayout, and the same object fills both fields. A root
            // that is not a ConstraintLayout fails with a ClassCastException only after all nine
            // lookups have passed.
            return new FirstscreenHeaderBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, fsoCoinsLayout, fsoCoinsTextview, fsoDateTextclock, fsoPointsTextview, fsoRaffleIcon, fsoShowMenuImageview, fsoTimeTextclock, fsoWeatherTextview, spaceView);
        }
        // The message uses the resource name of the failing id; for example, a missing weather
        // view is reported as id/fso_weather_textview with its package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
