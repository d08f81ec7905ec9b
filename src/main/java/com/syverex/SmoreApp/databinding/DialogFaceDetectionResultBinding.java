/*
 * Wraps the dialog_face_detection_result layout in a typed holder for its heading, message text,
 * sign image, continue button and root LinearLayout. Both inflate overloads produce the tree and
 * then call bind. bind resolves each child in a fixed order and builds the instance only when all
 * four lookups succeed; otherwise it throws naming the first id not found. The root is stored
 * twice, once privately for getRoot and once as the public dialogFaceDetectionResult.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogFaceDetectionResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogFaceDetectionHeading;

    /**
     * This is the root view itself, not a child, so it is the same object that getRoot returns.
     */
    @NonNull
    public final LinearLayout dialogFaceDetectionResult;

    @NonNull
    public final Button dialogFaceDetectionResultContinueButton;

    @NonNull
    public final TextView dialogFaceDetectionText;

    @NonNull
    public final ImageView messageSign;

    /**
     * Only bind reaches this constructor, so every argument is already non-null.
     */
    private DialogFaceDetectionResultBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogFaceDetectionHeading,
            @NonNull LinearLayout dialogFaceDetectionResult,
            @NonNull Button dialogFaceDetectionResultContinueButton,
            @NonNull TextView dialogFaceDetectionText, @NonNull ImageView messageSign) {
        this.rootView = rootView;
        this.dialogFaceDetectionHeading = dialogFaceDetectionHeading;
        this.dialogFaceDetectionResult = dialogFaceDetectionResult;
        this.dialogFaceDetectionResultContinueButton = dialogFaceDetectionResultContinueButton;
        this.dialogFaceDetectionText = dialogFaceDetectionText;
        this.messageSign = messageSign;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFaceDetectionResultBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent and false, which leaves the root detached with
        // default layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFaceDetectionResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here, because attachment is handled by
        // addView below when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_face_detection_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFaceDetectionResultBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.dialog_face_detection_heading;
            TextView dialogFaceDetectionHeading = ViewBindings.findChildViewById(rootView, id);
            if (dialogFaceDetectionHeading == null) {
                break missingId;
            }

            // Taken from the root with a cast and no search, so this field cannot trigger the
            // missing-view path. A root of another type throws ClassCastException instead.
            LinearLayout dialogFaceDetectionResult = (LinearLayout) rootView;

            id = R.id.dialog_face_detection_result_continue_button;
            Button dialogFaceDetectionResultContinueButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogFaceDetectionResultContinueButton == null) {
                break missingId;
            }

            id = R.id.dialog_face_detection_text;
            TextView dialogFaceDetectionText = ViewBindings.findChildViewById(rootView, id);
            if (dialogFaceDetectionText == null) {
                break missingId;
            }

            // This is the last lookup. If only message_sign is absent, the three views found
            // before it are discarded and the error names message_sign.
            id = R.id.message_sign;
            ImageView messageSign = ViewBindings.findChildViewById(rootView, id);
            if (messageSign == null) {
                break missingId;
            }

            // The root is cast a second time for the private field; it is the same object as
            // dialogFaceDetectionResult.
            return new DialogFaceDetectionResultBinding((LinearLayout) rootView, dialogFaceDetectionHeading,
                    dialogFaceDetectionResult, dialogFaceDetectionResultContinueButton,
                    dialogFaceDetectionText, messageSign);
        }
        // id was set before each lookup, so it identifies the view whose lookup ended the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
