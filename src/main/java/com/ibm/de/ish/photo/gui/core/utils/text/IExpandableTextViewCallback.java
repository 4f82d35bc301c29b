/*
 * Receives the new collapsed state after a more/less tap.
 */
package com.ibm.de.ish.photo.gui.core.utils.text;

public interface IExpandableTextViewCallback {

    void onExpandClickAction(boolean isCollapsed);

}
