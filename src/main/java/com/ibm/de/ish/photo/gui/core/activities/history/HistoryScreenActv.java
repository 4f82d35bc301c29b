/*
 * Shows the history of sent submissions and letter groups fetched from the photo SDK, lets the
 * user open or delete entries, and tracks the background photo upload. onCreate wires views and
 * listeners in a fixed order, shows a confirmation dialog for any of four boolean launch extras,
 * registers an upload callback and restarts the upload. onResume reloads the history unless the
 * inherited passwordIsRequired flag is set. Loaded entries live in items, which the click handlers
 * index by list position; upload callbacks patch photo counts in items and switch between three
 * status containers, and the callback is unregistered in onDestroy.
 */
package com.ibm.de.ish.photo.gui.core.activities.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.HistoryTabsDetailsActv;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.NewsMessagesActv;
import com.ibm.de.ish.photo.gui.core.activities.history.adapter.HistoryAdapter;
import com.ibm.de.ish.photo.gui.core.activities.history.views.HistoryScreenActvViews;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.dialogs.GeneralDialogs;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.UploadStatus;
import com.ibm.de.ish.photo.sdk.bridge.UploadResponse;
import com.ibm.de.ish.photo.sdk.callbacks.DeleteCallback;
import com.ibm.de.ish.photo.sdk.callbacks.HistoryCallback;
import com.ibm.de.ish.photo.sdk.callbacks.InfoCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.UploadCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.BaseHistory;
import com.ibm.de.ish.photo.sdk.model.BriefsGroup;
import com.ibm.de.ish.photo.sdk.model.Submission;

import java.util.ArrayList;
import java.util.List;

public class HistoryScreenActv extends BaseCompactActivity {

    private HistoryScreenActvViews views;

    private Toolbar toolbar;
    private ActionBar actionBar;

    /**
     * Replaced as a whole by each history response; list positions are used directly as indices
     * into it by the click handlers.
     */
    private List<? extends BaseHistory> items;
    /**
     * Stays null until the first history response is shown, which getDataContent uses to decide
     * whether to show the loading dialog.
     */
    private HistoryAdapter adapter;

    /**
     * Filled from launch extras by getBundleExtra and read once by intentFromDialog.
     */
    private boolean intentFromChangeBankAccount;
    private boolean intentFromChangeAddress;
    private boolean intentFromPhoneCallRequest;
    private boolean intentFromSubmission;

    /**
     * Holds the most recent delete confirmation; each long press replaces it with a new dialog.
     */
    private AlertDialog removeEntryDialog;
    /**
     * Kept so onDestroy can unregister the same instance that was registered with the SDK.
     */
    private UploadCallback uploadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.history_screen_actv);
        setupActionBar();
        getBundleExtra();
        // setupItems must create views before the listener methods below look up the list, refresh
        // layout and retry button, and getBundleExtra must fill the flags before intentFromDialog
        // reads them.
        setupItems();
        intentFromDialog();
        pullListener();
        uploadListener();
        listViewClickAction();
        listViewLongClickAction();
        reuploadAction();
        // The upload is restarted on every creation of this screen, after uploadListener has
        // registered the callback that reports its status.
        uploadProcess();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list reloads after coming back from a details
        // screen.
        getDataContent();
        getNewMessagesFromServer();
    }

    private void getNewMessagesFromServer() {
        // Skipped under the same passwordIsRequired condition as the history reload.
        if (!passwordIsRequired) {
            PhotoSDK.getInstance().getNewMessagesFromServer();
        }
    }

    private void setupActionBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Toolbar styling is applied only when the support action bar was actually installed.
        if (actionBar != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);
            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, getString(R.string.history_screen_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarActionVisibility(toolbar, View.INVISIBLE);
        }
    }

    private void getBundleExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getBoolean yields false for a missing key, so an intent without these extras shows
            // no dialog.
            intentFromChangeBankAccount = bundle.getBoolean("EXTRA_CHANGE_BANK_ACCOUNT");
            intentFromChangeAddress = bundle.getBoolean("EXTRA_CHANGE_ADDRESS");
            intentFromPhoneCallRequest = bundle.getBoolean("EXTRA_PHONE_CALL_REQUEST");
            intentFromSubmission = bundle.getBoolean("EXTRA_SUBMISSION");
        }
    }

    private void setupItems() {
        views = new HistoryScreenActvViews(this);
        views.initItems();

        items = new ArrayList<>();
    }

    private void intentFromDialog() {
        // The bank-account and address flows share one dialog, whose texts come from the
        // change_address strings.
        if (intentFromChangeBankAccount || intentFromChangeAddress) {
            showChangeBankAccountDialog();
        }
        // The checks are independent, so an intent carrying several flags shows several dialogs
        // stacked on each other.
        if (intentFromPhoneCallRequest) {
            showPhoneCallRequestDialog();
        }
        if (intentFromSubmission) {
            showSubmissionDialog();
        }
    }

    private void showChangeBankAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.change_address_dialog_send_title));
        builder.setMessage(getString(R.string.change_address_dialog_send_message));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // Outside touches and the back key are both disabled, so the dialog closes only through
        // its OK button; the other two confirmation dialogs follow the same pattern.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(dialog, this);
    }

    private void showPhoneCallRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.phone_call_request_dialog_title));
        builder.setMessage(getString(R.string.phone_call_request_actv_dialog_message));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(dialog, this);
    }

    private void showSubmissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.submission_dialog_title));
        builder.setMessage(getString(R.string.submission_dialog_message));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(dialog, this);
    }

    public void getDataContent() {
        // The first load, with no adapter yet, shows a blocking progress dialog; later reloads
        // refresh the list silently.
        if (!passwordIsRequired) {
            if (adapter == null) {
                getSendedDocuments(true);
            } else {
                getSendedDocuments(false);
            }
        }
    }

    private void getSendedDocuments(boolean loading) {
        if (loading) {
            showProgressDialog(getString(R.string.loading));
        }

        // The request is asynchronous, so items and the list change only inside these callbacks.
        PhotoSDK.getInstance().getHistory(new HistoryCallback() {
            @Override
            public void onSuccess(Response<List<? extends BaseHistory>> response) {
                // A null response keeps the previous items but still refreshes the list and the
                // empty-state view.
                if (response != null) {
                    items = response.getBody();
                }
                populateListView();
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                // The progress dialog is hidden on failure as well as in populateListView, so a
                // failed first load does not leave it on screen.
                hideProgressDialog();
                AppErrorManager.getInstance().processErrorCode(HistoryScreenActv.this, exception);
            }
        });
    }

    private void populateListView() {
        // Checks the ListView's adapter rather than the field, so the adapter and selector are
        // installed once and later responses only update the data.
        if (views.getListView().getAdapter() == null) {
            adapter = new HistoryAdapter(this, items);
            views.getListView().setSelector(getListSelector());
            views.getListView().setAdapter(adapter);
        } else {
            adapter.updateAdapter(items);
        }
        checkForData();
        hideProgressDialog();
    }

    /**
     * Both a null list and an empty one show the no-data view; for example a successful response
     * whose body is null sets items to null and shows it.
     */
    private void checkForData() {
        if (items != null) {
            if (items.isEmpty()) {
                views.getNoData().setVisibility(View.VISIBLE);
            } else {
                views.getNoData().setVisibility(View.GONE);
            }
        } else {
            views.getNoData().setVisibility(View.VISIBLE);
        }
    }

    private void listViewClickAction() {
        views.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes items directly, relying on the adapter having been
                // built and updated from this same list.
                BaseHistory item = items.get(i);
                if (item != null) {
                    // A submission opens the tabbed details screen only when it has a correlation
                    // ID; a tap on one without it does nothing.
                    if (item instanceof Submission) {
                        Submission submission = (Submission) item;
                        if (!TextUtils.isEmpty(submission.getCorrelationID())) {
                            Intent intent = new Intent(HistoryScreenActv.this, HistoryTabsDetailsActv.class);
                            intent.putExtra("EXTRA_CORRELATION_ID", submission.getCorrelationID());
                            intent.putExtra("EXTRA_SUBMISSION_ID", submission.getId());
                            intent.putExtra("EXTRA_SUBMISSION_INFO_TYPE", submission.getInfoType());
                            startActivity(intent);
                            // An enter animation of 0 means the incoming screen appears without
                            // animation; only the outgoing side slides.
                            overridePendingTransition(0, R.anim.activity_slide_left);
                        }
                    }
                    // A letter group opens the message screen keyed by its context identifier,
                    // with the brief flag set.
                    if (item instanceof BriefsGroup) {
                        BriefsGroup briefs = (BriefsGroup) item;
                        if (!TextUtils.isEmpty(briefs.getContextIdentifier())) {
                            Intent intent = new Intent(HistoryScreenActv.this, NewsMessagesActv.class);
                            intent.putExtra("EXTRA_CONTEXT_IDENTIFIER", briefs.getContextIdentifier());
                            intent.putExtra("EXTRA_IS_BRIF_MESSAGE", true);
                            startActivity(intent);
                            overridePendingTransition(0, R.anim.activity_slide_left);
                        }
                    }
                }
            }
        });
    }

    private void listViewLongClickAction() {
        views.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries of neither type do nothing on long press, but the press is still
                // consumed below.
                BaseHistory item = items.get(i);
                if (item != null) {
                    if (item instanceof Submission) {
                        Submission submission = (Submission) items.get(i);
                        if (submission != null) {
                            int submissionId = submission.getId();
                            deleteSubmissionDialog(submissionId);
                        }
                    }
                    if (item instanceof BriefsGroup) {
                        BriefsGroup briefs = (BriefsGroup) items.get(i);
                        if (briefs != null) {
                            String contextIdentifier = briefs.getContextIdentifier();
                            deleteBrifDialog(contextIdentifier);
                        }
                    }
                }

                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });
    }

    /**
     * Deletion happens only through the positive button; cancel, back or an outside touch just
     * close the dialog.
     */
    private void deleteSubmissionDialog(int submissionId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.remove_entry));
        builder.setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSubmissionProcess(submissionId);
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        removeEntryDialog = builder.create();
        removeEntryDialog.setCanceledOnTouchOutside(true);
        removeEntryDialog.setCancelable(true);
        removeEntryDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(removeEntryDialog, this);
    }

    private void deleteBrifDialog(String contextIdentifier) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.remove_entry));
        builder.setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteBrifProcess(contextIdentifier);
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        removeEntryDialog = builder.create();
        removeEntryDialog.setCanceledOnTouchOutside(true);
        removeEntryDialog.setCancelable(true);
        removeEntryDialog.show();
        AppOSCompatibility.getInstance().compatibilityAlertDialog(removeEntryDialog, this);
    }

    private void deleteSubmissionProcess(int submissionId) {
        PhotoSDK.getInstance().deleteSubmissionById(submissionId, new DeleteCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The reload is asynchronous, so the updateAdapter call right after it redraws
                // with the items held at that moment, and the refreshed list arrives later through
                // populateListView.
                getSendedDocuments(false);
                adapter.updateAdapter(items);
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                AppErrorManager.getInstance().processErrorCode(HistoryScreenActv.this, exception);
            }
        });
    }


    /**
     * Same flow as deleteSubmissionProcess, but removes a whole letter group identified by its
     * context identifier.
     */
    private void deleteBrifProcess(String contextIdentifier) {
        PhotoSDK.getInstance().deleteLetterGroupByContextIdentifier(contextIdentifier, new DeleteCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getSendedDocuments(false);
                adapter.updateAdapter(items);
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                AppErrorManager.getInstance().processErrorCode(HistoryScreenActv.this, exception);
            }
        });
    }

    private void pullListener() {
        // Online, a pull fetches new messages and stops the spinner after a delay; offline, it
        // shows the connection dialog and stops the spinner at once.
        views.getPullLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (PhotoSDK.getInstance().hasInternetConnection()) {
                    refreshContent();
                } else {
                    GeneralDialogs.getInstance().connectionDialog(HistoryScreenActv.this, getString(R.string.no_internet_connection), false, false);
                    stopPullLoad();
                }
            }
        });
    }

    private void uploadListener() {
        uploadCallback = new UploadCallback() {
            @Override
            public void onSuccess(Response<UploadResponse> response) {
                // A response may carry an updated submission, an upload status or both, and each
                // part is handled independently.
                if (response != null && response.getBody() != null) {
                    UploadResponse uploadResponse = response.getBody();

                    // receive the submission with its uploaded photos count
                    if (uploadResponse != null && uploadResponse.getSubmission() != null) {
                        Submission document = uploadResponse.getSubmission();
                        notifyAdapter(document);
                    }
                    // receive the upload status
                    if (uploadResponse != null && uploadResponse.getUploadStatus() != null) {
                        UploadStatus uploadStatus = uploadResponse.getUploadStatus();
                        processTheUploadStatus(uploadStatus);
                    }
                }
            }

            @Override
            public void onFailure(PhotoSdkException exception) {

            }
        };
        // This registration is paired with the unregister call in onDestroy.
        PhotoSDK.getInstance().registerUploadCallback(uploadCallback);
    }

    /**
     * Matches entries by id and copies only the uploaded-photo count into the existing entry; for
     * example a reported submission with id 7 and 3 photos sets the count on the entry whose
     * getId() is 7 and stops searching.
     */
    private void notifyAdapter(Submission document) {
        if (document != null && items != null) {
            for (BaseHistory item : items) {
                if (item != null && item instanceof Submission) {
                    Submission submission = (Submission) item;
                    if (submission.getId() == document.getId()) {
                        submission.setUploadedPhotosCount(document.getUploadedPhotosCount());
                        break;
                    }
                }
            }

            // The adapter is still null if an upload event arrives before the first history
            // response has been shown.
            if (adapter != null) {
                adapter.updateAdapter(items);
            }
        }
    }

    /**
     * Maps four SDK states onto three containers, with NotStarted and Completed both showing the
     * normal state; a value without a case leaves the containers as they are.
     */
    private void processTheUploadStatus(UploadStatus status) {
        if (status != null) {
            switch (status) {
                case NotStarted:
                    uploadNormalStatus();
                    break;
                case InProgress:
                    uploadWorkingStatus();
                    break;
                case Completed:
                    uploadNormalStatus();
                    break;
                case CompletedWithErrors:
                    uploadErrorStatus();
                    break;
            }
        }
    }

    private void uploadNormalStatus() {
        views.getContainerStatusNormal().setVisibility(View.VISIBLE);
        views.getContainerStatusWorking().setVisibility(View.GONE);
        views.getContainerStatusError().setVisibility(View.GONE);
    }

    private void uploadWorkingStatus() {
        // The visibility check keeps repeated InProgress events from rebuilding and restarting the
        // spin animation each time.
        if (views.getContainerStatusWorking().getVisibility() == View.GONE) {
            views.getContainerStatusWorking().setVisibility(View.VISIBLE);
            views.getContainerStatusNormal().setVisibility(View.GONE);
            views.getContainerStatusError().setVisibility(View.GONE);
            // Rotates a full turn about the view's centre, the pivot at half its width and height,
            // every 2000 ms and repeats without end.
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
            animation.setDuration(2000);
            animation.setRepeatCount(Animation.INFINITE);
            // setAnimation only schedules the animation, so it begins when the indicator is next
            // drawn.
            views.getWorkingIndicator().setAnimation(animation);
        }
    }

    private void uploadErrorStatus() {
        views.getContainerStatusError().setVisibility(View.VISIBLE);
        views.getContainerStatusWorking().setVisibility(View.GONE);
        views.getContainerStatusNormal().setVisibility(View.GONE);
    }

    private void reuploadAction() {
        views.getReuploadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, the retry button only shows the connection dialog and does not attempt
                // the upload.
                if (PhotoSDK.getInstance().hasInternetConnection()) {
                    uploadProcess();
                } else {
                    GeneralDialogs.getInstance().connectionDialog(HistoryScreenActv.this, getString(R.string.no_internet_connection), false, false);
                }
            }
        });
    }

    private void uploadProcess() {
        // A successful restart leaves the screen unchanged here; only a failure is reported
        // through the error manager.
        PhotoSDK.getInstance().restartPhotoUpload(new InfoCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                AppErrorManager.getInstance().processErrorCode(HistoryScreenActv.this, exception);
            }
        });
    }

    private void stopPullLoad() {
        // Guards against the refresh layout not being found in the inflated layout.
        if (views.getPullLayout() != null) {
            views.getPullLayout().setRefreshing(false);
        }
    }

    private void refreshContent() {
        // The Handler is created on the UI thread, so after 600 ms the message request and the
        // spinner reset run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PhotoSDK.getInstance().getNewMessagesFromServer();
                stopPullLoad();
            }
        }, 600);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK outlives this screen; a callback left registered would keep it and its views.
        PhotoSDK.getInstance().unregisterUploadCallback(uploadCallback);
    }
}
