/*
 * Holds typed references to the views of the feed_transaction_empty_list layout: a
 * ConstraintLayout root with an IconTextView and an AutofitTextView, each found by id. Both
 * inflate overloads end in bind, which finds each required child and then either builds the
 * binding through the private constructor or throws if a child is absent. The fields are final and
 * set once, so a binding stays tied to the view tree it was built from.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconTextView;
import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class FeedTransactionEmptyListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconTextView textDescriptionEmptyState;

    @NonNull
    public final AutofitTextView textTitleEmptyState;

    private FeedTransactionEmptyListBinding(@NonNull ConstraintLayout rootView,
            @NonNull IconTextView textDescriptionEmptyState,
            @NonNull AutofitTextView textTitleEmptyState) {
        this.rootView = rootView;
        this.textDescriptionEmptyState = textDescriptionEmptyState;
        this.textTitleEmptyState = textTitleEmptyState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedTransactionEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is left unattached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedTransactionEmptyListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. With attach set to true it would return the
        // parent instead of the inflated root, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.feed_transaction_empty_list, parent, false);
        // A true flag needs a non-null parent; with null, addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedTransactionEmptyListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.text_descriptionEmptyState;
            IconTextView textDescriptionEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (textDescriptionEmptyState == null) {
                break missingId;
            }

            id = R.id.text_titleEmptyState;
            AutofitTextView textTitleEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (textTitleEmptyState == null) {
                break missingId;
            }

            return new FeedTransactionEmptyListBinding((ConstraintLayout) rootView, textDescriptionEmptyState, textTitleEmptyState);
        }
        // Here id still holds the id that failed. getResourceName returns the package:type/entry
        // form, so a missing title view gives a message ending in id/text_titleEmptyState.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
