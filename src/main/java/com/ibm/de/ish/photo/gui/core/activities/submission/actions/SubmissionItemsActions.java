/*
 * Shows confirmation dialogs for removing entries from a submission and, once the user confirms,
 * asks PhotoSDK to delete the entry. A single shared instance holds one dialog reference, and all
 * four dialog methods use it to skip a new request while a confirm dialog is still showing in the
 * same activity. On a successful delete of a photo, photo group or bar code entry, the supporting
 * documents of the first folder in the returned submission go to the caller's IPhotoCallback and
 * then to the list adapter. Note deletions only notify an INoteCallback. Every failure is passed
 * with the activity to AppErrorManager.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.Log;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.submission.INoteCallback;
import com.ibm.de.ish.photo.gui.core.activities.submission.IPhotoCallback;
import com.ibm.de.ish.photo.gui.core.activities.submission.adapter.SubmissionListAdapter;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

import java.util.ArrayList;
import java.util.List;

public class SubmissionItemsActions {

    /**
     * Lazily created shared instance, so removeEntryDialog is shared by every caller and every
     * activity.
     */
    private static SubmissionItemsActions current;

    /**
     * Synchronized so that two threads making the first call concurrently cannot create two
     * instances. Later calls return the same object.
     */
    public static synchronized SubmissionItemsActions getInstance() {
        if (current == null) {
            current = new SubmissionItemsActions();
        }
        return current;
    }

    /**
     * Holds the most recently created confirm dialog from any of the four dialog methods. Each new
     * dialog replaces it, and it is read only to see whether a dialog is still showing.
     */
    private AlertDialog removeEntryDialog;     // a alert dialog when you user hit delete button

    /**
     * Unwraps the dialog's context through its ContextWrapper base contexts until it reaches the
     * given activity or a context that is not a wrapper. It returns true only if the activity was
     * reached. For example, a dialog whose context is a theme wrapper around the activity matches
     * after one unwrap, while a dialog from another activity unwraps past that activity and ends
     * on a non-wrapper, giving false.
     */
    private static boolean isShownFor(AlertDialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context != activity && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    /**
     * Delete a photo group item
     */
    private void deletePhotoGroupItem(final Activity activity, final IPhotoCallback iPhotoCallback, BoSupportingDocument item, final SubmissionListAdapter listAdapter) {

        // Asynchronous delete keyed by the document's reference ID. The confirm dialog has already
        // closed by the time either callback runs.
        PhotoSDK.getInstance().deleteDocument(item.getReferenceID(), new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> data) {
                // Starts as an empty list, so the callback and the adapter receive an empty list
                // instead of null when the response has no body or no folders.
                List<BoSupportingDocument> boSupportingDocumentList = new ArrayList<>();
                if (data != null && data.getBody() != null && data.getBody().getFolders() != null
                        && data.getBody().getFolders().size() > 0) {
                    // Only the first folder is read, and any further folders in the response are
                    // ignored.
                    BoFolder folder = data.getBody().getFolders().get(0);
                    boSupportingDocumentList = folder.getSupportingDocuments();
                    iPhotoCallback.onItemDeleted(data.getBody(), boSupportingDocumentList);
                } else
                    iPhotoCallback.onItemDeleted(null, boSupportingDocumentList);
                // Runs in both branches and after the callback, so the callback sees the new list
                // before the adapter redraws.
                listAdapter.updateAdapter(boSupportingDocumentList);
            }

            @Override
            public void onFailure(PhotoSdkException e) {
                // On failure the adapter and the callback are left untouched, and the error
                // handling gets the activity captured when the dialog was built.
                AppErrorManager.getInstance().processErrorCode(activity, e);
            }
        });
    }

    /**
     * Delete a photo by id
     */
    private void deletePhotoById(final Activity activity, final IPhotoCallback iPhotoCallback, int id, final SubmissionListAdapter listAdapter) {

        // Deletes by the photo's numeric id instead of a reference ID. The success and failure
        // handling match deletePhotoGroupItem.
        PhotoSDK.getInstance().deletePhotoById(id, new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> data) {
                List<BoSupportingDocument> boSupportingDocumentList = new ArrayList<>();
                if (data != null && data.getBody() != null && data.getBody().getFolders() != null
                        && data.getBody().getFolders().size() > 0) {
                    BoFolder folder = data.getBody().getFolders().get(0);
                    boSupportingDocumentList = folder.getSupportingDocuments();
                    iPhotoCallback.onItemDeleted(data.getBody(), boSupportingDocumentList);
                } else
                    iPhotoCallback.onItemDeleted(null, boSupportingDocumentList);
                listAdapter.updateAdapter(boSupportingDocumentList);
            }

            @Override
            public void onFailure(PhotoSdkException e) {
                AppErrorManager.getInstance().processErrorCode(activity, e);
            }
        });
    }

    /**
     * Delete a bar code item
     */
    private void deleteBarCodeItem(final Activity activity, final IPhotoCallback iPhotoCallback, String referenceID, final SubmissionListAdapter listAdapter) {

        // Same request and handling as deletePhotoGroupItem, but it receives the reference ID
        // string directly instead of the document.
        PhotoSDK.getInstance().deleteDocument(referenceID, new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> data) {
                List<BoSupportingDocument> boSupportingDocumentList = new ArrayList<>();
                if (data != null && data.getBody() != null && data.getBody().getFolders() != null
                        && data.getBody().getFolders().size() > 0) {
                    BoFolder folder = data.getBody().getFolders().get(0);
                    boSupportingDocumentList = folder.getSupportingDocuments();
                    iPhotoCallback.onItemDeleted(data.getBody(), boSupportingDocumentList);
                } else
                    iPhotoCallback.onItemDeleted(null, boSupportingDocumentList);
                listAdapter.updateAdapter(boSupportingDocumentList);
            }

            @Override
            public void onFailure(PhotoSdkException e) {
                AppErrorManager.getInstance().processErrorCode(activity, e);
            }
        });
    }

    /**
     * Public entry point for removing a photo group. It builds and shows the confirm dialog, and
     * only the positive button starts deletePhotoGroupItem.
     */
    public void deletePhotoGroupItemDialog(final Activity activity, final IPhotoCallback iPhotoCallback, String message, final BoSupportingDocument item, final SubmissionListAdapter listAdapter) {

        // Returns silently for a missing or finishing activity: no dialog is shown and no callback
        // fires.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // A request made while another confirm dialog from this class is showing in this activity
        // is dropped, not queued.
        AlertDialog dialog = removeEntryDialog;
        // A dialog still showing in a different activity does not block this request. The new
        // dialog then replaces the stored reference, and the earlier one is no longer tracked.
        if (dialog != null && removeEntryDialog.isShowing() && isShownFor(dialog, activity)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(com.ibm.de.ish.photo.gui.core.R.string.remove), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only starts the asynchronous delete. AlertDialog closes the dialog itself after
                // a button click.
                deletePhotoGroupItem(activity, iPhotoCallback, item, listAdapter);
            }
        });

        builder.setNegativeButton(activity.getString(com.ibm.de.ish.photo.gui.core.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Stored before show() so that any later request sees this dialog as the one showing.
        removeEntryDialog = builder.create();

        // Tapping outside or pressing back cancels the dialog without calling any callback, the
        // same as the cancel button.
        removeEntryDialog.setCanceledOnTouchOutside(true);
        removeEntryDialog.setCancelable(true);
        removeEntryDialog.show();
        // Runs after show(), so the compatibility adjustment receives a dialog that is already
        // displayed.
        AppOSCompatibility.getInstance().compatibilityAlertDialog(removeEntryDialog, activity);
    }

    /**
     * Same guard and dialog flow as deletePhotoGroupItemDialog, confirming the removal of a single
     * Photo.
     */
    public void deletePhotoThumbDialog(final Activity activity, final IPhotoCallback iPhotoCallback, String message, final Photo item, final SubmissionListAdapter listAdapter) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog dialog = removeEntryDialog;
        if (dialog != null && removeEntryDialog.isShowing() && isShownFor(dialog, activity)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(com.ibm.de.ish.photo.gui.core.R.string.remove), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The photo id is read when the button is clicked, not when the dialog is built.
                deletePhotoById(activity, iPhotoCallback, item.getId(), listAdapter);
            }
        });

        builder.setNegativeButton(activity.getString(com.ibm.de.ish.photo.gui.core.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        removeEntryDialog = builder.create();

        removeEntryDialog.setCanceledOnTouchOutside(true);
        removeEntryDialog.setCancelable(true);
        removeEntryDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(removeEntryDialog, activity);
    }

    /**
     * Same guard and dialog flow, confirming the removal of a bar code entry.
     */
    public void deleteBarCodeItemDialog(final Activity activity, final IPhotoCallback iPhotoCallback, String message, final BoSupportingDocument item, final SubmissionListAdapter listAdapter) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog dialog = removeEntryDialog;
        if (dialog != null && removeEntryDialog.isShowing() && isShownFor(dialog, activity)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(com.ibm.de.ish.photo.gui.core.R.string.remove), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The reference ID is read from the item at click time.
                deleteBarCodeItem(activity, iPhotoCallback, item.getReferenceID(), listAdapter);
            }
        });

        builder.setNegativeButton(activity.getString(com.ibm.de.ish.photo.gui.core.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        removeEntryDialog = builder.create();

        removeEntryDialog.setCanceledOnTouchOutside(true);
        removeEntryDialog.setCancelable(true);
        removeEntryDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(removeEntryDialog, activity);
    }

    /**
     * Note variant: it takes no adapter, and success only tells the INoteCallback.
     */
    public void deleteNoteMemoDialog(final Activity activity, final INoteCallback callback, String message, final BoSupportingDocument item) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog dialog = removeEntryDialog;
        if (dialog != null && removeEntryDialog.isShowing() && isShownFor(dialog, activity)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(com.ibm.de.ish.photo.gui.core.R.string.remove), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Deletes inline instead of through a private helper, because no folder list has
                // to be extracted for notes.
                PhotoSDK.getInstance().deleteDocument(item.getReferenceID(), new SubmissionCallback() {
                    @Override
                    public void onSuccess(Response<Submission> data) {
                        Log.d("octa", "note deleted");
                        // The returned submission is ignored, and the callback gets no data about
                        // what remains.
                        callback.onNoteMemoDeleted();
                    }

                    @Override
                    public void onFailure(PhotoSdkException e) {
                        Log.d("octa", "note not deleted");
                        // Failures are logged and then passed to AppErrorManager, and the note
                        // callback is not called.
                        AppErrorManager.getInstance().processErrorCode(activity, e);
                    }
                });
            }
        });

        builder.setNegativeButton(activity.getString(com.ibm.de.ish.photo.gui.core.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        removeEntryDialog = builder.create();

        removeEntryDialog.setCanceledOnTouchOutside(true);
        removeEntryDialog.setCancelable(true);
        removeEntryDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(removeEntryDialog, activity);
    }
}
