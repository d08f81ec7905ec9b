/*
 * Wraps the dialog_name layout in a typed holder for its close control, Material text input
 * layout, Iconify submit button and subtitle. The close control becomes a nested XButton2Binding.
 * Both inflate overloads pass the inflated root to bind, which checks four ids in order. The
 * holder is built only when every lookup succeeds, and otherwise bind throws naming the first id
 * not found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class DialogNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This holds a nested binding for the included close layout, not the raw view.
     */
    @NonNull
    public final XButton2Binding dialogNameClose;

    /**
     * This references the TextInputLayout container, not the edit field inside it, so text is
     * reached through this layout.
     */
    @NonNull
    public final TextInputLayout dialogNameInputLayout;

    @NonNull
    public final IconButton dialogNameSubmitButton;

    @NonNull
    public final TextView dialogNameSubtitle;

    /**
     * This constructor is reached only from bind with all views resolved.
     */
    private DialogNameBinding(@NonNull LinearLayout rootView,
            @NonNull XButton2Binding dialogNameClose,
            @NonNull TextInputLayout dialogNameInputLayout,
            @NonNull IconButton dialogNameSubmitButton, @NonNull TextView dialogNameSubtitle) {
        this.rootView = rootView;
        this.dialogNameClose = dialogNameClose;
        this.dialogNameInputLayout = dialogNameInputLayout;
        this.dialogNameSubmitButton = dialogNameSubmitButton;
        this.dialogNameSubtitle = dialogNameSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNameBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent and no attach, which leaves the root detached with
        // default params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching, if requested, is done separately by
        // addView.
        View root = inflater.inflate(R.layout.dialog_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNameBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.dialog_name_close;
            View dialogNameClose = ViewBindings.findChildViewById(rootView, id);
            if (dialogNameClose == null) {
                break missingId;
            }
            // The nested binding is built as soon as its root is found. Anything it throws
            // propagates directly.
            XButton2Binding binding_dialogNameClose = XButton2Binding.bind(dialogNameClose);

            id = R.id.dialog_name_input_layout;
            TextInputLayout dialogNameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogNameInputLayout == null) {
                break missingId;
            }

            id = R.id.dialog_name_submit_button;
            IconButton dialogNameSubmitButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogNameSubmitButton == null) {
                break missingId;
            }

            id = R.id.dialog_name_subtitle;
            TextView dialogNameSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogNameSubtitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with a ClassCastException.
            return new DialogNameBinding((LinearLayout) rootView, binding_dialogNameClose,
                    dialogNameInputLayout, dialogNameSubmitButton, dialogNameSubtitle);
        }
        // id was updated before each lookup. For example, a missing subtitle yields the full
        // resource name of dialog_name_subtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
