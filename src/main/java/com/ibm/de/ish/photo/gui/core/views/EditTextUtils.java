/*
 * Provides one shared, lazily created instance whose setNormalTextWatcher gives an edit text a
 * fresh background drawable and attaches a text watcher with empty callbacks; a null edit text is
 * ignored.
 */
package com.ibm.de.ish.photo.gui.core.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextUtils {

    private static EditTextUtils current;

    public static synchronized EditTextUtils getInstance() {
        if (current == null) {
            current = new EditTextUtils();
        }

        return current;
    }

    /*
     * SET NORMAL TEXT WATCHER
     */

    public void setNormalTextWatcher(EditText myCustomEditText) {
        if (myCustomEditText != null) {

            // Builds a new Drawable from the current background's constant state; a null
            // background or a null constant state throws NullPointerException here.
            myCustomEditText.setBackground(myCustomEditText.getBackground().getConstantState().newDrawable());

            // Each call adds another watcher; earlier ones are not removed.
            myCustomEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

}
