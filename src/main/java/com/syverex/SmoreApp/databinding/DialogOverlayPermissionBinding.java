/*
 * Wraps the dialog_overlay_permission layout in a typed holder for its button, its heading and the
 * root LinearLayout. Both inflate overloads feed bind, which resolves the two children in order
 * and constructs the holder only if both exist.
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

import com.syverex.SmoreApp.R;

public final class DialogOverlayPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button dialogOverlayButton;

    @NonNull
    public final TextView dialogOverlayHeading;

    /**
     * This constructor is called only from bind, after both lookups have succeeded.
     */
    private DialogOverlayPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull Button dialogOverlayButton, @NonNull TextView dialogOverlayHeading) {
        this.rootView = rootView;
        this.dialogOverlayButton = dialogOverlayButton;
        this.dialogOverlayHeading = dialogOverlayHeading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent and false, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params only; attaching is done by addView below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_overlay_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOverlayPermissionBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // The button is checked first, so when both views are absent the error names
            // dialog_overlay_button.
            id = R.id.dialog_overlay_button;
            Button dialogOverlayButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogOverlayButton == null) {
                break missingId;
            }

            id = R.id.dialog_overlay_heading;
            TextView dialogOverlayHeading = ViewBindings.findChildViewById(rootView, id);
            if (dialogOverlayHeading == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root and throws ClassCastException for any other
            // type.
            return new DialogOverlayPermissionBinding((LinearLayout) rootView, dialogOverlayButton,
                    dialogOverlayHeading);
        }
        // Only a break reaches this line, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
