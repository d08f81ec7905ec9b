/*
 * Keeps typed references to the fragment_peanutlabs layout root and its eight id-bearing children:
 * a RelativeLayout, five ImageButtons, a TextView and a WebView. Both inflate overloads build the
 * view tree and hand it to bind. bind resolves every child once, in a fixed order, and either
 * constructs the binding or throws a NullPointerException naming the first id it could not find. A
 * constructed instance therefore never holds a null view, and its final fields stay fixed for its
 * lifetime. The root must be a LinearLayout, because bind casts it to one.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentPeanutlabsBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout surveysToolbar;

    @NonNull
    public final ImageButton surveysToolbarBack;

    @NonNull
    public final ImageButton surveysToolbarCancel;

    @NonNull
    public final ImageButton surveysToolbarClose;

    @NonNull
    public final ImageButton surveysToolbarForward;

    @NonNull
    public final ImageButton surveysToolbarHome;

    @NonNull
    public final TextView surveysToolbarTitle;

    /**
     * findChildViewById is generic, so if the element with id surveys_webview is not a WebView,
     * bind fails with a ClassCastException at the assignment rather than with a null.
     */
    @NonNull
    public final WebView surveysWebview;

    /**
     * Private: instances come only from bind, and only after each argument has been checked
     * non-null.
     */
    private FragmentPeanutlabsBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout surveysToolbar, @NonNull ImageButton surveysToolbarBack,
            @NonNull ImageButton surveysToolbarCancel, @NonNull ImageButton surveysToolbarClose,
            @NonNull ImageButton surveysToolbarForward, @NonNull ImageButton surveysToolbarHome,
            @NonNull TextView surveysToolbarTitle, @NonNull WebView surveysWebview) {
        this.rootView = rootView;
        this.surveysToolbar = surveysToolbar;
        this.surveysToolbarBack = surveysToolbarBack;
        this.surveysToolbarCancel = surveysToolbarCancel;
        this.surveysToolbarClose = surveysToolbarClose;
        this.surveysToolbarForward = surveysToolbarForward;
        this.surveysToolbarHome = surveysToolbarHome;
        this.surveysToolbarTitle = surveysToolbarTitle;
        this.surveysWebview = surveysWebview;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, matching the cast in bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPeanutlabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPeanutlabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout's own root, which bind
        // needs. A non-null parent still supplies layout params during inflation, and attaching
        // happens below.
        View root = inflater.inflate(R.layout.fragment_peanutlabs, parent, false);
        if (attachToParent) {
            // A parent must be supplied whenever attachToParent is true, since addView is called
            // on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPeanutlabsBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and reaching the
        // throw with id still set to the absent view's id.
        missingId: {
            id = R.id.surveys_toolbar;
            RelativeLayout surveysToolbar = ViewBindings.findChildViewById(rootView, id);
            if (surveysToolbar == null) {
                break missingId;
            }

            id = R.id.surveys_toolbar_back;
            ImageButton surveysToolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (surveysToolbarBack == null) {
                break missingId;
            }

            // Example: if surveys_toolbar and surveys_toolbar_back exist but
            // surveys_toolbar_cancel does not, the block exits here and the message ends with
            // :id/surveys_toolbar_cancel; the later views are never searched.
            id = R.id.surveys_toolbar_cancel;
            ImageButton surveysToolbarCancel = ViewBindings.findChildViewById(rootView, id);
            if (surveysToolbarCancel == null) {
                break missingId;
            }

            id = R.id.surveys_toolbar_close;
            ImageButton surveysToolbarClose = ViewBindings.findChildViewById(rootView, id);
            if (surveysToolbarClose == null) {
                break missingId;
            }

            id = R.id.surveys_toolbar_forward;
            ImageButton surveysToolbarForward = ViewBindings.findChildViewById(rootView, id);
            if (surveysToolbarForward == null) {
                break missingId;
            }

            id = R.id.surveys_toolbar_home;
            ImageButton surveysToolbarHome = ViewBindings.findChildViewById(rootView, id);
            if (surveysToolbarHome == null) {
                break missingId;
            }

            id = R.id.surveys_toolbar_title;
            TextView surveysToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (surveysToolbarTitle == null) {
                break missingId;
            }

            id = R.id.surveys_webview;
            WebView surveysWebview = ViewBindings.findChildViewById(rootView, id);
            if (surveysWebview == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentPeanutlabsBinding((LinearLayout) rootView, surveysToolbar,
                    surveysToolbarBack, surveysToolbarCancel, surveysToolbarClose,
                    surveysToolbarForward, surveysToolbarHome, surveysToolbarTitle, surveysWebview);
        }
        // getResourceName returns the full package:type/entry name for the id left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
