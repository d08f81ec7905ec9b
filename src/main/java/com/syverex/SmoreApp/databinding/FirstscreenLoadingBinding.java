/*
 * Binds the firstscreen_loading layout: a ConstraintLayout root with one ImageView child. The root
 * is exposed twice, through getRoot and as firstscreenLoadingConstraintLayout. inflate produces
 * the tree, and bind checks the single required child before calling the private constructor.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FirstscreenLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, not a child view.
     */
    @NonNull
    public final ConstraintLayout firstscreenLoadingConstraintLayout;

    @NonNull
    public final ImageView fsoLoadingImageviewIcon;

    private FirstscreenLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout firstscreenLoadingConstraintLayout,
            @NonNull ImageView fsoLoadingImageviewIcon) {
        this.rootView = rootView;
        this.firstscreenLoadingConstraintLayout = firstscreenLoadingConstraintLayout;
        this.fsoLoadingImageviewIcon = fsoLoadingImageviewIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FirstscreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirstscreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only; no attachment happens inside the inflater, so
        // the loading root itself reaches bind.
        View root = inflater.inflate(R.layout.firstscreen_loading, parent, false);
        // A null parent with the flag set makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FirstscreenLoadingBinding bind(@NonNull View rootView) {
        // The cast happens before the lookup, so a root of another type fails with
        // ClassCastException before any id is checked.
        ConstraintLayout firstscreenLoadingConstraintLayout = (ConstraintLayout) rootView;

        // Leaves the block with the id of the required view that is missing.
        int id;
        missingId: {
            // This is the only required child; if it is absent, the exception below names
            // fso_loading_imageview_icon.
            id = R.id.fso_loading_imageview_icon;
            ImageView fsoLoadingImageviewIcon = ViewBindings.findChildViewById(rootView, id);
            if (fsoLoadingImageviewIcon == null) {
                break missingId;
            }

            // Both the private root and the public layout field receive the same root object.
            return new FirstscreenLoadingBinding((ConstraintLayout) rootView, firstscreenLoadingConstraintLayout, fsoLoadingImageviewIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
