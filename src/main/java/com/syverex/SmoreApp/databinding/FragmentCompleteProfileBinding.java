/*
 * Binds the complete-profile layout, a ScrollView root holding five items of one shared item
 * layout for email, gender, location, name and phone. bind first takes the root itself as the
 * scroll view field. It then looks up the five item views by id in a fixed order and wraps each in
 * its own LayoutCompleteProfileItemBinding, so one item type serves all five rows. Either inflate
 * overload ends in bind, and bind throws if any item id is missing.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentCompleteProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ScrollView because bind casts the root view to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Refers to the same object as rootView, since bind sets it from a cast of the root rather than
   * from a lookup.
   */
  @NonNull
  public final ScrollView completeProfileScrollView;

  /**
   * Each of the five item fields is a separate binding instance, and each wraps its own looked-up
   * view, even though all five share one type.
   */
  @NonNull
  public final LayoutCompleteProfileItemBinding fragmentCompleteProfileEmail;

  @NonNull
  public final LayoutCompleteProfileItemBinding fragmentCompleteProfileGender;

  @NonNull
  public final LayoutCompleteProfileItemBinding fragmentCompleteProfileLocation;

  @NonNull
  public final LayoutCompleteProfileItemBinding fragmentCompleteProfileName;

  @NonNull
  public final LayoutCompleteProfileItemBinding fragmentCompleteProfilePhone;

  private FragmentCompleteProfileBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView completeProfileScrollView,
      @NonNull LayoutCompleteProfileItemBinding fragmentCompleteProfileEmail,
      @NonNull LayoutCompleteProfileItemBinding fragmentCompleteProfileGender,
      @NonNull LayoutCompleteProfileItemBinding fragmentCompleteProfileLocation,
      @NonNull LayoutCompleteProfileItemBinding fragmentCompleteProfileName,
      @NonNull LayoutCompleteProfileItemBinding fragmentCompleteProfilePhone) {
    this.rootView = rootView;
    this.completeProfileScrollView = completeProfileScrollView;
    this.fragmentCompleteProfileEmail = fragmentCompleteProfileEmail;
    this.fragmentCompleteProfileGender = fragmentCompleteProfileGender;
    this.fragmentCompleteProfileLocation = fragmentCompleteProfileLocation;
    this.fragmentCompleteProfileName = fragmentCompleteProfileName;
    this.fragmentCompleteProfilePhone = fragmentCompleteProfilePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters. The next lines
    // attach by hand, and they need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_complete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup and no null check: the root itself is cast. A root that is not a ScrollView
      // therefore throws ClassCastException here, before any id is checked.
      ScrollView completeProfileScrollView = (ScrollView) rootView;

      // From here on, each step sets id before its lookup, so the exception below the block can
      // name the id that failed.
      id = R.id.fragment_complete_profile_email;
      View fragmentCompleteProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCompleteProfileEmail == null) {
        break missingId;
      }
      // The wrapping runs only after the null check. Any checks on views inside the item belong to
      // LayoutCompleteProfileItemBinding.bind.
      LayoutCompleteProfileItemBinding binding_fragmentCompleteProfileEmail = LayoutCompleteProfileItemBinding.bind(fragmentCompleteProfileEmail);

      id = R.id.fragment_complete_profile_gender;
      View fragmentCompleteProfileGender = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCompleteProfileGender == null) {
        break missingId;
      }
      LayoutCompleteProfileItemBinding binding_fragmentCompleteProfileGender = LayoutCompleteProfileItemBinding.bind(fragmentCompleteProfileGender);

      id = R.id.fragment_complete_profile_location;
      View fragmentCompleteProfileLocation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCompleteProfileLocation == null) {
        break missingId;
      }
      LayoutCompleteProfileItemBinding binding_fragmentCompleteProfileLocation = LayoutCompleteProfileItemBinding.bind(fragmentCompleteProfileLocation);

      id = R.id.fragment_complete_profile_name;
      View fragmentCompleteProfileName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCompleteProfileName == null) {
        break missingId;
      }
      LayoutCompleteProfileItemBinding binding_fragmentCompleteProfileName = LayoutCompleteProfileItemBinding.bind(fragmentCompleteProfileName);

      id = R.id.fragment_complete_profile_phone;
      View fragmentCompleteProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCompleteProfilePhone == null) {
        break missingId;
      }
      // The phone item is the last lookup. Reaching the next statement means all five item views
      // were found and wrapped.
      LayoutCompleteProfileItemBinding binding_fragmentCompleteProfilePhone = LayoutCompleteProfileItemBinding.bind(fragmentCompleteProfilePhone);

      // rootView is cast again and passed alongside completeProfileScrollView, so both fields hold
      // the same ScrollView.
      return new FragmentCompleteProfileBinding((ScrollView) rootView, completeProfileScrollView,
          binding_fragmentCompleteProfileEmail, binding_fragmentCompleteProfileGender,
          binding_fragmentCompleteProfileLocation, binding_fragmentCompleteProfileName,
          binding_fragmentCompleteProfilePhone);
    }
    // Example: with no fragment_complete_profile_location view, the email and gender items bind,
    // and id equals R.id.fragment_complete_profile_location at the break. getResourceName then
    // supplies its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
