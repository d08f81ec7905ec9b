/*
 * Behaves the same as DialogAlertFragmentB but inflates dialog_alert_c, so that layout supplies
 * the ids setup looks up.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;

public class DialogAlertFragmentC extends DialogAlertFragmentB {
  /**
   * Repeats the field assignments because the inherited newInstance returns a
   * DialogAlertFragmentB; the fields are protected to allow this.
   */
  public static DialogAlertFragmentC newInstance(String titleText, String bodyText, String okButtonText, String cancelButtonText, Runnable okButtonAction, Runnable cancelButtonAction) {
    DialogAlertFragmentC result = new DialogAlertFragmentC();

    result.mTitleText = titleText;
    result.mBodyText = bodyText;
    result.mOkButtonText = okButtonText;
    result.mCancelButtonText = cancelButtonText;
    result.mOkButtonAction = okButtonAction;
    result.mCancelButtonAction = cancelButtonAction;

    return result;
  }

  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_alert_c, container, false);

    // Runs the inherited setup against this layout's views.
    setup(view);

    return view;
  }
}
