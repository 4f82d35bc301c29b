/*
 * Lets the user edit the note of a submission and save it through PhotoSDK, or delete the
 * supporting document when the note is left empty. onCreate inflates the layout, binds views
 * through NotesScreenActvViews and sets up the toolbar with a save button. It then reads the
 * submission id, current memo and document reference from intent extras, fills the editor and
 * tracks the remaining characters. A save click shows a progress dialog and makes one SDK call;
 * the shared callback hides the dialog and either leaves the screen on success or hands the error
 * to AppErrorManager.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission.notes;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.submission.views.NotesScreenActvViews;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.utils.AppConstants;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Submission;

import java.nio.charset.Charset;

/**
 * Update submission note
 */
public class NoteScreenActv extends BaseCompactActivity {

    //Views
    private NotesScreenActvViews views;

    //data & Listeners
    private SubmissionCallback submissionCallback;
    private int submissionId;
    private String submissionNoteMemo;
    private String supportingDocReferenceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_screen_actv);
        // setupItems must come before setupToolbar because the toolbar is taken from views, and
        // getExtras must come before updateEditNote, which reads the memo.
        setupItems();
        setupToolbar();
        getExtras();
        updateEditNote();
        // The watcher is added after the memo is filled in, so filling it does not fire the
        // watcher; updateEditNote has already set the count.
        setEditNoteListener();
    }

    /**
     * Initialize all views. Set up callbacks
     */
    private void setupItems() {
        views = new NotesScreenActvViews(this);
        views.initItems();
        initSubmissionCallback();
    }

    /**
     * Setup toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(views.getToolbar());
        if (getSupportActionBar() != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, views.getToolbar(), false);
            BaseCustomToolbar.getInstance().setToolbarTitle(views.getToolbar(), getString(R.string.note_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(views.getToolbar(), View.VISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarButtonVisibility(views.getToolbar(), View.VISIBLE);
            BaseCustomToolbar.getInstance().setRightActionString(views.getToolbar(), getString(R.string.note_toolbar_save_action));
            setToolbarRightButtonAction();
        }
    }

    /**
     * Set action right toolbar button
     */
    private void setToolbarRightButtonAction() {
        BaseCustomToolbar.getInstance().getRightActionButton(views.getToolbar()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(getString(R.string.loading));
                // The emptiness test uses the untrimmed text, so a whitespace-only note takes the
                // save path. Validation below checks the trimmed text, while the untrimmed text is
                // what gets saved.
                if (!views.getEditNote().getText().toString().isEmpty()){
                    // When the check fails, validateInputField hides the progress dialog itself,
                    // because no SDK call is made that would reach the callback.
                    if (validateInputField()) {
                        PhotoSDK.getInstance().saveNote(submissionId, views.getEditNote().getText().toString(), submissionCallback);
                    }
                }else {
                    //Empty note deletes the supporting document
                    PhotoSDK.getInstance().deleteDocument(supportingDocReferenceId, submissionCallback);
                }
            }
        });
    }

    /**
     * Retrieve info from intent
     */
    private void getExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras the id stays 0 and the memo and reference stay null.
        if (extras != null) {
            //Get Submission ID
            submissionId = extras.getInt("EXTRA_SUBMISSION_ID");
            //Get Submission Note
            submissionNoteMemo = extras.getString("EXTRA_SUBMISSION_NOTE_MEMO");
            supportingDocReferenceId = extras.getString("EXTRA_SUPPORTING_DOC_REFERENCE_ID");
        }
    }

    /**
     * Set UI edit text for note
     */
    private void updateEditNote() {
        views.getEditNote().setFocusable(true);
        views.getEditNote().setText(submissionNoteMemo);
        // submissionNoteMemo must be non-null here: its length puts the cursor at the end and sets
        // the count, so a 40-character memo shows the maximum minus 40.
        views.getEditNote().setSelection(submissionNoteMemo.length());
        views.updateTextNoteMaxCharsHint(AppConstants.EDIT_NOTE_MAX_CHARACTERS - submissionNoteMemo.length());
    }

    /**
     * Set note listener
     */
    private void setEditNoteListener() {
        views.getEditNote().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                views.updateTextNoteMaxCharsHint(AppConstants.EDIT_NOTE_MAX_CHARACTERS - s.toString().length());
            }
        });
    }

    /**
     * Set up note callback
     */
    private void initSubmissionCallback() {
        submissionCallback = new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> submissionResponse) {
                hideProgressDialog();
                // On success the screen closes the same way as a back press, including the
                // slide-out animation from the base class.
                onBackPressed();
            }

            @Override
            public void onFailure(PhotoSdkException e) {
                AppErrorManager.getInstance().processErrorCode(NoteScreenActv.this, e);
                hideProgressDialog();
            }
        };
    }

    /**
     * Validate user input field (edit Text)
     */
    private boolean validateInputField() {
        String note = views.getEditNote().getText().toString().trim();
        // Any character outside ISO-8859-1, such as an emoji or a Cyrillic letter, makes canEncode
        // false and marks the field with an error.
        if (!Charset.forName("ISO_8859_1").newEncoder().canEncode(note)){
            views.getEditNote().setError(getString(R.string.note_invalid_charset_error));
            hideProgressDialog();
            return false;
        }
        return true;
    }
}
