/*
 * Binds the fragment_gender layout, a LinearLayout holding a close control, three radio buttons
 * and a submit button, to typed fields. The inflate overloads build the tree and pass its root to
 * bind. bind finds the five required views in order and wraps the fragment_gender_close subtree in
 * an XButton2Binding. It throws, naming the first id it cannot find, so a returned instance has no
 * null field.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built over the view found under fragment_gender_close, not that view itself.
   */
  @NonNull
  public final XButton2Binding fragmentGenderClose;

  /**
   * Three separate RadioButton fields. This class does not group them or keep them exclusive; any
   * such link comes from the layout or the caller.
   */
  @NonNull
  public final RadioButton genderDialogFemaleToggle;

  @NonNull
  public final RadioButton genderDialogMaleToggle;

  @NonNull
  public final RadioButton genderDialogNonBinaryToggle;

  /**
   * IconButton is a library widget, so the view with this id must be of that type, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final IconButton genderDialogSubmitButton;

  private FragmentGenderBinding(@NonNull LinearLayout rootView,
      @NonNull XButton2Binding fragmentGenderClose,
      @NonNull RadioButton genderDialogFemaleToggle, @NonNull RadioButton genderDialogMaleToggle,
      @NonNull RadioButton genderDialogNonBinaryToggle,
      @NonNull IconButton genderDialogSubmitButton) {
    this.rootView = rootView;
    this.fragmentGenderClose = fragmentGenderClose;
    this.genderDialogFemaleToggle = genderDialogFemaleToggle;
    this.genderDialogMaleToggle = genderDialogMaleToggle;
    this.genderDialogNonBinaryToggle = genderDialogNonBinaryToggle;
    this.genderDialogSubmitButton = genderDialogSubmitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root that bind expects.
    // Attaching, when asked, is done by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block to the throw after it, and a full set of
    // views returns from inside.
    missingId: {
      id = R.id.fragment_gender_close;
      View fragmentGenderClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGenderClose == null) {
        break missingId;
      }
      // The nested binding is created as soon as the close view is found, before any radio button
      // is looked up.
      XButton2Binding binding_fragmentGenderClose = XButton2Binding.bind(fragmentGenderClose);

      id = R.id.gender_dialog_female_toggle;
      RadioButton genderDialogFemaleToggle = ViewBindings.findChildViewById(rootView, id);
      if (genderDialogFemaleToggle == null) {
        break missingId;
      }

      id = R.id.gender_dialog_male_toggle;
      RadioButton genderDialogMaleToggle = ViewBindings.findChildViewById(rootView, id);
      if (genderDialogMaleToggle == null) {
        break missingId;
      }

      id = R.id.gender_dialog_non_binary_toggle;
      RadioButton genderDialogNonBinaryToggle = ViewBindings.findChildViewById(rootView, id);
      if (genderDialogNonBinaryToggle == null) {
        break missingId;
      }

      id = R.id.gender_dialog_submit_button;
      IconButton genderDialogSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (genderDialogSubmitButton == null) {
        break missingId;
      }

      // The LinearLayout cast is made only after all five lookups succeed, and a root of another
      // type throws ClassCastException here.
      return new FragmentGenderBinding((LinearLayout) rootView, binding_fragmentGenderClose,
          genderDialogFemaleToggle, genderDialogMaleToggle, genderDialogNonBinaryToggle,
          genderDialogSubmitButton);
    }
    // id holds the id that failed. For example, with the close view and the female toggle present
    // but the male toggle absent, the message names gender_dialog_male_toggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
