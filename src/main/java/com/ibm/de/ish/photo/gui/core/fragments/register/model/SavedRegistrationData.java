package com.ibm.de.ish.photo.gui.core.fragments.register.model;

import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;

/**
 * Registration form values and the password checkbox state, kept as JSON in the shared
 * preferences so the form can be refilled when the user comes back to step one.
 */
public class SavedRegistrationData {

    private RegistrationData registrationData;
    private boolean checkBoxState;

    public RegistrationData getRegistrationData() {
        return registrationData;
    }

    public void setRegistrationData(RegistrationData registrationData) {
        this.registrationData = registrationData;
    }

    public boolean isCheckBoxState() {
        return checkBoxState;
    }

    public void setCheckBoxState(boolean checkBoxState) {
        this.checkBoxState = checkBoxState;
    }
}
