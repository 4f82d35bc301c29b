/*
 * Callback pair for reacting to the soft keyboard being shown or hidden.
 */
package com.ibm.de.ish.photo.gui.core.utils;

public interface ISoftKeyboardListener {

    void onKeyboardShow();

    void onKeyboardHide();
}
