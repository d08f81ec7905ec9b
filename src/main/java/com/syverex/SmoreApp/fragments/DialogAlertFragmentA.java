/*
 * Generic alert dialog with an HTML-capable message, an optional title, an optional checkbox and
 * up to two buttons, each shown only when its callback is set. The setters supply button labels,
 * checkbox text and callbacks, and must be called before the view is created, since onCreateView
 * reads them then. A button tap marks mClickedButton, pops the flow stack and runs its callback.
 * Any other dismissal makes onDismiss run the cancel callback, or the ok callback when there is no
 * cancel one.
 */
package com.syverex.SmoreApp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltedex.flowstack.FlowDialogFragment;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.HtmlHelper;

public class DialogAlertFragmentA extends FlowDialogFragment {
  private String mTitle;
  private String mText;
  private int mTextGravity;
  private Runnable mOnOk;
  private Runnable mOnCancel;
  private String mOkText;
  private String mCancelText;
  private String checkBoxText;
  /**
   * Set by either button so that onDismiss knows a callback has already run.
   */
  private boolean mClickedButton;

  public static DialogAlertFragmentA newInstance(String title, String text, int textGravity, Runnable onOk, Runnable onCancel) {
    DialogAlertFragmentA result = new DialogAlertFragmentA();

    result.mTitle = title;
    result.mText = text;
    result.mTextGravity = textGravity;
    result.mOnOk = onOk;
    result.mOnCancel = onCancel;

    return result;
  }

  /**
   * Read once in onCreateView, so calling this later does not relabel a button already shown; null
   * keeps the layout's own label.
   */
  public void setOkText(String okText) {
    mOkText = okText;
  }

  public void setCancelText(String cancelText) {
    mCancelText = cancelText;
  }

  public void setCheckBox(String text) {
    checkBoxText = text;
  }

  /**
   * The ok listener reads mOnOk at click time, so a later replacement takes effect only if a
   * callback was present when the view was built; otherwise the button is hidden.
   */
  public void setOkCallback(Runnable r) {
    mOnOk = r;
  }

  public void setCancelCallback(Runnable r) {
    mOnCancel = r;
  }

  /**
   * Returns false before the view exists or after it has been destroyed.
   */
  public boolean isChecked() {
    View view = getView();
    if (view == null) {
      return false;
    }

    CheckBox checkBox = view.findViewById(R.id.dialog_alert_checkbox);
    return checkBox.isChecked();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle must run before the dialog is created, which is why it sits in onCreate rather than
    // onCreateView.
    setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_alert_a, container, false);

    TextView textView = view.findViewById(R.id.dialog_alert_text);
    // Null or empty text hides the message view rather than leaving a blank line.
    if (mText != null && !mText.isEmpty()) {
      HtmlHelper.apply(textView, mText);
      HtmlHelper.makeClickableLinks(view, R.id.dialog_alert_text);
      // Gravity is applied twice: to the text inside the view and, when the parent is a
      // LinearLayout, to the view's own placement.
      textView.setGravity(mTextGravity);
      ViewGroup.LayoutParams params = textView.getLayoutParams();
      if (params instanceof LinearLayout.LayoutParams) {
        ((LinearLayout.LayoutParams) params).gravity = mTextGravity;
        textView.setLayoutParams(params);
      }
    } else {
      textView.setVisibility(View.GONE);
    }

    if (checkBoxText != null) {
      CheckBox checkBox = view.findViewById(R.id.dialog_alert_checkbox);
      checkBox.setVisibility(View.VISIBLE);
      checkBox.setText(checkBoxText);
    }

    if (mTitle != null) {
      TextView titleView = view.findViewById(R.id.dialog_alert_title);
      titleView.setText(mTitle);
      titleView.setGravity(mTextGravity);
      ViewGroup.LayoutParams params = titleView.getLayoutParams();
      if (params instanceof LinearLayout.LayoutParams) {
        ((LinearLayout.LayoutParams) params).gravity = mTextGravity;
        titleView.setLayoutParams(params);
      }
    } else {
      view.findViewById(R.id.dialog_alert_title).setVisibility(View.GONE);
    }

    // Default cancel handler. It is replaced below when mOnCancel is set, and the button is hidden
    // otherwise.
    view.findViewById(R.id.dialog_alert_cancel).setOnClickListener(v -> FlowStack.goBack());

    if (mOkText != null) {
      TextView okButton = view.findViewById(R.id.dialog_alert_ok);
      okButton.setText(mOkText);
    }
    if (mCancelText != null) {
      TextView cancelButton = view.findViewById(R.id.dialog_alert_cancel);
      cancelButton.setText(mCancelText);
    }

    // With only an ok callback, the dialog shows one button, and dismissing it any other way still
    // runs that callback through onDismiss.
    if (mOnOk != null) {
      view.findViewById(R.id.dialog_alert_ok).setOnClickListener(v -> {
        // without the flag the cancel listener runs too.
        mClickedButton = true;
        FlowStack.goBack();
        mOnOk.run();
      });
    } else {
      view.findViewById(R.id.dialog_alert_ok).setVisibility(View.GONE);
    }

    if (mOnCancel != null) {
      view.findViewById(R.id.dialog_alert_cancel).setOnClickListener(v -> {
        mClickedButton = true;
        FlowStack.goBack();
        mOnCancel.run();
      });
    } else {
      view.findViewById(R.id.dialog_alert_cancel).setVisibility(View.GONE);
    }

    return view;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    // Example: with both callbacks set, a back press runs only mOnCancel because of the return.
    // With only mOnOk set, the same back press runs mOnOk.
    if (!mClickedButton && mOnCancel != null) {
      mOnCancel.run();
      return;
    }
    if (!mClickedButton && mOnOk != null) {
      mOnOk.run();
    }
  }
}
