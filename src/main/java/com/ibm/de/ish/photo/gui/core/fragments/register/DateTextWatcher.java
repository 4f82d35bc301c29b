/*
 * Checks a date field after each edit. Non-empty text that AppDateUtils rejects for the dd.MM.yyyy
 * pattern is wiped, and the fragment's date picker opens on the same field. Empty text passes
 * untouched. The before-change and during-change callbacks do nothing.
 */
package com.ibm.de.ish.photo.gui.core.fragments.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.ibm.de.ish.photo.gui.core.fragments.register.util.RegisterFieldHolder;
import com.ibm.de.ish.photo.gui.core.utils.AppDateUtils;

class DateTextWatcher implements TextWatcher {

    final RegisterStepOneFragment fragment;
    final RegisterFieldHolder viewsHolder;

    DateTextWatcher(RegisterStepOneFragment fragment, RegisterFieldHolder viewsHolder) {
        this.fragment = fragment;
        this.viewsHolder = viewsHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            if (!AppDateUtils.getInstance().isThisDateValid(editable.toString(), "dd.MM.yyyy")) {
                // Clearing fires this watcher again with empty text, which the length check lets
                // through, so the wipe does not repeat.
                viewsHolder.getValue().setText("");
                fragment.showCalendar(viewsHolder.getValue());
            }
        }
    }
}
