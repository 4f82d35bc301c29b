/*
 * Shows the unsent submission as an expandable list of supporting documents (photos, barcodes and
 * an optional note entry) and lets the user add photos, scan barcodes and send the submission. On
 * each resume it loads the unsent submission from PhotoSDK, takes the documents of its first
 * folder as items, recounts the photos, may append a placeholder note entry, and rebuilds the
 * list, buttons and info text. The photo and barcode buttons set currentAction and then call
 * requestPermissions. The grant callback sends a barcode action to the scanner, and a photo action
 * to the camera once the megapixel check stored in SharePrefManager has passed. ScanDocumentSDK
 * calls back savePicture and saveBarcode, which store the data through PhotoSDK and update
 * currentSubmission, submissionId and items; the submit button sends the submission and moves to
 * the history screen.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ibm.de.ish.photo.gui.core.PhotoApplication;
import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.submission.actions.SubmissionItemsActions;
import com.ibm.de.ish.photo.gui.core.activities.submission.adapter.SubmissionListAdapter;
import com.ibm.de.ish.photo.gui.core.activities.submission.notes.NoteScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.submission.views.SubmissionScreenActvViews;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.config.AppConfig;
import com.ibm.de.ish.photo.gui.core.dialogs.GeneralDialogs;
import com.ibm.de.ish.photo.gui.core.foto.camera.tasks.CheckMegaPixelsTask;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.mananger.sharepref.SharePrefManager;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.bridge.BarcodeType;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SendInvoiceCallback;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Note;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.BarCodeUtils;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDK;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKParameters;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.saveBarcode.ISaveBarcodeCallback;
import com.ibm.de.ish.scandocumentsdk.scanDocument.callbacks.savePicture.IPictureSavedCallback;
import com.ibm.de.ish.scandocumentsdk.scanDocument.callbacks.savePicture.ISavePictureCallback;
import com.ibm.de.ish.scandocumentsdk.utils.StrUtils;
import com.ibm.ish.permissions.callback.OnRequestPermissionsCallBack;
import com.ibm.ish.permissions.compact.PermissionCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callbacks the list adapter and the scanner call into. Photo and note actions
 * arrive through the adapter, which gets this instance in populateList. Picture and barcode saving
 * arrive from ScanDocumentSDK, because this instance is passed to scanPhoto and scanBarcode.
 */
public class SubmissionScreenActv extends BaseCompactActivity implements IPhotoCallback, INoteCallback, ISavePictureCallback, ISaveBarcodeCallback {
    /**
     * Total photos across the loaded documents. It is recomputed only when getUnsentDocuments
     * succeeds with at least one folder, and openPhotoAction passes it to scanPhoto.
     */
    private int currentNoOfPhotosPerSubmission;

    private SubmissionListAdapter adapter;

    /**
     * Documents of the first folder of currentSubmission, possibly followed by a placeholder note
     * entry. The whole list is replaced on load, on barcode save and on delete. The list listeners
     * read it by group position at click time. It starts as an empty list in setupItems.
     */
    private List<BoSupportingDocument> items;

    private SubmissionScreenActvViews views;

    private IPhotoCallback iPhotoCallback;

    /**
     * Submission id used by savePhoto and passed to the note screen; -1 while there is no
     * submission. It is set in getUnsentDocuments, openPhotoAction and savePicture.
     */
    private int submissionId;
    /**
     * Read from the EXTRA_ISRESCAN extra and passed unchanged to sendSubmission; stays false when
     * the extra is absent.
     */
    private boolean isRescan;

    /**
     * Document that new photos attach to. onNewPhotoAction sets it, and it is empty when the
     * bottom photo button is used. savePicture fills it from the response when empty, so later
     * pictures of the same camera session use that id.
     */
    private String docReferenceId;

    /**
     * Handle of the running megapixel check so onDestroy can cancel it; null if no check was
     * started.
     */
    private AsyncTask checkMegaPixelsTask;

    /**
     * Which button started the latest permission request; the grant callback and the megapixel
     * result branch on it. It stays null for the request made from onCreate, so that request can
     * only start the megapixel check and never opens the camera or scanner.
     */
    private ActionType currentAction;

    private TextView infoText;

    /**
     * Debounce flag: true for about one second after the camera was opened through
     * openPhotoSafely.
     */
    private boolean photoButtonClicked = false;

    /**
     * Unsent submission from PhotoSDK, or null when there is none. Submit wiring, the info text
     * and the ids passed to PhotoSDK depend on it.
     */
    private Submission currentSubmission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: setupItems creates views, which setupActionBar, requestPermissions
        // and the button setup all read. getBundleExtra runs first so isRescan is known before any
        // send.
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.submision_screen_actv);
        getBundleExtra();
        setupItems();
        setupActionBar();
        requestPermissions();
        initScanDocumentSDK();
        photoBtnAction();
        scanBtnAction();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading, button enabling and the old-API megapixel check are skipped while
        // passwordIsRequired is set.
        if (!passwordIsRequired) {
            getUnsentDocuments();
            updateViews();
            checkSdkVersion();
        }
    }

    private void checkSdkVersion() {
        // The megapixel check starts from here only below API level 23; from that level up it
        // starts from the permission grant callback in requestPermissions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkMegaPixels();
        }
    }

    private void updateViews() {
        // Acts only when camera permission is granted and a megapixel result is stored; otherwise
        // the buttons keep their current state. A failed check disables only the photo button and
        // leaves the scan button as it is.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED && (SharePrefManager.getManagerInstance().isMegapixelsCheckDone())) {
            if (SharePrefManager.getManagerInstance().hasMinMegapixels()) {
                AppUtils.getInstance().enableView(this, views.getPhotoBtn());
                AppUtils.getInstance().enableView(this, views.getScanBtn());
            } else {
                AppUtils.getInstance().disableView(this, views.getPhotoBtn());
            }
        }

    }

    private void getBundleExtra() {
        Bundle b = getIntent().getExtras();

        if (b != null) {
            // A missing bundle or key leaves isRescan at its default false.
            if (b.containsKey("EXTRA_ISRESCAN")) {
                isRescan = b.getBoolean("EXTRA_ISRESCAN");
            }
        }
    }

    private void setupItems() {
        views = new SubmissionScreenActvViews(this);
        views.setupItems();
        iPhotoCallback = this;
        items = new ArrayList<>();
        infoText = findViewById(R.id.submission_info);
        // Sets scan button visibility from the Color Lite setting before any submission data has
        // arrived.
        changeScanButtonVisibilityByColorLite();
    }

    private void setupActionBar() {
        setSupportActionBar(views.getToolbar());

        if (getSupportActionBar() != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, views.getToolbar(), false);
            BaseCustomToolbar.getInstance().setToolbarTitle(views.getToolbar(), getString(R.string.submission));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(views.getToolbar(), View.VISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarButtonVisibility(views.getToolbar(), View.VISIBLE);
            BaseCustomToolbar.getInstance().setRightActionString(views.getToolbar(), getResources().getString(R.string.submission_help));
            // Wires the right toolbar button to open the help page in a web view.
            toolbarRightAction();
        }
    }

    private void toolbarRightAction() {
        if (BaseCustomToolbar.getInstance().getRightActionButton(views.getToolbar()) != null) {
            BaseCustomToolbar.getInstance().getRightActionButton(views.getToolbar()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.getInstance().openWebView(SubmissionScreenActv.this, getString(R.string.help_actv_submit_invoices_toolbar_title),
                            getString(R.string.help_actv_submit_invoices_url), false);
                }
            });
        }
    }


    private void getUnsentDocuments() {
        // The dialog is hidden in both callbacks, and on success only after the list has been
        // rebuilt.
        showProgressDialog(getString(R.string.loading));
        PhotoSDK.getInstance().getUnsentSubmission(new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> response) {
                if (response != null && response.getBody() != null) {
                    currentSubmission = response.getBody();
                    // Only the folder at index 0 is shown; any further folders are not read here.
                    List<BoFolder> boFolderList = response.getBody().getFolders();
                    if (boFolderList != null && boFolderList.size() > 0) {
                        // items now refers to the response's own list, and
                        // addNoteToExistingSubmission may append the placeholder to it.
                        items = boFolderList.get(0).getSupportingDocuments();
                        // A document without a photo list counts as none. The sum, e.g. 2 +
                        // 3 = 5 across two documents, is passed to scanPhoto as the photos already
                        // taken.
                        currentNoOfPhotosPerSubmission = 0;

                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getPhotos() != null) {
                                currentNoOfPhotosPerSubmission += items.get(i).getPhotos().size();
                            }
                        }

                        addNoteToExistingSubmission(items);

                    } else {
                        // A submission without folders keeps currentSubmission set, so
                        // submissionId still takes its id while the list is emptied.
                        clearItems();
                    }

                } else {
                    // No body means no unsent submission: later photo and barcode saves are sent
                    // with id -1.
                    currentSubmission = null;
                    clearItems();
                }

                // For example, an empty response gives -1, and a submission whose id is 42 gives
                // 42.
                submissionId = currentSubmission != null ? currentSubmission.getId() : -1;
                populateList();
                hideProgressDialog();
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                hideProgressDialog();
                // On failure the list is not rebuilt, so whatever items were shown before remain.
                AppErrorManager.getInstance().processErrorCode(SubmissionScreenActv.this, exception);
            }
        });
    }

    /**
     * When notes are enabled and the list is non-empty but no document carries a note, appends a
     * document holding a Note with empty memo, empty item id and group id -1. It appends to the
     * items field, not the parameter, but every caller passes the current items list, so both are
     * the same object. For example, two photo documents without a note become three entries, while
     * three documents where one has a note stay three. An empty list gets nothing.
     */
    private void addNoteToExistingSubmission(List<BoSupportingDocument> list) {
        if (!AppConfig.isSubmissionNoteEnabled()) {
            return;
        }
        boolean noteDoNotExist = false;
        Note note = null;
        for (BoSupportingDocument doc : list) {
            if (doc.getNote() != null) {
                note = new Note(doc.getNote().getMemo(), doc.getNote().getItemID(), doc.getNote().getKvGroupID());
            }
        }

        // note only records whether any document had one; the last document with a note wins, but
        // its value is not used further.
        if (list.size() > 0 && note == null) {
            noteDoNotExist = true;
        }

        if (noteDoNotExist) {
            BoSupportingDocument boDoc = new BoSupportingDocument();
            boDoc.setNote(new Note("", "", -1));
            items.add(boDoc);
        }
    }

    /**
     * The first call creates the adapter and hands it both callbacks; later calls pass the new
     * list to updateAdapter. With null items the adapter is left as is, but the label, buttons,
     * expansion and listeners are still refreshed.
     */
    private void populateList() {

        if (items != null) {
            if (views.getListView().getAdapter() == null) {
                adapter = new SubmissionListAdapter(this, items);
                adapter.setPhotoCallback(iPhotoCallback);
                adapter.setNoteCallback(this);
                // getListSelector comes from the base activity and is applied only when the
                // adapter is first created.
                views.getListView().setSelector(getListSelector());
                views.getListView().setAdapter(adapter);
            } else {
                adapter.updateAdapter(items);
            }
        }

        updateInfoTextLabel();
        updateButtonsVisibility(items);
        expandedPhotosByDefault();
        // Listeners are registered again on every call, replacing the previous ones. They read the
        // items field at click time, so they always see the latest list.
        handleListClickActions();

    }

    private void handleListClickActions() {

        views.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // l is the packed position. Only group long-clicks are handled here; child
                // long-clicks return false and get the default handling.
                final int itemType = ExpandableListView.getPackedPositionType(l);
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    long packedPosition = ExpandableListView.getPackedPositionGroup(l);

                    // user didn't click on valid section of list
                    if (items.get((int) packedPosition) == null) {
                        return false;
                    }

                    // A group with photos opens the photo delete dialog and a group with a barcode
                    // opens the barcode delete dialog. A group with neither, such as the note
                    // placeholder, opens nothing but the long-click is still consumed.
                    if (items.get((int) packedPosition).getPhotos() != null && items.get((int) packedPosition).getPhotos().size() > 0) {
                        SubmissionItemsActions.getInstance().deletePhotoGroupItemDialog(SubmissionScreenActv.this, iPhotoCallback, SubmissionScreenActv.this.getString(R.string.remove_entry),
                                items.get((int) packedPosition), adapter);
                    }

                    if (items.get((int) packedPosition).getBarcode() != null) {
                        SubmissionItemsActions.getInstance().deleteBarCodeItemDialog(SubmissionScreenActv.this, iPhotoCallback, SubmissionScreenActv.this.getString(R.string.remove_entry),
                                items.get((int) packedPosition), adapter);
                    }


                    return true;
                }

                return false;
            }
        });


        views.getListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int positionOfGroup, long groupId) {

                // consume clicks on barcode groups
                if (items.get(positionOfGroup).getBarcode() != null) {
                    // Returning true marks the click as handled, so barcode groups do not collapse
                    // or expand. Photo groups return false and toggle normally.
                    return true;
                }
                return false;
            }
        });

    }

    private void expandedPhotosByDefault() {

        if (adapter != null) {
            // Expands every group after each rebuild so photos are visible without tapping.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                views.getListView().expandGroup(i);
            }
        }
    }

    private void clearItems() {
        if (items != null) {
            // Empties the existing list in place instead of assigning a new one.
            items.clear();
        }
    }

    private void requestPermissions() {
        // Buttons are laid out before asking for permission. From onCreate items is still empty,
        // so the submit button is hidden and the photo button shown.
        updateButtonsVisibility(items);
        new PermissionCompat.Builder(this).addPermissions(new String[]{Manifest.permission.CAMERA})
                .addPermissionsGoSettings(true, getString(R.string.camera_permission_dialog_message))
                .addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
                    @Override
                    public void onGrant() {
                        // barcode button was used: run openScanAction()
                        if (currentAction == ActionType.BarcodeAction) {
                            openScanAction();
                            return;
                        }

                        // For a photo action with a stored result: the camera opens if the minimum
                        // is met; otherwise a toast appears and the photo button is disabled.
                        // Without a stored result the check runs, and updateUiAfterMegaPixelsCheck
                        // opens the camera when currentAction is still PhotoAction.
                        if (SharePrefManager.getManagerInstance().isMegapixelsCheckDone()) {
                            if (SharePrefManager.getManagerInstance().hasMinMegapixels()) {
                                // photo button was used: open the camera
                                if (currentAction == ActionType.PhotoAction) {
                                    updateInfoTextLabel();
                                    // openPhotoSafely ignores a second grant or tap within a
                                    // second, so the camera is not opened twice.
                                    openPhotoSafely();
                                }
                            } else {
                                Toast.makeText(SubmissionScreenActv.this, getString(R.string.disable_scan_document, AppConfig.getCameraMinMegapixels()), Toast.LENGTH_LONG).show();
                                AppUtils.getInstance().disableView(SubmissionScreenActv.this, views.getPhotoBtn());
                                updateInfoTextLabel();
                            }
                        } else {
                            checkMegaPixels();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {

                    }

                    @Override
                    public void onShowPermission(boolean isGoSettings) {

                    }
                }).build().request();
    }

    private void checkMegaPixels() {
        // Runs only when no result is stored and the camera permission is granted, so once a
        // result is saved the task is not started again.
        if (!SharePrefManager.getManagerInstance().isMegapixelsCheckDone() &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
            checkMegaPixelsTask = new CheckMegaPixelsTask() {
                @Override
                protected void onPostExecute(Boolean hasMinMegapixels) {
                    super.onPostExecute(hasMinMegapixels);
                    // AsyncTask delivers onPostExecute on the main thread, so the UI can be
                    // updated directly here.
                    updateUiAfterMegaPixelsCheck(hasMinMegapixels);

                }
            }.execute();
        }
    }

    private void updateUiAfterMegaPixelsCheck(Boolean hasMinMegapixels) {
        // Stores the result and the done flag through SharePrefManager, so later calls to
        // checkMegaPixels skip the task.
        SharePrefManager.getManagerInstance().setHasMinMegapixels(hasMinMegapixels);
        SharePrefManager.getManagerInstance().setIsMegapixelsCheckDone(true);

        //if device does not have the minimum camera megapixels show a toast message
        if (!SharePrefManager.getManagerInstance().hasMinMegapixels()) {
            Toast.makeText(SubmissionScreenActv.this, getString(R.string.disable_scan_document, AppConfig.getCameraMinMegapixels()), Toast.LENGTH_LONG).show();
            AppUtils.getInstance().disableView(SubmissionScreenActv.this, views.getPhotoBtn());
            SharePrefManager.getManagerInstance().setIsMegapixelsCheckDone(true);
            updateInfoTextLabel();
        } else if (currentAction == ActionType.PhotoAction) {
            updateInfoTextLabel();
            // Opens the camera directly, without the one-second debounce of openPhotoSafely.
            openPhotoAction();
        }

        // Runs in every branch, so the label always reflects the new result even when the branches
        // above already set it.
        updateInfoTextLabel();
    }

    private void photoBtnAction() {
        // The bottom photo button always starts with an empty reference id, so savePicture takes
        // the document from the server response.
        takePhotoToCategory("");
    }

    /**
     * photo add btn in submit actv
     *
     * @param docReferenceID
     */
    private void takePhotoToCategory(String docReferenceID) {
        views.getPhotoBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewPhotoAction(docReferenceID);


            }
        });
    }

    /**
     * submit to backend the current submission action
     */
    private void submitBtnAction() {
        // Without a submission no listener is set. updateButtonsVisibility calls this again every
        // time it shows the submit button.
        if (currentSubmission == null) return;

        views.getSubmitBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitDocument();
            }
        });
    }


    private void submitDocument() {
        showProgressDialog(getString(R.string.loading));
        // On success the submission is cleared, the history screen opens with EXTRA_SUBMISSION set
        // to true, and this activity finishes. On failure the screen stays and the error goes to
        // AppErrorManager.
        PhotoSDK.getInstance().sendSubmission(isRescan, new SendInvoiceCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideProgressDialog();
                currentSubmission = null;
                Intent intent = new Intent(SubmissionScreenActv.this, HistoryScreenActv.class);
                intent.putExtra("EXTRA_SUBMISSION", true);
                startActivity(intent);
                overridePendingTransition(0, R.anim.activity_slide_left);
                finish();
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                hideProgressDialog();
                AppErrorManager.getInstance().processErrorCode(SubmissionScreenActv.this, exception);
            }
        });
    }

    private void scanBtnAction() {
        if (views.getScanBtn() != null) {
            views.getScanBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Barcode scans go through the same permission request; the grant callback
                    // then opens the scanner without any megapixel check.
                    currentAction = ActionType.BarcodeAction;
                    requestPermissions();
                }
            });
        }
    }

    private void openScanAction() {
        // This activity is passed as both context and callback, so the result comes back through
        // saveBarcode.
        ScanDocumentSDK.getInstance().scanBarcode(this, this);
    }


    /**
     * Barcode scan action
     */
    @Override
    public void saveBarcode(String result) {
        // Results whose type BarCodeUtils reports as UNKNOWN are dropped without a message.
        // Otherwise the barcode is saved to the current submission, or with id -1 when there is
        // none.
        if (BarCodeUtils.getBarcodeType(result) != BarcodeType.UNKNOWN) {
            int submissionId = currentSubmission != null ? currentSubmission.getId() : -1;
            PhotoSDK.getInstance().saveBarcode(submissionId, result, new SubmissionCallback() {
                @Override
                public void onSuccess(Response<Submission> response) {
                    if (response != null && response.getBody() != null) {
                        currentSubmission = response.getBody();
                        // A body without folders leaves items unchanged, but the list is still
                        // rebuilt. A null body rebuilds nothing.
                        if (response.getBody().getFolders() != null && response.getBody().getFolders().size() > 0) {
                            items = response.getBody().getFolders().get(0).getSupportingDocuments();
                            addNoteToExistingSubmission(items);
                        }
                        populateList();
                    }
                }

                @Override
                public void onFailure(PhotoSdkException exception) {
                    processBarcodeErrors(exception);
                }
            });
        }
    }

    private void processBarcodeErrors(PhotoSdkException exception) {
        // Codes 4000 and 4007 show the unknown-barcode error, and 4006, 4010 and 4011 show the
        // scan info dialog. 4008 shows the length error and 4009 the mismatch error. Any other
        // code goes to the general error handler.
        switch (exception.getErrorCode()) {
            case 4000: {
                GeneralDialogs.getInstance().generalError(SubmissionScreenActv.this, getString(R.string.barcode_unknown));
                break;
            }
            case 4006: {
                GeneralDialogs.getInstance().generalInfo(SubmissionScreenActv.this, getString(R.string.submission_barcode_dialog), getString(R.string.barcode_scan));
                break;
            }
            case 4007: {
                GeneralDialogs.getInstance().generalError(SubmissionScreenActv.this, getString(R.string.barcode_unknown));
                break;
            }
            case 4008: {
                GeneralDialogs.getInstance().generalError(SubmissionScreenActv.this, getString(R.string.barcode_eP_length_incorrect));
                break;
            }
            case 4009: {
                GeneralDialogs.getInstance().generalError(SubmissionScreenActv.this, getString(R.string.barcode_not_match));
                break;
            }
            case 4010: {
                GeneralDialogs.getInstance().generalInfo(SubmissionScreenActv.this, getString(R.string.submission_barcode_dialog), getString(R.string.barcode_scan));
                break;
            }
            case 4011: {
                GeneralDialogs.getInstance().generalInfo(SubmissionScreenActv.this, getString(R.string.submission_barcode_dialog), getString(R.string.barcode_scan));
                break;
            }
            default: {
                AppErrorManager.getInstance().processErrorCode(SubmissionScreenActv.this, exception);
            }
        }
    }


    /**
     * Photo capture action
     *
     * @param docReferenceID
     */
    @Override
    public void onNewPhotoAction(String docReferenceID) {
        // docReferenceID is the id a list row passes, or empty from the bottom button. It is kept
        // until savePicture sends it with the picture.
        docReferenceId = docReferenceID;
        currentAction = ActionType.PhotoAction;
        requestPermissions();
    }

    private void openPhotoSafely() {
        // A call within a second of the previous one returns without opening the camera.
        if (photoButtonClicked) {
            return;
        }

        photoButtonClicked = true;

        // One-second timer with a single tick interval; onFinish clears the flag so the camera can
        // be opened again.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                photoButtonClicked = false;
            }
        }.start();

        openPhotoAction();
    }


    private void openPhotoAction() {
        // Refreshes submissionId just before the camera opens, -1 without a submission. The photo
        // count already taken goes to scanPhoto.
        submissionId = currentSubmission != null ? currentSubmission.getId() : -1;
        ScanDocumentSDK.getInstance().scanPhoto(SubmissionScreenActv.this, SubmissionScreenActv.this, currentNoOfPhotosPerSubmission);
    }



    private void initScanDocumentSDK() {
        ScanDocumentSDKParameters scanDocumentSDKParameters = new ScanDocumentSDKParameters();
        // Scanner settings are all taken from AppConfig; init runs on every onCreate with the
        // application instance.
        scanDocumentSDKParameters
                .setScreenshotsAllowed(AppConfig.isAllowScreenshots())
                .setPngPaletteSize(AppConfig.getPngPalleteSize())
                .setMaxPhotosPerSubmission(AppConfig.getMaxPhotosPerSubmission())
                .setCameraMinMegapixels(AppConfig.getCameraMinMegapixels());
        ScanDocumentSDK.getInstance().init(PhotoApplication.getInstance(), scanDocumentSDKParameters);
    }

    /**
     * savePicture from the Camera Activity
     *
     * @param bitmap
     * @param iPictureSavedCallback
     */
    @Override
    public void savePicture(Bitmap bitmap, IPictureSavedCallback iPictureSavedCallback) {
        // Sends the picture with the current submissionId and docReferenceId. On success with no
        // reference id yet, it takes the last document in the first folder that has photos; for
        // example, with documents A (2 photos), B (none) and C (1 photo) it picks C. It then
        // stores the returned submission and id so the next picture of the session goes to the
        // same submission. The camera is told of success only when the body has at least one
        // folder.
        PhotoSDK.getInstance().savePhoto(submissionId, docReferenceId, bitmap, new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> response) {
                if (response.getBody() != null && response.getBody().getFolders() != null && response.getBody().getFolders().size() > 0) {
                    if (StrUtils.isNullOrEmpty(docReferenceId)) {
                        for (BoSupportingDocument tmp : response.getBody().getFolders().get(0).getSupportingDocuments()) {
                            if (tmp.getPhotos() != null && !tmp.getPhotos().isEmpty()) {
                                docReferenceId = tmp.getReferenceID();
                            }
                        }
                    }
                    currentSubmission = response.getBody();
                    submissionId = response.getBody().getId();
                    iPictureSavedCallback.onSuccess();

                }
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                // Errors are handed back to the camera screen as the exception message.
                iPictureSavedCallback.onFailure(exception.getMessage());

            }
        });

    }


    /**
     * Photo click action
     *
     * @param docReferenceID
     * @param selectedPosition
     */
    @Override
    public void onPhotoClickAction(String docReferenceID, int selectedPosition) {
        // The pager screen gets the document id and the tapped photo's position as extras.
        Intent intent = new Intent(this, SubmissionPhotoPagerActv.class);
        intent.putExtra("EXTRA_DOC_REFERENCE_ID", docReferenceID);
        intent.putExtra("EXTRA_SELECTED_POSITION", selectedPosition);
        startActivity(intent);
        overridePendingTransition(0, R.anim.activity_slide_left);
    }

    @Override
    public void scrollToBottom() {
        // Passes the list's item count as the position, to move the list to its end.
        views.getListView().setSelection(views.getListView().getCount());
    }

    @Override
    public void onNoteMemoClickAction(String docReferenceId, String selectedMemo) {
        Intent intent = new Intent(this, NoteScreenActv.class);
        // The note screen receives the submission id, the current memo and the document it belongs
        // to.
        intent.putExtra("EXTRA_SUBMISSION_ID", submissionId);
        intent.putExtra("EXTRA_SUBMISSION_NOTE_MEMO", selectedMemo);
        intent.putExtra("EXTRA_SUPPORTING_DOC_REFERENCE_ID", docReferenceId);
        startActivity(intent);
        overridePendingTransition(0, R.anim.activity_slide_left);

    }

    @Override
    public void onNoteMemoDeleted() {
        // After a note is deleted the whole submission is reloaded from PhotoSDK, which also
        // re-adds the placeholder if needed.
        getUnsentDocuments();
    }


    @Override
    public void updateButtonsVisibility(List<BoSupportingDocument> items) {
        if (items != null) {
            if (items.size() > 0) {
                BoSupportingDocument doc;
                if (!AppConfig.isSubmissionNoteEnabled() || items.size() <= 1) {
                    doc = items.get(items.size() - 1);
                } else {
                    doc = items.get(items.size() - 2);
                }

                if (doc.getBarcode() != null) {
                    // incomplete barcode pair: only scanning is offered
                    if (TextUtils.isEmpty(doc.getBarcode().getEaCode()) || TextUtils.isEmpty(doc.getBarcode().getEpCode())) {
                        views.getPhotoBtn().setVisibility(View.GONE);
                        views.getScanBtn().setVisibility(View.VISIBLE);
                        views.getSubmitBtn().setVisibility(View.GONE);
                    } else {
                        // A complete barcode pair allows every action, and the submit listener is
                        // wired.
                        views.getPhotoBtn().setVisibility(View.VISIBLE);
                        views.getScanBtn().setVisibility(View.VISIBLE);
                        views.getSubmitBtn().setVisibility(View.VISIBLE);
                        submitBtnAction();
                    }

                } else {
                    // When the last document is not a barcode, submit is always shown. The photo
                    // button is hidden under onePhotoPerSubmission, and the scan button is hidden
                    // under Color Lite.
                    views.getSubmitBtn().setVisibility(View.VISIBLE);
                    // hide plus btn photo if onePhotoPerSubmission is enabled
                    if (!AppConfig.isOnePhotoPerSubmission()) {
                        views.getPhotoBtn().setVisibility(View.VISIBLE);
                    } else {
                        views.getPhotoBtn().setVisibility(View.GONE);
                    }
                    // hide barcode button when Color Lite is enabled
                    if (AppConfig.isColorLiteEnable()) {
                        views.getScanBtn().setVisibility(View.GONE);
                    } else {
                        views.getScanBtn().setVisibility(View.VISIBLE);
                    }
                    submitBtnAction();

                }
            } else {
                // An empty list has nothing to submit. The photo button is shown, and the scan
                // button follows Color Lite.
                views.getSubmitBtn().setVisibility(View.GONE);
                views.getPhotoBtn().setVisibility(View.VISIBLE);
                changeScanButtonVisibilityByColorLite();
            }

            LinearLayout.LayoutParams photoParams = (LinearLayout.LayoutParams) views.getPhotoBtn().getLayoutParams();
            LinearLayout.LayoutParams scanParams = (LinearLayout.LayoutParams) views.getScanBtn().getLayoutParams();
            LinearLayout.LayoutParams submitParams = (LinearLayout.LayoutParams) views.getSubmitBtn().getLayoutParams();
            // Margins are reset first so margins from an earlier layout do not remain when fewer
            // buttons are visible.
            photoParams.setMargins(0, 0, 0, 0);
            scanParams.setMargins(0, 0, 0, 0);
            submitParams.setMargins(0, 0, 0, 0);

            //change linear layout orientation if all buttons are visible
            if (views.getPhotoBtn().getVisibility() == View.VISIBLE && views.getScanBtn().getVisibility() == View.VISIBLE && views.getSubmitBtn().getVisibility() == View.VISIBLE) {
                views.getPhotoBtn().setOrientation(LinearLayout.VERTICAL);
                views.getScanBtn().setOrientation(LinearLayout.VERTICAL);
                views.getSubmitBtn().setOrientation(LinearLayout.VERTICAL);

                // TextView.setTextSize(float) takes scaled pixels, so the pixel dimension is
                // divided by density; for example, 30 px at density 2 gives 15.
                views.getPhotoBtnTxt().setTextSize(getResources().getDimension(R.dimen.text_buttons_9) / getResources().getDisplayMetrics().density);
                views.getBarcodeBtnTxt().setTextSize(getResources().getDimension(R.dimen.text_buttons_9) / getResources().getDisplayMetrics().density);
                views.getSubmitBtnTxt().setTextSize(getResources().getDimension(R.dimen.text_buttons_9) / getResources().getDisplayMetrics().density);


                // In the vertical layout only the middle scan button gets 15 dp on both sides,
                // spacing the three buttons.
                scanParams.setMargins(pxFromDp(15), 0, pxFromDp(15), 0);
            } else {
                views.getPhotoBtn().setOrientation(LinearLayout.HORIZONTAL);
                views.getScanBtn().setOrientation(LinearLayout.HORIZONTAL);
                views.getSubmitBtn().setOrientation(LinearLayout.HORIZONTAL);
                views.getPhotoBtnTxt().setTextSize(getResources().getDimension(R.dimen.text_buttons) / getResources().getDisplayMetrics().density);
                views.getBarcodeBtnTxt().setTextSize(getResources().getDimension(R.dimen.text_buttons) / getResources().getDisplayMetrics().density);
                views.getSubmitBtnTxt().setTextSize(getResources().getDimension(R.dimen.text_buttons) / getResources().getDisplayMetrics().density);
                // Horizontal spacing: the photo button gets a right margin when any button follows
                // it, and the scan button gets one only when submit follows it.
                if (views.getPhotoBtn().getVisibility() == View.VISIBLE && (views.getScanBtn().getVisibility() == View.VISIBLE || views.getSubmitBtn().getVisibility() == View.VISIBLE)) {
                    photoParams.setMargins(0, 0, pxFromDp(15), 0);
                }
                if (views.getScanBtn().getVisibility() == View.VISIBLE && views.getSubmitBtn().getVisibility() == View.VISIBLE) {
                    scanParams.setMargins(0, 0, pxFromDp(15), 0);
                }
            }
            // The params are set back on each button so the margin changes take effect.
            views.getPhotoBtn().setLayoutParams(photoParams);
            views.getScanBtn().setLayoutParams(scanParams);
            views.getSubmitBtn().setLayoutParams(submitParams);

        }
    }

    private int pxFromDp(float dp) {
        // dp is cut to an int before scaling and the product is cut again; for example, 15 at
        // density 2.625 gives 39.375, then 39.
        return (int) (((int) dp) * getResources().getDisplayMetrics().density);
    }

    /**
     * @param submission
     * @param items
     */
    @Override
    public void onItemDeleted(Submission submission, List<BoSupportingDocument> items) {
        currentSubmission = submission;
        this.items = items;
        addNoteToExistingSubmission(items);
        updateInfoTextLabel();
    }

    /**
     * Texts are set in sequence and the last one wins. Without a submission the empty-list text is
     * set, and it is replaced by the camera-less text (or blank under Color Lite) when the stored
     * check failed. With items, the last entry decides: a barcode missing its EA code asks for EA,
     * one missing its EP code asks for EP, and any other entry gets the general text.
     */
    private void updateInfoTextLabel() {
        if (currentSubmission == null) {
            checkBarcodeAndColorLite();
            if (SharePrefManager.getManagerInstance().isMegapixelsCheckDone()) {
                if (SharePrefManager.getManagerInstance().hasMinMegapixels()) {
                    checkBarcodeAndColorLite();
                } else {

                    if (!AppConfig.isColorLiteEnable()) {
                        infoText.setText(getString(R.string.submission_info_txt_empty_list_without_camera));
                    } else {
                        infoText.setText("");
                    }
                }
            }

        }

        if (this.items != null && this.items.size() > 0) {
            BoSupportingDocument doc = this.items.get(this.items.size() - 1);
            if (doc != null && doc.getBarcode() != null) {
                if (TextUtils.isEmpty(doc.getBarcode().getEaCode())) {
                    infoText.setText(getString(R.string.submission_info_txt_ea_barcode_scan));
                } else if (TextUtils.isEmpty(doc.getBarcode().getEpCode())) {
                    infoText.setText(getString(R.string.submission_info_txt_ep_barcode_scan));
                } else {
                    checkCameraResolutionAndColorLite();
                }
            } else {
                checkCameraResolutionAndColorLite();
            }
        }
    }

    private void checkBarcodeAndColorLite() {
        if (AppConfig.isColorLiteEnable()) {
            infoText.setText(R.string.submission_info_txt_empty_list_without_barcode);
        } else {
            infoText.setText(getString(R.string.submission_info_txt_empty_list));
        }
    }

    private void checkCameraResolutionAndColorLite() {
        // True while the submission's photo count is below the configured maximum. For example,
        // with a maximum of 10, a count of 10 makes it false, and the camera-less text is shown.
        boolean maxPhotoPerSubmissionExceed = true;
        if (currentSubmission != null && currentSubmission.getPhotosCount() >= AppConfig.getMaxPhotosPerSubmission()) {
            maxPhotoPerSubmissionExceed = false;
        }
        if (AppConfig.isColorLiteEnable()) {
            if (AppConfig.isOnePhotoPerSubmission()) {
                infoText.setText(R.string.submission_info_txt_farbe_lite);
            } else {
                infoText.setText(R.string.submission_info_txt_with_submission_without_barcode);
            }
        } else {
            // This text is overwritten below once a megapixel result is stored: it stays only if
            // the camera meets the minimum and the photo limit is not reached.
            infoText.setText(getString(R.string.submission_info_txt_with_submission));

            if (SharePrefManager.getManagerInstance().isMegapixelsCheckDone()) {
                if (SharePrefManager.getManagerInstance().hasMinMegapixels() && maxPhotoPerSubmissionExceed) {
                    infoText.setText(getString(R.string.submission_info_txt_with_submission));
                } else {
                    infoText.setText(getString(R.string.submission_info_txt_with_submission_without_camera));
                }
            }
        }
    }

    private void changeScanButtonVisibilityByColorLite() {
        // Color Lite hides the barcode scanner entirely.
        if (AppConfig.isColorLiteEnable()) {
            views.getScanBtn().setVisibility(View.GONE);
        } else {
            views.getScanBtn().setVisibility(View.VISIBLE);
        }
    }


    private void finishAll() {
        if (checkMegaPixelsTask != null) {
            // cancel(true) may interrupt the running check; a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so no UI update follows after destroy.
            checkMegaPixelsTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling after super.onDestroy still stops the check before its result is delivered.
        finishAll();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
