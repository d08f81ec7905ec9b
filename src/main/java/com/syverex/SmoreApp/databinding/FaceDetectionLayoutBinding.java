/*
 * Binds face_detection_layout, a ConstraintLayout holding a camera PreviewView, three images,
 * three text views and an included layout bound through DialogFaceDetectionResultBinding. inflate
 * builds the tree and calls bind, which resolves the eight children in field order. For the
 * included layout, bind finds the view by id and then passes it to that binding's own bind. The
 * nested binding object, not the raw view, is stored in scanningDialog. Any child missing from the
 * tree stops binding with a NullPointerException naming its id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FaceDetectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CameraX PreviewView; this class only holds the reference.
   */
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView closeCameraSign;

  @NonNull
  public final TextView detectionTimeLeftText;

  @NonNull
  public final TextView faceDetectHintTextview;

  @NonNull
  public final ImageView faceRectangle;

  @NonNull
  public final ImageView faceShapeImage;

  /**
   * Holds a binding for the included layout rather than its root view, so that layout's children
   * are reached through this object.
   */
  @NonNull
  public final DialogFaceDetectionResultBinding scanningDialog;

  @NonNull
  public final TextView scanningHintTextview;

  private FaceDetectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull ImageView closeCameraSign,
      @NonNull TextView detectionTimeLeftText, @NonNull TextView faceDetectHintTextview,
      @NonNull ImageView faceRectangle, @NonNull ImageView faceShapeImage,
      @NonNull DialogFaceDetectionResultBinding scanningDialog,
      @NonNull TextView scanningHintTextview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.closeCameraSign = closeCameraSign;
    this.detectionTimeLeftText = detectionTimeLeftText;
    this.faceDetectHintTextview = faceDetectHintTextview;
    this.faceRectangle = faceRectangle;
    this.faceShapeImage = faceShapeImage;
    this.scanningDialog = scanningDialog;
    this.scanningHintTextview = scanningHintTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDetectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_detection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetectionLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.camera_preview;
      // The generic return of findChildViewById is cast on assignment. A view with this id that is
      // not a PreviewView therefore throws ClassCastException instead of taking the missing-id
      // path.
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.close_camera_sign;
      ImageView closeCameraSign = ViewBindings.findChildViewById(rootView, id);
      if (closeCameraSign == null) {
        break missingId;
      }

      id = R.id.detection_time_left_text;
      TextView detectionTimeLeftText = ViewBindings.findChildViewById(rootView, id);
      if (detectionTimeLeftText == null) {
        break missingId;
      }

      id = R.id.face_detect_hint_textview;
      TextView faceDetectHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectHintTextview == null) {
        break missingId;
      }

      id = R.id.face_rectangle;
      ImageView faceRectangle = ViewBindings.findChildViewById(rootView, id);
      if (faceRectangle == null) {
        break missingId;
      }

      id = R.id.face_shape_image;
      ImageView faceShapeImage = ViewBindings.findChildViewById(rootView, id);
      if (faceShapeImage == null) {
        break missingId;
      }

      id = R.id.scanning_dialog;
      // Fetched as a plain View because it only serves as the root passed to the nested bind
      // below.
      View scanningDialog = ViewBindings.findChildViewById(rootView, id);
      if (scanningDialog == null) {
        break missingId;
      }
      // Runs before scanning_hint_textview is looked up, so the nested bind and any checks it
      // makes happen even if that later lookup fails. Any exception it throws propagates from here
      // rather than from the message at the end of this method.
      DialogFaceDetectionResultBinding binding_scanningDialog = DialogFaceDetectionResultBinding.bind(scanningDialog);

      id = R.id.scanning_hint_textview;
      TextView scanningHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (scanningHintTextview == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, after all eight lookups have succeeded.
      return new FaceDetectionLayoutBinding((ConstraintLayout) rootView, cameraPreview,
          closeCameraSign, detectionTimeLeftText, faceDetectHintTextview, faceRectangle,
          faceShapeImage, binding_scanningDialog, scanningHintTextview);
    }
    // For example, if close_camera_sign is absent, id was set to R.id.close_camera_sign just
    // before the failed lookup, so that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
