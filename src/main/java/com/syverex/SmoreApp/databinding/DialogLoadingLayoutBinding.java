/*
 * Wraps the dialog_loading_layout layout, a FrameLayout root with one required image, in a typed
 * holder. inflate builds the tree, and bind checks the single view before constructing the holder.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogLoadingLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView fsoLoadingImageviewIcon;

    /**
     * Reached only through bind after the image lookup has succeeded.
     */
    private DialogLoadingLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView fsoLoadingImageviewIcon) {
        this.rootView = rootView;
        this.fsoLoadingImageviewIcon = fsoLoadingImageviewIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params; attaching happens below, and only when requested.
        View root = inflater.inflate(R.layout.dialog_loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingLayoutBinding bind(@NonNull View rootView) {
        // With a single lookup there is no labelled block; a missing view throws directly below
        // with its resource name.
        int id = R.id.fso_loading_imageview_icon;
        ImageView fsoLoadingImageviewIcon = ViewBindings.findChildViewById(rootView, id);
        if (fsoLoadingImageviewIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the root is a FrameLayout; a different root type throws
        // ClassCastException.
        return new DialogLoadingLayoutBinding((FrameLayout) rootView, fsoLoadingImageviewIcon);
    }
}
