/*
 * Keeps typed references to the fragment_rate_dialog layout root, a LinearLayout, and its four
 * bound children: two TextViews and two Buttons. inflate builds the tree and passes it to bind,
 * which looks up body_text, cancel_button, ok_button and title in that order. bind either
 * constructs the binding or throws a NullPointerException naming the first absent id. The class
 * sets no text or listeners; callers do that through the public fields.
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

public final class FragmentRateDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView title;

    private FragmentRateDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText,
            @NonNull Button cancelButton, @NonNull Button okButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout root; attaching, when asked, goes
        // through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_rate_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRateDialogBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.body_text;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // If body_text and cancel_button exist but ok_button does not, the block exits here
            // and the message ends with :id/ok_button; title is never searched.
            id = R.id.ok_button;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other class throws ClassCastException.
            return new FragmentRateDialogBinding((LinearLayout) rootView, bodyText, cancelButton,
                    okButton, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
