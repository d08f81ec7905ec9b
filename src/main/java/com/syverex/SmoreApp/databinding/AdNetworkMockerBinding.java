/*
 * Binds the ad_network_mocker layout: a list of fields, two buttons, two spinners and three text
 * views under a ConstraintLayout root. inflate builds the tree from the layout resource and passes
 * its root to bind, which resolves all eight children by id before building the holder. Any child
 * that cannot be found ends bind with a NullPointerException naming its resource, so callers get
 * either a complete holder or an exception.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * All eight view fields are public and final. They are assigned once in the private constructor,
 * which only bind calls after every lookup has returned a view.
 */
public final class AdNetworkMockerBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot. bind casts the passed view to ConstraintLayout, so
   * the root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFields;

  @NonNull
  public final Button reset;

  @NonNull
  public final Button save;

  @NonNull
  public final Spinner spinnerAdSource;

  @NonNull
  public final Spinner spinnerNetwork;

  /**
   * textView3, textView4 and textView6 keep their layout ids as field names. Each is still
   * required: bind fails if any of them is absent.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  private AdNetworkMockerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewFields, @NonNull Button reset, @NonNull Button save,
      @NonNull Spinner spinnerAdSource, @NonNull Spinner spinnerNetwork,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.recyclerViewFields = recyclerViewFields;
    this.reset = reset;
    this.save = save;
    this.spinnerAdSource = spinnerAdSource;
    this.spinnerNetwork = spinnerNetwork;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root is left detached for the caller to add.
   */
  @NonNull
  public static AdNetworkMockerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNetworkMockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView call after inflation; the inflater itself never
    // attaches. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ad_network_mocker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNetworkMockerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order: recycler view, buttons, spinners, then text views. The block
    // is left at the first null, so later ids are not searched.
    missingId: {
      id = R.id.recycler_view_fields;
      RecyclerView recyclerViewFields = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFields == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.spinner_ad_source;
      Spinner spinnerAdSource = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAdSource == null) {
        break missingId;
      }

      id = R.id.spinner_network;
      Spinner spinnerNetwork = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNetwork == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast requires the passed view to be
      // a ConstraintLayout.
      return new AdNetworkMockerBinding((ConstraintLayout) rootView, recyclerViewFields, reset,
          save, spinnerAdSource, spinnerNetwork, textView3, textView4, textView6);
    }
    // id still holds the last id assigned, which is the one whose lookup failed. For example, if
    // save and textView6 are both absent, the message names save, because the block stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
