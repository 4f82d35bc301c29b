/*
 * Declares a callback that asks its implementer to scroll to the bottom.
 */
package com.ibm.de.ish.photo.gui.core.fragments.submission.documents;

public interface ISubmissionNoteCallback {
    void scrollToBottom();
}
