/*
 * Attached to an EditText, it clears the TextInputLayout's error whenever the text changes.
 */
package com.syverex.SmoreApp.helpers;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/** Clears the field's error as soon as the user edits the text. */
public class EditTextWatcher implements TextWatcher {
    private final TextInputLayout mLayout;

    public EditTextWatcher(TextInputLayout layout) {
        mLayout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null layout makes the watcher do nothing. Otherwise every change, such as each
        // keystroke, clears the error, even when none is shown.
        if (mLayout != null) {
            mLayout.setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
