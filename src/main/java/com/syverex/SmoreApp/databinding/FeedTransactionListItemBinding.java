/*
 * Binds one row of the feed_transaction_list_item layout to typed fields: vendor name, divider,
 * timestamp, description, image and its container, and points. inflate builds the view tree, and
 * bind checks every required child in turn before the private constructor stores them. One field
 * is not a child at all but the ConstraintLayout root itself. Because every field is final, a row
 * view that is reused keeps the same binding, and no lookup is repeated.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class FeedTransactionListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AutofitTextView giftCardVendorName;

    /**
     * Typed as a plain View, so the divider may be any kind of view that carries the item_divider
     * id.
     */
    @NonNull
    public final View itemDivider;

    @NonNull
    public final TextView timestamp;

    @NonNull
    public final TextView transactionDescription;

    @NonNull
    public final ImageView transactionImage;

    @NonNull
    public final RelativeLayout transactionImageContainer;

    @NonNull
    public final TextView transactionPoints;

    /**
     * This is the same object that getRoot returns, not a separate child view.
     */
    @NonNull
    public final ConstraintLayout userImageUserNameContainer;

    /**
     * The constructor is reached only from bind, after all seven lookups have returned non-null
     * views.
     */
    private FeedTransactionListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AutofitTextView giftCardVendorName, @NonNull View itemDivider,
            @NonNull TextView timestamp, @NonNull TextView transactionDescription,
            @NonNull ImageView transactionImage,
            @NonNull RelativeLayout transactionImageContainer,
            @NonNull TextView transactionPoints,
            @NonNull ConstraintLayout userImageUserNameContainer) {
        this.rootView = rootView;
        this.giftCardVendorName = giftCardVendorName;
        this.itemDivider = itemDivider;
        this.timestamp = timestamp;
        this.transactionDescription = transactionDescription;
        this.transactionImage = transactionImage;
        this.transactionImageContainer = transactionImageContainer;
        this.transactionPoints = transactionPoints;
        this.userImageUserNameContainer = userImageUserNameContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedTransactionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedTransactionListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only the parent's layout params are taken here, and no attachment happens. The inflater
        // would return the parent if it attached, and bind would then look for row views inside
        // the list's container.
        View root = inflater.inflate(R.layout.feed_transaction_list_item, parent, false);
        // When the flag is true, parent must not be null, or the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedTransactionListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // There are seven lookups in fixed order. The first null one stops the block, so if
            // the timestamp and the points view are both missing, only timestamp is reported.
            id = R.id.gift_card_vendor_name;
            AutofitTextView giftCardVendorName = ViewBindings.findChildViewById(rootView, id);
            if (giftCardVendorName == null) {
                break missingId;
            }

            id = R.id.item_divider;
            View itemDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.timestamp;
            TextView timestamp = ViewBindings.findChildViewById(rootView, id);
            if (timestamp == null) {
                break missingId;
            }

            id = R.id.transaction_description;
            TextView transactionDescription = ViewBindings.findChildViewById(rootView, id);
            if (transactionDescription == null) {
                break missingId;
            }

            id = R.id.transaction_image;
            ImageView transactionImage = ViewBindings.findChildViewById(rootView, id);
            if (transactionImage == null) {
                break missingId;
            }

            id = R.id.transaction_image_container;
            // The generic lookup casts to RelativeLayout. If the view with this id is some other
            // layout type, the assignment throws ClassCastException before the null check runs.
            RelativeLayout transactionImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (transactionImageContainer == null) {
                break missingId;
            }

            id = R.id.transaction_points;
            TextView transactionPoints = ViewBindings.findChildViewById(rootView, id);
            if (transactionPoints == null) {
                break missingId;
            }

            // The container is taken by casting the root rather than by a lookup, because
            // findChildViewById searches only the root's descendants and would never match the
            // root itself.
            ConstraintLayout userImageUserNameContainer = (ConstraintLayout) rootView;

            return new FeedTransactionListItemBinding((ConstraintLayout) rootView, giftCardVendorName, itemDivider, timestamp, transactionDescription, transactionImage, transactionImageContainer, transactionPoints, userImageUserNameContainer);
        }
        // The id is turned into its package:type/entry resource name for the message. This runs
        // only after a break, never on success.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
