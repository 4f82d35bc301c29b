/*
 * Looks up the toolbar, note editor and remaining-characters label in the activity's layout, and
 * formats the label from a count.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission.views;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.utils.AppConstants;

/**
 * All views in {@link com.ibm.de.ish.photo.gui.core.activities.submission.notes.NoteScreenActv}
 */
public class NotesScreenActvViews {

    private Activity activity;

    private Toolbar toolbar;
    private EditText editNote;
    private TextView textNoteMaxCharsHint;

    public NotesScreenActvViews(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run after the activity has set its content view; the label starts at the full maximum
     * until the owner updates it.
     */
    public void initItems() {
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        editNote = (EditText) activity.findViewById(R.id.edit_note);
        textNoteMaxCharsHint = (TextView) activity.findViewById(R.id.text_note_max_characters_hint);
        updateTextNoteMaxCharsHint(AppConstants.EDIT_NOTE_MAX_CHARACTERS);
    }

    /**
     * Puts the count into the note_max_characters_hint format string. Calling this before
     * initItems fails because the label has not been looked up yet.
     */
    public void updateTextNoteMaxCharsHint(int charsLeft){
        textNoteMaxCharsHint.setText(String.format(activity.getString(R.string.note_max_characters_hint), charsLeft));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public EditText getEditNote() {
        return editNote;
    }

}
