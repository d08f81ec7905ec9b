/*
 * Wraps the dialog_face_detection_notice layout in a typed holder for its close image, continue
 * button, heading, permission description and root ConstraintLayout. Both inflate overloads build
 * the view tree and then call bind. bind looks up each required child by id and calls the private
 * constructor only after every lookup succeeds, so no instance exists with a null view field. bind
 * can also be called directly on a tree that other code has already inflated.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogFaceDetectionNoticeBinding implements ViewBinding {
    /**
     * This is the same object as faceDetectionDialogView, and getRoot returns it as the binding's
     * root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeCameraSign;

    @NonNull
    public final Button dialogContinueButton;

    @NonNull
    public final TextView dialogFaceDetectionHeading;

    @NonNull
    public final ConstraintLayout faceDetectionDialogView;

    @NonNull
    public final TextView faceDetectionPermissionDesc;

    /**
     * Only bind calls this constructor, after all lookups have passed, so it just stores the
     * references.
     */
    private DialogFaceDetectionNoticeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeCameraSign, @NonNull Button dialogContinueButton,
            @NonNull TextView dialogFaceDetectionHeading,
            @NonNull ConstraintLayout faceDetectionDialogView,
            @NonNull TextView faceDetectionPermissionDesc) {
        this.rootView = rootView;
        this.closeCameraSign = closeCameraSign;
        this.dialogContinueButton = dialogContinueButton;
        this.dialogFaceDetectionHeading = dialogFaceDetectionHeading;
        this.faceDetectionDialogView = faceDetectionDialogView;
        this.faceDetectionPermissionDesc = faceDetectionPermissionDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFaceDetectionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets default layout params and is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFaceDetectionNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are built for it. Attaching is always
        // false here and is done by addView below, so the value returned is the layout root, not
        // the parent.
        View root = inflater.inflate(R.layout.dialog_face_detection_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFaceDetectionNoticeBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.close_camera_sign;
            ImageView closeCameraSign = ViewBindings.findChildViewById(rootView, id);
            if (closeCameraSign == null) {
                break missingId;
            }

            id = R.id.dialog_continue_button;
            Button dialogContinueButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogContinueButton == null) {
                break missingId;
            }

            id = R.id.dialog_face_detection_heading;
            TextView dialogFaceDetectionHeading = ViewBindings.findChildViewById(rootView, id);
            if (dialogFaceDetectionHeading == null) {
                break missingId;
            }

            // This field needs no lookup because it reuses the root. A root that is not a
            // ConstraintLayout fails this cast with a ClassCastException, not the missing-view
            // error.
            ConstraintLayout faceDetectionDialogView = (ConstraintLayout) rootView;

            id = R.id.face_detection_permission_desc;
            TextView faceDetectionPermissionDesc = ViewBindings.findChildViewById(rootView, id);
            if (faceDetectionPermissionDesc == null) {
                break missingId;
            }

            return new DialogFaceDetectionNoticeBinding((ConstraintLayout) rootView, closeCameraSign,
                    dialogContinueButton, dialogFaceDetectionHeading, faceDetectionDialogView,
                    faceDetectionPermissionDesc);
        }
        // Only a break reaches this line, and id still holds the failed lookup. For example, a
        // missing continue button puts the full resource name of dialog_continue_button in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
