/*
 * Wraps the dialog_location layout in a typed holder for its close control, settings button,
 * Iconify submit button and two subtitles. The close control is exposed as a nested
 * XButton2Binding built from the included view. Both inflate overloads end in bind, which runs
 * five lookups in a fixed order. bind constructs the holder only after every lookup succeeds, and
 * the first missing id ends the search with a NullPointerException naming it.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class DialogLocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This holds a nested binding for the included close layout rather than the raw view.
     */
    @NonNull
    public final XButton2Binding dialogLocationClose;

    @NonNull
    public final Button dialogLocationSettings;

    @NonNull
    public final IconButton dialogLocationSubmitButton;

    @NonNull
    public final TextView dialogLocationSubtitle;

    @NonNull
    public final TextView dialogLocationSubtitle2;

    /**
     * Only bind calls this constructor, after all five lookups have succeeded.
     */
    private DialogLocationBinding(@NonNull LinearLayout rootView,
            @NonNull XButton2Binding dialogLocationClose,
            @NonNull Button dialogLocationSettings,
            @NonNull IconButton dialogLocationSubmitButton,
            @NonNull TextView dialogLocationSubtitle,
            @NonNull TextView dialogLocationSubtitle2) {
        this.rootView = rootView;
        this.dialogLocationClose = dialogLocationClose;
        this.dialogLocationSettings = dialogLocationSettings;
        this.dialogLocationSubmitButton = dialogLocationSubmitButton;
        this.dialogLocationSubtitle = dialogLocationSubtitle;
        this.dialogLocationSubtitle2 = dialogLocationSubtitle2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent and false, so the root is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the inflater returns the layout root; addView below
        // attaches it when asked.
        View root = inflater.inflate(R.layout.dialog_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLocationBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.dialog_location_close;
            // The close view is found as a plain View because it only serves as the root for the
            // nested binding.
            View dialogLocationClose = ViewBindings.findChildViewById(rootView, id);
            if (dialogLocationClose == null) {
                break missingId;
            }
            // The nested binding is created before the settings lookup. An exception from it is
            // not caught here and does not reach the missingId path.
            XButton2Binding binding_dialogLocationClose = XButton2Binding.bind(dialogLocationClose);

            id = R.id.dialog_location_settings;
            Button dialogLocationSettings = ViewBindings.findChildViewById(rootView, id);
            if (dialogLocationSettings == null) {
                break missingId;
            }

            id = R.id.dialog_location_submit_button;
            IconButton dialogLocationSubmitButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogLocationSubmitButton == null) {
                break missingId;
            }

            id = R.id.dialog_location_subtitle;
            TextView dialogLocationSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogLocationSubtitle == null) {
                break missingId;
            }

            // The two subtitles are looked up separately by their own ids. A missing second
            // subtitle is reported only after all four earlier lookups have passed.
            id = R.id.dialog_location_subtitle2;
            TextView dialogLocationSubtitle2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogLocationSubtitle2 == null) {
                break missingId;
            }

            // This cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new DialogLocationBinding((LinearLayout) rootView, binding_dialogLocationClose,
                    dialogLocationSettings, dialogLocationSubmitButton, dialogLocationSubtitle,
                    dialogLocationSubtitle2);
        }
        // id holds the id whose lookup broke out, for example dialog_location_settings when the
        // settings button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
