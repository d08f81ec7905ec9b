/*
 * Configurable alert dialog whose setup fills a title, a body, ok and cancel buttons and optional
 * checkboxes into whichever layout a subclass inflates, finding them by shared ids. Every field is
 * read in setup, so the values and any addCheckBox calls have to come before the view is created.
 * A button is visible only when its label is non-empty, and a tap pops the flow stack before
 * running its action.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.Helper;

import java.util.ArrayList;

public class DialogAlertFragmentB extends SmoreDialogFragment {
  protected String mTitleText;
  protected String mBodyText;
  protected String mOkButtonText;
  protected String mCancelButtonText;

  protected Runnable mOkButtonAction;
  protected Runnable mCancelButtonAction;
  /**
   * Labels queued by addCheckBox; setup turns each one into a CheckBox, in order.
   */
  private final ArrayList<String> checkboxes = new ArrayList<>();

  public static DialogAlertFragmentB newInstance(String titleText, String bodyText, String okButtonText, String cancelButtonText, Runnable okButtonAction, Runnable cancelButtonAction) {
    DialogAlertFragmentB result = new DialogAlertFragmentB();

    result.mTitleText = titleText;
    result.mBodyText = bodyText;
    result.mOkButtonText = okButtonText;
    result.mCancelButtonText = cancelButtonText;
    result.mOkButtonAction = okButtonAction;
    result.mCancelButtonAction = cancelButtonAction;

    return result;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle must run before the dialog is created, so it sits in onCreate.
    setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
  }

  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_alert_b, container, false);

    setup(view);

    return view;
  }

  /**
   * Shared by the subclasses, which inflate their own layouts. Those layouts need the title, body,
   * ok and cancel ids, or these lookups return null.
   */
  protected void setup(View view) {
    TextView titleText = (TextView) view.findViewById(R.id.dialog_alert_b_title);
    TextView bodyText = (TextView) view.findViewById(R.id.dialog_alert_b_body);
    bodyText.setText(getString(R.string.rate_dialog1_body, getString(R.string.app_name)));
    Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
    Button okButton = (Button) view.findViewById(R.id.ok_button);
    Button continueButton = (Button) view.findViewById(R.id.dialog_continue_button);
    if (!Helper.isNullOrEmpty(mTitleText)) {
      titleText.setText(mTitleText);
    } else {
      titleText.setVisibility(View.GONE);
    }


    // A non-empty mBodyText overwrites the formatted default text; otherwise the body view is
    // hidden.
    if (!Helper.isNullOrEmpty(mBodyText)) {
      bodyText.setText(mBodyText);
    } else {
      bodyText.setVisibility(View.GONE);
    }

    if (mOkButtonText != null && !mOkButtonText.isEmpty()) {
      okButton.setText(mOkButtonText);
      // With a label but no action, the button is shown but no click listener is set on it here.
      if (mOkButtonAction != null) {
        okButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The flow stack is asked to go back first, and the action runs after that.
            FlowStack.goBack();
            mOkButtonAction.run();
          }
        });
      }
      okButton.setVisibility(View.VISIBLE);
    } else {
      okButton.setVisibility(View.GONE);
    }

    if (mCancelButtonText != null && !mCancelButtonText.isEmpty()) {
      cancelButton.setText(mCancelButtonText);
      if (mCancelButtonAction != null) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            FlowStack.goBack();
            mCancelButtonAction.run();
          }
        });
      }
      cancelButton.setVisibility(View.VISIBLE);
    } else {
      cancelButton.setVisibility(View.GONE);
    }

    // findViewById returns null when the inflated layout has no continue button, so layouts
    // without one are accepted.
    if (continueButton != null) {
      continueButton.setOnClickListener(v -> FlowStack.goBack());
    }

    if (!checkboxes.isEmpty()) {
      final ScrollView scrollView = (ScrollView) view.findViewById(R.id.dialog_alert_extra);
      scrollView.setVisibility(View.VISIBLE);

      // The checkboxes go into the scroll view's first child, which is cast to LinearLayout.
      final LinearLayout layout = (LinearLayout) scrollView.getChildAt(0);

      for (String item : checkboxes) {
        final CheckBox checkBox = new CheckBox(getContext());
        checkBox.setText(item);
        layout.addView(checkBox);
      }
    }
  }

  public void addCheckBox(String text) {
      checkboxes.add(text);
  }

  /**
   * Counts children of the same LinearLayout that setup filled, so index 0 is the first
   * addCheckBox label when that layout starts out empty. It needs a created view, and an index
   * past the last child makes getChildAt return null.
   */
  public boolean isChecked(int index) {
    final ScrollView scrollView = (ScrollView) getView().findViewById(R.id.dialog_alert_extra);
    scrollView.setVisibility(View.VISIBLE);

    final LinearLayout layout = (LinearLayout) scrollView.getChildAt(0);
    final CheckBox checkBox = (CheckBox) layout.getChildAt(index);

    return checkBox.isChecked();
  }

  /**
   * Only changes the action run by an existing listener; if the action was null during setup, no
   * listener was attached.
   */
  public void setOkCallback(Runnable runnable) {
    mOkButtonAction = runnable;
  }
}
