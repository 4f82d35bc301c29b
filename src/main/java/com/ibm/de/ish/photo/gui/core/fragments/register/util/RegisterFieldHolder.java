package com.ibm.de.ish.photo.gui.core.fragments.register.util;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Holds the input view of one registration field, keyed by the field key in
 * RegisterStepOneFragment.
 */
public class RegisterFieldHolder {

    private final AppCompatEditText value;

    public RegisterFieldHolder(AppCompatEditText value) {
        this.value = value;
    }

    public AppCompatEditText getValue() {
        return value;
    }
}
