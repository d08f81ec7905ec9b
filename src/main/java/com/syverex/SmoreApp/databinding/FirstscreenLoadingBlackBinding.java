/*
 * Binds the firstscreen_loading_black layout, a ConstraintLayout root with a single ImageView
 * child. Its fields, its id lookup and its order of checks are the same as in
 * FirstscreenLoadingBinding, and the only difference is the layout resource it inflates. inflate
 * produces the tree and bind verifies the child before the private constructor stores both
 * references.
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

public final class FirstscreenLoadingBlackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the root itself, the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout firstscreenLoadingConstraintLayout;

    @NonNull
    public final ImageView fsoLoadingImageviewIcon;

    private FirstscreenLoadingBlackBinding(@NonNull ConstraintLayout rootView,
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
    public static FirstscreenLoadingBlackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirstscreenLoadingBlackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach, so the black loading root itself, and not the
        // parent, comes back for bind.
        View root = inflater.inflate(R.layout.firstscreen_loading_black, parent, false);
        // When the flag is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FirstscreenLoadingBlackBinding bind(@NonNull View rootView) {
        // The root is cast first, so a non-ConstraintLayout root fails with ClassCastException
        // before the lookup is reached.
        ConstraintLayout firstscreenLoadingConstraintLayout = (ConstraintLayout) rootView;

        // Leaves the block with the id of the required view that is missing.
        int id;
        missingId: {
            // The same id is used in the firstscreen_loading layout; each binding searches only
            // the tree it is given, so the two layouts do not conflict.
            id = R.id.fso_loading_imageview_icon;
            ImageView fsoLoadingImageviewIcon = ViewBindings.findChildViewById(rootView, id);
            if (fsoLoadingImageviewIcon == null) {
                break missingId;
            }

            return new FirstscreenLoadingBlackBinding((ConstraintLayout) rootView, firstscreenLoadingConstraintLayout, fsoLoadingImageviewIcon);
        }
        // The message carries the resource name of the missing id, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
