/*
 * Callbacks for note memo events: scrolling, item clicks with text, and deletion.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission;

public interface INoteCallback {

    void scrollToBottom();

    void onNoteMemoClickAction(String itemId, String itemText);

    void onNoteMemoDeleted();
}
