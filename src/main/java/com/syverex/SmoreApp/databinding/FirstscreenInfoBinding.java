/*
 * Binds the firstscreen_info layout, which differs from the other bindings in having a
 * RelativeLayout root. That root is exposed both through getRoot and as
 * firstscreenInfoRelativeLayout. bind takes the root by cast and then finds an image, a spacer and
 * two text views by id before building the binding. inflate only produces the view tree and hands
 * it to bind, so the two share a single path for checking.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FirstscreenInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the same object as rootView, so changes made through either reference affect one view.
     */
    @NonNull
    public final RelativeLayout firstscreenInfoRelativeLayout;

    @NonNull
    public final ImageView fsoInformationImageview;

    /**
     * The spacer is kept as a plain View, so any view type carrying the fso_information_spacer id
     * passes the check.
     */
    @NonNull
    public final View fsoInformationSpacer;

    @NonNull
    public final TextView fsoInformationTextview;

    @NonNull
    public final TextView fsoInformationTitleview;

    /**
     * bind is the only caller, and it passes the root cast to RelativeLayout for both of the first
     * two arguments.
     */
    private FirstscreenInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout firstscreenInfoRelativeLayout,
            @NonNull ImageView fsoInformationImageview, @NonNull View fsoInformationSpacer,
            @NonNull TextView fsoInformationTextview, @NonNull TextView fsoInformationTitleview) {
        this.rootView = rootView;
        this.firstscreenInfoRelativeLayout = firstscreenInfoRelativeLayout;
        this.fsoInformationImageview = fsoInformationImageview;
        this.fsoInformationSpacer = fsoInformationSpacer;
        this.fsoInformationTextview = fsoInformationTextview;
        this.fsoInformationTitleview = fsoInformationTitleview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FirstscreenInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirstscreenInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the inflated RelativeLayout, not the parent, comes back for
        // bind to search.
        View root = inflater.inflate(R.layout.firstscreen_info, parent, false);
        // parent must be non-null when the flag is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FirstscreenInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast runs before any lookup. A root that is not a RelativeLayout therefore
            // throws ClassCastException at once, while the id variable is still unassigned. The
            // root is cast rather than looked up because findChildViewById searches only below it.
            RelativeLayout firstscreenInfoRelativeLayout = (RelativeLayout) rootView;

            id = R.id.fso_information_imageview;
            // Four lookups follow in fixed order, image, spacer, text, then title; the first null
            // one ends the block, and its id is the one reported.
            ImageView fsoInformationImageview = ViewBindings.findChildViewById(rootView, id);
            if (fsoInformationImageview == null) {
                break missingId;
            }

            id = R.id.fso_information_spacer;
            View fsoInformationSpacer = ViewBindings.findChildViewById(rootView, id);
            if (fsoInformationSpacer == null) {
                break missingId;
            }

            id = R.id.fso_information_textview;
            TextView fsoInformationTextview = ViewBindings.findChildViewById(rootView, id);
            if (fsoInformationTextview == null) {
                break missingId;
            }

            id = R.id.fso_information_titleview;
            TextView fsoInformationTitleview = ViewBindings.findChildViewById(rootView, id);
            if (fsoInformationTitleview == null) {
                break missingId;
            }

            // Reached only when all four children exist.
            return new FirstscreenInfoBinding((RelativeLayout) rootView, firstscreenInfoRelativeLayout, fsoInformationImageview, fsoInformationSpacer, fsoInformationTextview, fsoInformationTitleview);
        }
        // getResourceName formats the failing id as package:type/entry. An id unknown to the
        // resources would make this call throw its own exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
