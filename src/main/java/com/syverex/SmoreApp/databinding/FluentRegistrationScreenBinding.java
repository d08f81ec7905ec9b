/*
 * Wraps the view tree of the fluent_registration_screen layout, a form under a ScrollView root, in
 * a holder with one final field per labelled view, input field, spinner and the continue button.
 * inflate builds the tree from the layout resource and passes it to bind, which can also be called
 * directly on an existing tree. bind looks up all twenty-one children by id before it calls the
 * private constructor, so any instance it returns has every field set. A missing child stops the
 * lookups at once and ends in an exception that names its resource id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FluentRegistrationScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView dateOfBirth;

  @NonNull
  public final EditText editAddress1;

  @NonNull
  public final EditText editAddress2;

  @NonNull
  public final EditText editCity;

  /**
   * Typed as TextView, unlike the EditText fields around it; bind casts it only to TextView, so
   * callers get no EditText methods through this field.
   */
  @NonNull
  public final TextView editDateOfBirth;

  @NonNull
  public final EditText editEmailAddress;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final EditText editLastName;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editZipCode;

  @NonNull
  public final TextView emailAddress;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final TextView gender;

  /**
   * Spinner, so the chosen value is read from its selection rather than from typed text.
   */
  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView phonePrefix;

  /**
   * Held as well as the spinner inside it, which lets callers act on the whole state row as a
   * unit.
   */
  @NonNull
  public final LinearLayout stateLinearLayout;

  @NonNull
  public final Spinner stateSpinner;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private FluentRegistrationScreenBinding(@NonNull ScrollView rootView, @NonNull TextView address,
      @NonNull Button continueBtn, @NonNull TextView dateOfBirth, @NonNull EditText editAddress1,
      @NonNull EditText editAddress2, @NonNull EditText editCity,
      @NonNull TextView editDateOfBirth, @NonNull EditText editEmailAddress,
      @NonNull EditText editFirstName, @NonNull EditText editLastName, @NonNull EditText editPhone,
      @NonNull EditText editZipCode, @NonNull TextView emailAddress, @NonNull TextView firstName,
      @NonNull TextView gender, @NonNull Spinner genderSpinner, @NonNull TextView lastName,
      @NonNull TextView phone, @NonNull TextView phonePrefix,
      @NonNull LinearLayout stateLinearLayout, @NonNull Spinner stateSpinner) {
    this.rootView = rootView;
    this.address = address;
    this.continueBtn = continueBtn;
    this.dateOfBirth = dateOfBirth;
    this.editAddress1 = editAddress1;
    this.editAddress2 = editAddress2;
    this.editCity = editCity;
    this.editDateOfBirth = editDateOfBirth;
    this.editEmailAddress = editEmailAddress;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.editPhone = editPhone;
    this.editZipCode = editZipCode;
    this.emailAddress = emailAddress;
    this.firstName = firstName;
    this.gender = gender;
    this.genderSpinner = genderSpinner;
    this.lastName = lastName;
    this.phone = phone;
    this.phonePrefix = phonePrefix;
    this.stateLinearLayout = stateLinearLayout;
    this.stateSpinner = stateSpinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FluentRegistrationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree is built detached and the caller adds getRoot() wherever it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FluentRegistrationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches; attaching is done below
    // by hand, so the root passed to bind is the ScrollView and not the parent.
    View root = inflater.inflate(R.layout.fluent_registration_screen, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FluentRegistrationScreenBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a lookup fails and breaks out it still holds the id
    // that failed.
    int id;
    // Every null check breaks to the code after this labeled block, which turns the last id into
    // an error message.
    missingId: {
      id = R.id.address;
      // findChildViewById returns whichever view type the assignment asks for, so a view with this
      // id but a different class fails here with ClassCastException instead of producing null.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      // Ids are checked in alphabetical order, so if both edit_city and state_spinner are missing,
      // the message names edit_city only.
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.date_of_birth;
      TextView dateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.edit_address1;
      EditText editAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (editAddress1 == null) {
        break missingId;
      }

      id = R.id.edit_address2;
      EditText editAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (editAddress2 == null) {
        break missingId;
      }

      id = R.id.edit_city;
      EditText editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.edit_date_of_birth;
      // Cast to TextView to match the field; any TextView subclass with this id passes.
      TextView editDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (editDateOfBirth == null) {
        break missingId;
      }

      id = R.id.edit_email_address;
      EditText editEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editEmailAddress == null) {
        break missingId;
      }

      id = R.id.edit_first_name;
      EditText editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.edit_last_name;
      EditText editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_zip_code;
      EditText editZipCode = ViewBindings.findChildViewById(rootView, id);
      if (editZipCode == null) {
        break missingId;
      }

      id = R.id.email_address;
      TextView emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gender_spinner;
      // gender_spinner is checked separately from the gender label, so a layout that keeps the
      // label but drops the spinner still fails here.
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_prefix;
      TextView phonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (phonePrefix == null) {
        break missingId;
      }

      id = R.id.state_linear_layout;
      // The row and the spinner inside it are separate required ids, and each must be found on its
      // own.
      LinearLayout stateLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLinearLayout == null) {
        break missingId;
      }

      id = R.id.state_spinner;
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      // Casting throws ClassCastException if bind was handed a view that is not a ScrollView.
      return new FluentRegistrationScreenBinding((ScrollView) rootView, address, continueBtn,
          dateOfBirth, editAddress1, editAddress2, editCity, editDateOfBirth, editEmailAddress,
          editFirstName, editLastName, editPhone, editZipCode, emailAddress, firstName, gender,
          genderSpinner, lastName, phone, phonePrefix, stateLinearLayout, stateSpinner);
    }
    // getResourceName returns the package:type/entry form, for example
    // "com.syverex.SmoreApp:id/edit_city", which makes the failing id easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
