/*
 * Wraps the dialog_high_value_referral layout in a typed holder for its header, body text, Iconify
 * earn button and close control. The close control is exposed as a nested XButtonBinding built
 * from the included view, not as a raw view. Both inflate overloads pass their result to bind,
 * which checks each id in order and constructs the holder only when all are present. A missing
 * view produces one NullPointerException naming its resource.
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

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class DialogHighValueReferralBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This holds a nested binding for the included close layout, so callers reach its inner views
     * through this object.
     */
    @NonNull
    public final XButtonBinding dialogHighValueReferralClose;

    @NonNull
    public final IconButton dialogHighValueReferralEarn;

    @NonNull
    public final TextView dialogHighValueReferralHeader;

    @NonNull
    public final TextView dialogHighValueReferralText;

    /**
     * Called only from bind once every lookup has succeeded.
     */
    private DialogHighValueReferralBinding(@NonNull LinearLayout rootView,
            @NonNull XButtonBinding dialogHighValueReferralClose,
            @NonNull IconButton dialogHighValueReferralEarn,
            @NonNull TextView dialogHighValueReferralHeader,
            @NonNull TextView dialogHighValueReferralText) {
        this.rootView = rootView;
        this.dialogHighValueReferralClose = dialogHighValueReferralClose;
        this.dialogHighValueReferralEarn = dialogHighValueReferralEarn;
        this.dialogHighValueReferralHeader = dialogHighValueReferralHeader;
        this.dialogHighValueReferralText = dialogHighValueReferralText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHighValueReferralBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent with no attaching, so the root gets default layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHighValueReferralBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attaching is deferred to addView.
        View root = inflater.inflate(R.layout.dialog_high_value_referral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHighValueReferralBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.dialog_high_value_referral_close;
            // The included layout is found as a plain View because only its root is needed to
            // build the nested binding.
            View dialogHighValueReferralClose = ViewBindings.findChildViewById(rootView, id);
            if (dialogHighValueReferralClose == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups. Anything it throws propagates
            // directly and does not go through the missingId path.
            XButtonBinding binding_dialogHighValueReferralClose = XButtonBinding.bind(dialogHighValueReferralClose);

            id = R.id.dialog_high_value_referral_earn;
            // The generic lookup is cast to IconButton, so a view of another type under this id
            // would throw ClassCastException.
            IconButton dialogHighValueReferralEarn = ViewBindings.findChildViewById(rootView, id);
            if (dialogHighValueReferralEarn == null) {
                break missingId;
            }

            id = R.id.dialog_high_value_referral_header;
            TextView dialogHighValueReferralHeader = ViewBindings.findChildViewById(rootView, id);
            if (dialogHighValueReferralHeader == null) {
                break missingId;
            }

            id = R.id.dialog_high_value_referral_text;
            TextView dialogHighValueReferralText = ViewBindings.findChildViewById(rootView, id);
            if (dialogHighValueReferralText == null) {
                break missingId;
            }

            // Only the root is cast here; a root that is not a LinearLayout fails at this point.
            return new DialogHighValueReferralBinding((LinearLayout) rootView,
                    binding_dialogHighValueReferralClose, dialogHighValueReferralEarn,
                    dialogHighValueReferralHeader, dialogHighValueReferralText);
        }
        // id names the lookup that broke out, for example dialog_high_value_referral_text when
        // only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
