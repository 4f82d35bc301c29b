package com.ibm.de.ish.photo.gui.core.fragments.register;

import android.view.View;

import com.ibm.de.ish.photo.gui.core.fragments.register.util.RegisterFieldHolder;
import com.ibm.de.ish.photo.gui.core.utils.AppKeyboard;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;

/**
 * Opens the date picker whenever the date input gains focus. Losing focus does nothing. It reads
 * the fragment's activity, so the fragment must be attached.
 */
class DateFocusListener implements View.OnFocusChangeListener {

    final RegisterStepOneFragment fragment;
    final RegisterFieldHolder viewsHolder;

    DateFocusListener(RegisterStepOneFragment fragment, RegisterFieldHolder viewsHolder) {
        this.fragment = fragment;
        this.viewsHolder = viewsHolder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the date field gets the focus it is briefly disabled, the keyboard is hidden
        // and the calendar is raised
        if (hasFocus) {
            AppUtils.getInstance().disableViewWithTime(viewsHolder.getValue());
            AppKeyboard.getKeyboardInstance().hideSoftKeyboard(fragment.activity);
            fragment.showCalendar(viewsHolder.getValue());
        }
    }
}
