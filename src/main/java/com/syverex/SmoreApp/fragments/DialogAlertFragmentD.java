/*
 * Keeps the DialogAlertFragmentB behavior over the dialog_alert_d layout and adds a factory that
 * takes only a title and a body.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;

public class DialogAlertFragmentD extends DialogAlertFragmentB {
  public static DialogAlertFragmentD newInstance(String titleText, String bodyText, String okButtonText, String cancelButtonText, Runnable okButtonAction, Runnable cancelButtonAction) {
    DialogAlertFragmentD result = new DialogAlertFragmentD();

    result.mTitleText = titleText;
    result.mBodyText = bodyText;
    result.mOkButtonText = okButtonText;
    result.mCancelButtonText = cancelButtonText;
    result.mOkButtonAction = okButtonAction;
    result.mCancelButtonAction = cancelButtonAction;

    return result;
  }

  /**
   * Null button labels make setup hide both ok and cancel, leaving the title, the body and, when
   * the layout has one, the continue button.
   */
  public static DialogAlertFragmentD newInstance(String titleText, String bodyText) {
    return DialogAlertFragmentD.newInstance(titleText, bodyText, null, null, null, null);
  }

  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    // Only the layout differs from the parent class; all wiring happens in setup.
    View view = inflater.inflate(R.layout.dialog_alert_d, container, false);

    setup(view);

    return view;
  }
}
