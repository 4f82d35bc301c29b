/*
 * Handles a tap on a date field held by a RegisterFieldHolder. The field is disabled for a while
 * through AppUtils, the soft keyboard is closed on the fragment's activity, and the owning
 * RegisterStepOneFragment then opens its date picker dialog for that same field.
 */
package com.ibm.de.ish.photo.gui.core.fragments.register;

import android.view.View;

import com.ibm.de.ish.photo.gui.core.fragments.register.util.RegisterFieldHolder;
import com.ibm.de.ish.photo.gui.core.utils.AppKeyboard;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;

class DateClickListener implements View.OnClickListener {

    final RegisterStepOneFragment fragment;
    final RegisterFieldHolder viewsHolder;

    DateClickListener(RegisterStepOneFragment fragment, RegisterFieldHolder viewsHolder) {
        this.fragment = fragment;
        this.viewsHolder = viewsHolder;
    }

    @Override
    public void onClick(View v) {
        // The date field is briefly disabled, the keyboard is hidden and the calendar is raised
        AppUtils.getInstance().disableViewWithTime(viewsHolder.getValue());
        AppKeyboard.getKeyboardInstance().hideSoftKeyboard(fragment.activity);
        fragment.showCalendar(viewsHolder.getValue());
    }
}
