/*
 * Keeps typed references to the fragment_profile layout root, a ScrollView, and 29 id-bearing
 * views inside it: Buttons, Iconify IconButtons, ImageViews, CardViews, TextViews, RadioButtons,
 * an EditText and a Material TextInputLayout. inflate builds the view tree and hands it to bind.
 * bind checks every view in one fixed sequence and throws a NullPointerException naming the first
 * id it cannot find, so a constructed instance holds only non-null views. The fields are public
 * and final, so callers read them directly and cannot rebind them. Field order, constructor
 * parameter order and lookup order all match, and the constructor call in bind passes its
 * arguments by position.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentProfileBinding implements ViewBinding {
    /**
     * The root is a ScrollView, unlike the LinearLayout roots of the other bindings in this
     * package, so getRoot returns a ScrollView and bind casts to that class.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * accountActionSave1 and accountActionSave2 are separate views with separate ids. Both are
     * required, and a missing account_action_save1 is reported before account_action_save2 is
     * looked up.
     */
    @NonNull
    public final Button accountActionSave1;

    @NonNull
    public final Button accountActionSave2;

    /**
     * IconButton is Iconify's widget class. The element with id account_action_save_sending1 must
     * be an IconButton or a subclass, otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final IconButton accountActionSaveSending1;

    @NonNull
    public final IconButton accountActionSaveSending2;

    /**
     * Four ImageViews are bound: accountChangeEmailIcon, accountChangePhoneIcon,
     * fragmentProfileGenderCheck and fragmentProfileNameCheck. Because each is typed ImageView, an
     * ImageButton in the layout would also bind, since it extends ImageView.
     */
    @NonNull
    public final ImageView accountChangeEmailIcon;

    @NonNull
    public final CardView accountChangePassword;

    @NonNull
    public final ImageView accountChangePhoneIcon;

    /**
     * Some ids are declared in camelCase: accountEmailLabel, accountEmailValue, the three gender
     * RadioButtons, and the password and phone label and value views. The rest are snake_case.
     * Both styles become camelCase fields, so find the layout element by the R.id name used in
     * bind.
     */
    @NonNull
    public final TextView accountEmailLabel;

    @NonNull
    public final TextView accountEmailValue;

    @NonNull
    public final TextView accountErrorGender;

    /**
     * The female, male and non-binary RadioButtons are bound as three independent fields; nothing
     * in this class groups them or keeps only one checked.
     */
    @NonNull
    public final RadioButton accountFemaleGenderToggleButton;

    /**
     * accountFirstnameLayout and accountName are resolved separately by their own ids, so each
     * must carry an id in the layout even if one is nested in the other.
     */
    @NonNull
    public final TextInputLayout accountFirstnameLayout;

    @NonNull
    public final RadioButton accountMaleGenderToggleButton;

    /**
     * Declared as EditText, so a TextInputEditText in the layout also binds, since it extends
     * EditText.
     */
    @NonNull
    public final EditText accountName;

    @NonNull
    public final RadioButton accountNonBinaryGenderToggleButton;

    @NonNull
    public final TextView accountPasswordLabel;

    @NonNull
    public final TextView accountPasswordValue;

    @NonNull
    public final TextView accountPhoneLabel;

    @NonNull
    public final TextView accountPhoneValue;

    /**
     * fragmentProfileDisplayGender and fragmentProfileDisplayName are TextViews whose content this
     * class never sets; it only holds the references.
     */
    @NonNull
    public final TextView fragmentProfileDisplayGender;

    @NonNull
    public final TextView fragmentProfileDisplayName;

    /**
     * Seven CardViews are bound: accountChangePassword, fragmentProfileEmail,
     * fragmentProfileGender, fragmentProfileGenderEdit, fragmentProfileName,
     * fragmentProfileNameEdit and fragmentProfilePhone. This class attaches no listeners to them.
     */
    @NonNull
    public final CardView fragmentProfileEmail;

    @NonNull
    public final CardView fragmentProfileGender;

    @NonNull
    public final ImageView fragmentProfileGenderCheck;

    @NonNull
    public final CardView fragmentProfileGenderEdit;

    @NonNull
    public final CardView fragmentProfileName;

    @NonNull
    public final ImageView fragmentProfileNameCheck;

    @NonNull
    public final CardView fragmentProfileNameEdit;

    @NonNull
    public final CardView fragmentProfilePhone;

    /**
     * Takes the root plus the 29 views in field order. The call in bind is positional, so adding
     * or reordering a view means changing the field, this signature, the assignments and that call
     * together. Several parameters share a type, so a swapped pair of TextViews or CardViews would
     * still compile and would bind the wrong views.
     */
    private FragmentProfileBinding(@NonNull ScrollView rootView,
            @NonNull Button accountActionSave1, @NonNull Button accountActionSave2,
            @NonNull IconButton accountActionSaveSending1,
            @NonNull IconButton accountActionSaveSending2, @NonNull ImageView accountChangeEmailIcon,
            @NonNull CardView accountChangePassword, @NonNull ImageView accountChangePhoneIcon,
            @NonNull TextView accountEmailLabel, @NonNull TextView accountEmailValue,
            @NonNull TextView accountErrorGender,
            @NonNull RadioButton accountFemaleGenderToggleButton,
            @NonNull TextInputLayout accountFirstnameLayout,
            @NonNull RadioButton accountMaleGenderToggleButton, @NonNull EditText accountName,
            @NonNull RadioButton accountNonBinaryGenderToggleButton,
            @NonNull TextView accountPasswordLabel, @NonNull TextView accountPasswordValue,
            @NonNull TextView accountPhoneLabel, @NonNull TextView accountPhoneValue,
            @NonNull TextView fragmentProfileDisplayGender,
            @NonNull TextView fragmentProfileDisplayName, @NonNull CardView fragmentProfileEmail,
            @NonNull CardView fragmentProfileGender, @NonNull ImageView fragmentProfileGenderCheck,
            @NonNull CardView fragmentProfileGenderEdit, @NonNull CardView fragmentProfileName,
            @NonNull ImageView fragmentProfileNameCheck, @NonNull CardView fragmentProfileNameEdit,
            @NonNull CardView fragmentProfilePhone) {
        this.rootView = rootView;
        this.accountActionSave1 = accountActionSave1;
        this.accountActionSave2 = accountActionSave2;
        this.accountActionSaveSending1 = accountActionSaveSending1;
        this.accountActionSaveSending2 = accountActionSaveSending2;
        this.accountChangeEmailIcon = accountChangeEmailIcon;
        this.accountChangePassword = accountChangePassword;
        this.accountChangePhoneIcon = accountChangePhoneIcon;
        this.accountEmailLabel = accountEmailLabel;
        this.accountEmailValue = accountEmailValue;
        this.accountErrorGender = accountErrorGender;
        this.accountFemaleGenderToggleButton = accountFemaleGenderToggleButton;
        this.accountFirstnameLayout = accountFirstnameLayout;
        this.accountMaleGenderToggleButton = accountMaleGenderToggleButton;
        this.accountName = accountName;
        this.accountNonBinaryGenderToggleButton = accountNonBinaryGenderToggleButton;
        this.accountPasswordLabel = accountPasswordLabel;
        this.accountPasswordValue = accountPasswordValue;
        this.accountPhoneLabel = accountPhoneLabel;
        this.accountPhoneValue = accountPhoneValue;
        this.fragmentProfileDisplayGender = fragmentProfileDisplayGender;
        this.fragmentProfileDisplayName = fragmentProfileDisplayName;
        this.fragmentProfileEmail = fragmentProfileEmail;
        this.fragmentProfileGender = fragmentProfileGender;
        this.fragmentProfileGenderCheck = fragmentProfileGenderCheck;
        this.fragmentProfileGenderEdit = fragmentProfileGenderEdit;
        this.fragmentProfileName = fragmentProfileName;
        this.fragmentProfileNameCheck = fragmentProfileNameCheck;
        this.fragmentProfileNameEdit = fragmentProfileNameEdit;
        this.fragmentProfilePhone = fragmentProfilePhone;
    }

    /**
     * Covariant override: returns ScrollView where ViewBinding declares View.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached, and with no container the inflater cannot
        // generate layout params for it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root, not the parent, comes back for bind to
        // cast to ScrollView. The parent, if given, only supplies layout params here.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Every lookup below follows the same pattern: set id, search under rootView, break out on
        // null. The break skips the return, so the code after the block runs only when a view is
        // missing.
        missingId: {
            // Lookup order decides which id is reported. If account_action_save1 and
            // fragment_profile_phone are both absent, only account_action_save1 is named, and
            // fragment_profile_phone is never searched.
            id = R.id.account_action_save1;
            Button accountActionSave1 = ViewBindings.findChildViewById(rootView, id);
            if (accountActionSave1 == null) {
                break missingId;
            }

            id = R.id.account_action_save2;
            Button accountActionSave2 = ViewBindings.findChildViewById(rootView, id);
            if (accountActionSave2 == null) {
                break missingId;
            }

            id = R.id.account_action_save_sending1;
            IconButton accountActionSaveSending1 = ViewBindings.findChildViewById(rootView, id);
            if (accountActionSaveSending1 == null) {
                break missingId;
            }

            id = R.id.account_action_save_sending2;
            IconButton accountActionSaveSending2 = ViewBindings.findChildViewById(rootView, id);
            if (accountActionSaveSending2 == null) {
                break missingId;
            }

            id = R.id.account_change_email_icon;
            ImageView accountChangeEmailIcon = ViewBindings.findChildViewById(rootView, id);
            if (accountChangeEmailIcon == null) {
                break missingId;
            }

            id = R.id.account_change_password;
            CardView accountChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (accountChangePassword == null) {
                break missingId;
            }

            id = R.id.account_change_phone_icon;
            ImageView accountChangePhoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (accountChangePhoneIcon == null) {
                break missingId;
            }

            // This id is camelCase in the layout, so the constant is R.id.accountEmailLabel, not a
            // snake_case form.
            id = R.id.accountEmailLabel;
            TextView accountEmailLabel = ViewBindings.findChildViewById(rootView, id);
            if (accountEmailLabel == null) {
                break missingId;
            }

            id = R.id.accountEmailValue;
            TextView accountEmailValue = ViewBindings.findChildViewById(rootView, id);
            if (accountEmailValue == null) {
                break missingId;
            }

            id = R.id.account_error_gender;
            TextView accountErrorGender = ViewBindings.findChildViewById(rootView, id);
            if (accountErrorGender == null) {
                break missingId;
            }

            id = R.id.accountFemaleGenderToggleButton;
            RadioButton accountFemaleGenderToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (accountFemaleGenderToggleButton == null) {
                break missingId;
            }

            id = R.id.account_firstname_layout;
            TextInputLayout accountFirstnameLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountFirstnameLayout == null) {
                break missingId;
            }

            id = R.id.accountMaleGenderToggleButton;
            RadioButton accountMaleGenderToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (accountMaleGenderToggleButton == null) {
                break missingId;
            }

            // Reached only after the 13 earlier lookups succeed; a missing
            // account_firstname_layout ends the search before account_name is checked.
            id = R.id.account_name;
            EditText accountName = ViewBindings.findChildViewById(rootView, id);
            if (accountName == null) {
                break missingId;
            }

            id = R.id.accountNonBinaryGenderToggleButton;
            RadioButton accountNonBinaryGenderToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (accountNonBinaryGenderToggleButton == null) {
                break missingId;
            }

            id = R.id.accountPasswordLabel;
            TextView accountPasswordLabel = ViewBindings.findChildViewById(rootView, id);
            if (accountPasswordLabel == null) {
                break missingId;
            }

            id = R.id.accountPasswordValue;
            TextView accountPasswordValue = ViewBindings.findChildViewById(rootView, id);
            if (accountPasswordValue == null) {
                break missingId;
            }

            id = R.id.accountPhoneLabel;
            TextView accountPhoneLabel = ViewBindings.findChildViewById(rootView, id);
            if (accountPhoneLabel == null) {
                break missingId;
            }

            id = R.id.accountPhoneValue;
            TextView accountPhoneValue = ViewBindings.findChildViewById(rootView, id);
            if (accountPhoneValue == null) {
                break missingId;
            }

            // Fields, parameters and lookups are all sorted alphabetically by field name, which is
            // why every account* view precedes the fragmentProfile* views. A new view keeps that
            // order only if it is inserted at its alphabetical place in all four spots.
            id = R.id.fragment_profile_display_gender;
            TextView fragmentProfileDisplayGender = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileDisplayGender == null) {
                break missingId;
            }

            id = R.id.fragment_profile_display_name;
            TextView fragmentProfileDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileDisplayName == null) {
                break missingId;
            }

            id = R.id.fragment_profile_email;
            CardView fragmentProfileEmail = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileEmail == null) {
                break missingId;
            }

            id = R.id.fragment_profile_gender;
            CardView fragmentProfileGender = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileGender == null) {
                break missingId;
            }

            id = R.id.fragment_profile_gender_check;
            ImageView fragmentProfileGenderCheck = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileGenderCheck == null) {
                break missingId;
            }

            id = R.id.fragment_profile_gender_edit;
            CardView fragmentProfileGenderEdit = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileGenderEdit == null) {
                break missingId;
            }

            id = R.id.fragment_profile_name;
            CardView fragmentProfileName = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileName == null) {
                break missingId;
            }

            id = R.id.fragment_profile_name_check;
            ImageView fragmentProfileNameCheck = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileNameCheck == null) {
                break missingId;
            }

            id = R.id.fragment_profile_name_edit;
            CardView fragmentProfileNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileNameEdit == null) {
                break missingId;
            }

            // The twenty-ninth and last check; passing it means every argument to the constructor
            // below is non-null.
            id = R.id.fragment_profile_phone;
            CardView fragmentProfilePhone = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfilePhone == null) {
                break missingId;
            }

            // The cast requires the root to be a ScrollView; any other class throws
            // ClassCastException here, even when all 29 children were found.
            return new FragmentProfileBinding((ScrollView) rootView, accountActionSave1,
                    accountActionSave2, accountActionSaveSending1, accountActionSaveSending2,
                    accountChangeEmailIcon, accountChangePassword, accountChangePhoneIcon,
                    accountEmailLabel, accountEmailValue, accountErrorGender,
                    accountFemaleGenderToggleButton, accountFirstnameLayout,
                    accountMaleGenderToggleButton, accountName, accountNonBinaryGenderToggleButton,
                    accountPasswordLabel, accountPasswordValue, accountPhoneLabel, accountPhoneValue,
                    fragmentProfileDisplayGender, fragmentProfileDisplayName,
                    fragmentProfileEmail, fragmentProfileGender, fragmentProfileGenderCheck,
                    fragmentProfileGenderEdit, fragmentProfileName, fragmentProfileNameCheck,
                    fragmentProfileNameEdit, fragmentProfilePhone);
        }
        // getResourceName returns the full package:type/entry name for the id left in id, such as
        // one ending in :id/fragment_profile_phone.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, so a caller guarding against a mismatched
        // layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
