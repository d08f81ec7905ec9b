/*
 * Two-text dialog over dialog_alert_e that skips the inherited setup, so the button fields and any
 * queued checkboxes have no effect.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;

/*
  basically the same as B, but with no ok/cancel buttons.  You just dismiss this guy.
 */
public class DialogAlertFragmentE extends DialogAlertFragmentB {
  /**
   * Only the title and body are stored; the button labels and actions stay null.
   */
  public static DialogAlertFragmentE newInstance(String titleText, String bodyText) {
    DialogAlertFragmentE result = new DialogAlertFragmentE();

    result.mTitleText = titleText;
    result.mBodyText = bodyText;

    return result;
  }

  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    // The title and body are set as given, even when null or empty, because the hiding logic lives
    // in the setup this class does not call.
    View view = inflater.inflate(R.layout.dialog_alert_e, container, false);

    ((TextView) view.findViewById(R.id.dialog_alert_b_title)).setText(mTitleText);
    ((TextView) view.findViewById(R.id.dialog_alert_b_body)).setText(mBodyText);

    // There are two exits: the close button dismisses the dialog directly, while a tap elsewhere
    // on the root view pops the flow stack.
    view.findViewById(R.id.close_button).setOnClickListener(v -> dismiss());
    view.setOnClickListener(v -> FlowStack.goBack());

    return view;
  }
}
