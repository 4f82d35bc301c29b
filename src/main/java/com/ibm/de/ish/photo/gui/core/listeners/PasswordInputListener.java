/*
 * Declares one no-argument callback, onPasswordInputSuccess, for implementers to run.
 */
package com.ibm.de.ish.photo.gui.core.listeners;

public interface PasswordInputListener
{
    public void onPasswordInputSuccess();

}
