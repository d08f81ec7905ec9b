/*
 * Builds a list of profile tasks, each offering a point reward, or leaves for the home or earn
 * screen once the presenter reports the profile complete. update first hides every task row and
 * then reveals only the rows whose incentive is nonzero. Each reveal moves its row to the end of
 * the parent, so the order of the setup calls becomes the order on screen. Every row opens a
 * screen that receives the same presenter instance this fragment holds.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter;

public class CompleteProfileFragment extends SmoreFragment {
  /**
   * Built in newInstance from the current app user and this fragment; every task screen opened
   * from a row is handed this same instance.
   */
  @State @VisibleForTesting public CompleteProfilePresenter mPresenter;

  private View mView;

  public static CompleteProfileFragment newInstance() {
    CompleteProfileFragment result = new CompleteProfileFragment();

    result.mPresenter = new CompleteProfilePresenter(Smore.getInstance().getAppUser(), result);

    return result;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_complete_profile, container, false);

    setTitle("Complete Profile");

    // Runs after mView is assigned, because hide and setItemStringsAndIcon do nothing while mView
    // is null.
    update();

    return mView;
  }

  public void update() {
    if (mPresenter.isProfileComplete()) {
      // When no main activity is attached, the app falls back to a deep link to the earn screen.
      if (getMainActivity() != null) {
        getMainActivity().selectAndGoToHome(false);
      } else {
        Util.deeplinkToEarn();
      }
      return;
    }

    // The location row is hidden here, and no setup call below shows it again.
    hide(R.id.fragment_complete_profile_email);
    hide(R.id.fragment_complete_profile_gender);
    hide(R.id.fragment_complete_profile_name);
    hide(R.id.fragment_complete_profile_phone);
    hide(R.id.fragment_complete_profile_location);

    // Reveal order sets the final order. With every incentive nonzero the rows read email, gender,
    // name, phone; with a zero gender incentive they read email, name, phone.
    setupEmailItem();
    setupGenderItem();
    setupNameItem();
    setupPhoneItem();
  }

  private void setupEmailItem() {
    final int incentive = CompleteProfilePresenter.emailIncentive();
    // A zero incentive leaves the row as update hid it.
    if (incentive == 0) {
      return;
    }

    // The incentive fills the format specifier of the shared description string, the same one
    // every row uses.
    String description = String.format(getStringSafely(R.string.earn_points_added_description), incentive);

    setItemStringsAndIcon(R.id.fragment_complete_profile_email,  getStringSafely(R.string.earn_points_enter_email_title), description, R.drawable.icon_email, view -> {
      FlowStack.goTo(EmailFragment.newInstance(mPresenter));
    });
  }

  public void setupGenderItem() {
    final int incentive = CompleteProfilePresenter.genderIncentive();
    if (incentive == 0) {
      return;
    }

    String description = String.format(getStringSafely(R.string.earn_points_added_description), incentive);

    setItemStringsAndIcon(R.id.fragment_complete_profile_gender, getStringSafely(R.string.earn_points_enter_gender_title), description, R.drawable.icon_gender, view -> {
      FlowStack.goTo(GenderFragment.newInstance(mPresenter));
    });
  }

  public void setupNameItem() {
    final int incentive = CompleteProfilePresenter.nameIncentive();
    if (incentive == 0) {
      return;
    }

    String description = String.format(getStringSafely(R.string.earn_points_added_description), incentive);

    setItemStringsAndIcon(R.id.fragment_complete_profile_name, "Enter Your Name", description, R.drawable.icon_name, view -> {
      FlowStack.goTo(NameDialog.newInstance(mPresenter));
    });
  }

  public void setupPhoneItem() {
    final int incentive = CompleteProfilePresenter.phoneIncentive();
    if (incentive == 0) {
      return;
    }

    String description = String.format(getStringSafely(R.string.earn_points_added_description), incentive);

    setItemStringsAndIcon(R.id.fragment_complete_profile_phone, "Verify Phone #", description, R.drawable.icon_phone, view -> {
      FlowStack.goTo(PhoneDialog.newInstance(mPresenter));
    });
  }

  /**
   * Does nothing until onCreateView has inflated mView.
   */
  protected void hide(int id) {
    if (mView == null) {
      return;
    }

    View view = mView.findViewById(id);
    view.setVisibility(View.GONE);
  }

  protected void setItemStringsAndIcon(int id, String title, String description, int icon, View.OnClickListener listener) {
    if (mView == null) {
      return;
    }

    View view = mView.findViewById(id);
    view.setVisibility(View.VISIBLE);

    // Rows revealed later end up below earlier ones, because each is moved to the end of this
    // parent.
    final ViewGroup parent = (ViewGroup) view.getParent();

    // re-add the view so it becomes the last child of its parent
    parent.removeView(view);
    parent.addView(view);

    ((TextView) view.findViewById(R.id.earn_item_title)).setText(title);
    ((TextView) view.findViewById(R.id.earn_item_description)).setText(description);
    ((ImageView) view.findViewById(R.id.earn_item_icon)).setImageResource(icon);
    // A view holds one click listener, so a repeated update replaces the handler instead of
    // stacking a second one.
    view.setOnClickListener(listener);

  }
}
