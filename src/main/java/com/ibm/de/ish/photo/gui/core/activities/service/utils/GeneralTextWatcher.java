/*
 * Puts the unselected background drawable back on an EditText each time text is about to change,
 * while the other two callbacks do nothing. The background changed is always that of the EditText
 * given to the constructor, whichever field the watcher is attached to.
 */
package com.ibm.de.ish.photo.gui.core.activities.service.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ibm.de.ish.photo.gui.core.R;

public class GeneralTextWatcher implements TextWatcher {

    private EditText editText;
    private Activity activity;

    public GeneralTextWatcher(final EditText editText, final Activity activity) {
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        editText.setBackgroundResource(R.drawable.general_editext_unselected );
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


}
