/*
 * Gives typed access to the views of the fragment_terms layout: a FrameLayout root holding an
 * IconButton, five TextViews and a ScrollView field named sv. Both inflate overloads create the
 * layout and then call bind, which checks all seven children by id in the order the fields are
 * declared. Only when every lookup succeeds does it call the private constructor, so a built
 * instance always has all seven fields set.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconButton fragmentTermsAccept;

  @NonNull
  public final TextView fragmentTermsCookies;

  @NonNull
  public final TextView fragmentTermsDescription;

  @NonNull
  public final TextView fragmentTermsIncentive;

  @NonNull
  public final TextView fragmentTermsPersonal;

  @NonNull
  public final TextView fragmentTermsTitle;

  @NonNull
  public final ScrollView sv;

  private FragmentTermsBinding(@NonNull FrameLayout rootView,
      @NonNull IconButton fragmentTermsAccept, @NonNull TextView fragmentTermsCookies,
      @NonNull TextView fragmentTermsDescription, @NonNull TextView fragmentTermsIncentive,
      @NonNull TextView fragmentTermsPersonal, @NonNull TextView fragmentTermsTitle,
      @NonNull ScrollView sv) {
    this.rootView = rootView;
    this.fragmentTermsAccept = fragmentTermsAccept;
    this.fragmentTermsCookies = fragmentTermsCookies;
    this.fragmentTermsDescription = fragmentTermsDescription;
    this.fragmentTermsIncentive = fragmentTermsIncentive;
    this.fragmentTermsPersonal = fragmentTermsPersonal;
    this.fragmentTermsTitle = fragmentTermsTitle;
    this.sv = sv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand means the value passed to bind is
    // always the inflated root and never parent. The FrameLayout cast in bind relies on that.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw only when
    // some lookup came back null. id then holds that lookup's id. For example, it is R.id.sv when
    // the six views checked before it exist but sv does not.
    missingId: {
      id = R.id.fragment_terms_accept;
      IconButton fragmentTermsAccept = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsAccept == null) {
        break missingId;
      }

      id = R.id.fragment_terms_cookies;
      TextView fragmentTermsCookies = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsCookies == null) {
        break missingId;
      }

      id = R.id.fragment_terms_description;
      TextView fragmentTermsDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsDescription == null) {
        break missingId;
      }

      id = R.id.fragment_terms_incentive;
      TextView fragmentTermsIncentive = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsIncentive == null) {
        break missingId;
      }

      id = R.id.fragment_terms_personal;
      TextView fragmentTermsPersonal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsPersonal == null) {
        break missingId;
      }

      id = R.id.fragment_terms_title;
      TextView fragmentTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTermsTitle == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new FragmentTermsBinding((FrameLayout) rootView, fragmentTermsAccept,
          fragmentTermsCookies, fragmentTermsDescription, fragmentTermsIncentive,
          fragmentTermsPersonal, fragmentTermsTitle, sv);
    }
    // getResourceName gives a readable package:id/entry name, so the exception text names the
    // missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
