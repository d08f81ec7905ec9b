/*
 * Binds the fragment_fullscreen_player layout to typed fields, so callers reach its views without
 * looking them up by id. Either inflate overload builds the view tree and hands its root to bind,
 * and bind can also be called on a tree that already exists. bind looks up seven required views in
 * a fixed order and wraps the channel_tuner subtree in a ChannelTunerBinding. It throws at the
 * first id it cannot find, so an instance only exists with every field set.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.pelnotra.LockscreenControls;

public final class FragmentFullscreenPlayerBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it is given to ConstraintLayout,
   * so a tree with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView channelName;

  /**
   * Not a view but a second binding over the channel_tuner subtree, built by bind from the view
   * found under that id.
   */
  @NonNull
  public final ChannelTunerBinding channelTuner;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RelativeLayout header;

  /**
   * Declared as LockscreenControls, so the view with id lockscreen_media_controls must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LockscreenControls lockscreenMediaControls;

  @NonNull
  public final ImageView poweredByLogo;

  /**
   * Private, so bind is the only place instances are made, and every argument has passed its null
   * check there.
   */
  private FragmentFullscreenPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView channelName, @NonNull ChannelTunerBinding channelTuner,
      @NonNull ImageButton closeButton, @NonNull ImageView cover, @NonNull RelativeLayout header,
      @NonNull LockscreenControls lockscreenMediaControls, @NonNull ImageView poweredByLogo) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.channelTuner = channelTuner;
    this.closeButton = closeButton;
    this.cover = cover;
    this.header = header;
    this.lockscreenMediaControls = lockscreenMediaControls;
    this.poweredByLogo = poweredByLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container turns the root's layout attributes into layout params. Use
    // the three-argument form when the view goes into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the result is the layout's own
    // root, which bind needs, rather than parent. A non-null parent still supplies layout params
    // for that root.
    View root = inflater.inflate(R.layout.fragment_fullscreen_player, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw after it. A full set of views
    // returns from inside, so the throw runs only on a miss.
    missingId: {
      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_tuner;
      View channelTuner = ViewBindings.findChildViewById(rootView, id);
      if (channelTuner == null) {
        break missingId;
      }
      // The nested binding is built as soon as channel_tuner is found, before close_button and the
      // later ids are looked up.
      ChannelTunerBinding binding_channelTuner = ChannelTunerBinding.bind(channelTuner);

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lockscreen_media_controls;
      LockscreenControls lockscreenMediaControls = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenMediaControls == null) {
        break missingId;
      }

      id = R.id.powered_by_logo;
      ImageView poweredByLogo = ViewBindings.findChildViewById(rootView, id);
      if (poweredByLogo == null) {
        break missingId;
      }

      // The root is cast only after all the lookups succeed, so a wrong root type shows up as
      // ClassCastException only when every child was found.
      return new FragmentFullscreenPlayerBinding((ConstraintLayout) rootView, channelName,
          binding_channelTuner, closeButton, cover, header, lockscreenMediaControls, poweredByLogo);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. If channel_name and channel_tuner are found but close_button is not, it reports
    // close_button, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
