/*
 * Binds the feed_transaction_history_header layout: a ConstraintLayout root holding a plain
 * TextView and an AutofitTextView. The call order is inflate, then bind, then the private
 * constructor. bind checks both children before anything is built, so callers receive either a
 * complete binding or an exception.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class FeedTransactionHistoryHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bottomTextView;

    @NonNull
    public final AutofitTextView totalPoints;

    private FeedTransactionHistoryHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bottomTextView, @NonNull AutofitTextView totalPoints) {
        this.rootView = rootView;
        this.bottomTextView = bottomTextView;
        this.totalPoints = totalPoints;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedTransactionHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedTransactionHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching is done by hand below, so
        // that bind always receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.feed_transaction_history_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedTransactionHistoryHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The lookups run in a fixed order, bottomTextView first and then total_points. If both
        // are absent, only bottomTextView is named in the exception.
        missingId: {
            id = R.id.bottomTextView;
            // findChildViewById searches beneath the root and returns the match typed as the
            // declared variable. A view of another type with this id fails on assignment with a
            // ClassCastException, not with the exception below.
            TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
            if (bottomTextView == null) {
                break missingId;
            }

            id = R.id.total_points;
            AutofitTextView totalPoints = ViewBindings.findChildViewById(rootView, id);
            if (totalPoints == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root that is not a
            // ConstraintLayout fails here with a ClassCastException.
            return new FeedTransactionHistoryHeaderBinding((ConstraintLayout) rootView, bottomTextView, totalPoints);
        }
        // The name is looked up only on failure, so a successful bind makes no resource-name
        // query.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
