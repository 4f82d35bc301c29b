/*
 * Shows one kind of message list, chosen by intent extras: info messages, messages for a
 * supporting document, or letter messages for a context identifier, all fetched through PhotoSDK
 * callbacks. onCreate reads the extras, builds the views and wires the list and pull-to-refresh
 * listeners. onResume reloads the list on every resume. Each success callback replaces the shared
 * items list and calls populateListView, which creates the adapter once, later hands it the new
 * list, and then shows or hides the no-data container. Tapping a row opens FullMessageActv, and
 * long-pressing an info message offers to delete it, after which the list is reloaded.
 */
package com.ibm.de.ish.photo.gui.core.activities.details.messages.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.adapter.NewsMessagesAdapter;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.views.NewsMessagesActvViews;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.DeleteCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessagesCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;

import java.util.ArrayList;
import java.util.List;

public class NewsMessagesActv extends BaseCompactActivity {

    private String contextIdentifier;
    private String supportingDocumentReferenceID;
    /**
     * Read with getInt, so it is 0 when the extra is missing.
     */
    private int submissionId;
    /**
     * These flags are checked independently by getMessagesItem, so every flag that is set starts
     * its own request, and each response overwrites items.
     */
    private boolean isInfoMessage;
    private boolean isBrifMessage;
    private boolean isDocumentMessage;


    private NewsMessagesAdapter adapter;
    /**
     * Shared by the SDK callbacks, the adapter and the click listeners; click positions index
     * directly into this list.
     */
    private List<BoMessage2> items;
    private NewsMessagesActvViews views;
    private SwipeRefreshLayout pullLayout;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_messages);

        // Extras are read before anything else, so the flags and IDs are set by the time onResume
        // triggers the first load.
        getBundleExtra();

        // Must run before setupActionBar, listViewClickAction and pullListener, which all use
        // views or pullLayout created here.
        setupItems();

        setupActionBar();

        listViewClickAction();
        listViewLongClickAction();

        pullListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever the screen returns to the foreground, so coming
        // back from FullMessageActv fetches the list again.
        getDataContent();
    }

    private void getBundleExtra() {
        Bundle extra = getIntent().getExtras();

        if (extra != null) {

            // The document ID defaults to an empty string, but contextIdentifier defaults to null,
            // which getBrifMessages uses to skip its request.
            supportingDocumentReferenceID = extra.getString("EXTRA_SUPPORTING_DOC_REFERENCE_ID", "");
            submissionId = extra.getInt("EXTRA_SUBMISSION_ID");
            contextIdentifier = extra.getString("EXTRA_CONTEXT_IDENTIFIER", null);
            isInfoMessage = extra.getBoolean("EXTRA_IS_INFO_MESSAGE", false);
            isBrifMessage = extra.getBoolean("EXTRA_IS_BRIF_MESSAGE", false);
            isDocumentMessage = extra.getBoolean("EXTRA_IS_DOCUMENT_MESSAGE", false);
        }
    }


    private void setupItems() {

        views = new NewsMessagesActvViews(this);
        views.initItems();

        pullLayout = (SwipeRefreshLayout) findViewById(R.id.pull_layout);
        pullLayout.setColorSchemeResources(R.color.refresh_color_1,
                R.color.refresh_color_2,
                R.color.refresh_color_3,
                R.color.refresh_color_4);

        items = new ArrayList<>();
    }

    private void setupActionBar() {


        setSupportActionBar(views.getToolbar());
        if (getSupportActionBar() != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, views.getToolbar(), false);
            BaseCustomToolbar.getInstance().setToolbarTitle(views.getToolbar(), getString(R.string.news));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(views.getToolbar(), View.VISIBLE);
        }
    }

    public void getDataContent() {

        // passwordIsRequired is inherited from BaseCompactActivity; while it is true, nothing is
        // loaded.
        if (!passwordIsRequired) {
            // The adapter is only created in populateListView, so a null adapter means this is the
            // first load, and only that load shows the progress dialog.
            if (adapter == null) {
                getMessagesItem(true);
            } else {
                getMessagesItem(false);
            }
        }

    }

    private void getMessagesItem(boolean loader) {

        if (loader)
            showProgressDialog(getString(R.string.loading));
        if (isInfoMessage)
            getInfoMessages();
        if (isDocumentMessage)
            getDocumentMessages();
        if (isBrifMessage)
            getBrifMessages();

    }


    private void getInfoMessages() {

        PhotoSDK.getInstance().getInfoMessages(new MessagesCallback() {
            @Override
            public void onSuccess(Response<List<BoMessage2>> response) {

                // A missing or empty body is turned into a new empty list, so the no-data
                // container is shown instead of the old rows.
                if (response != null &&
                        response.getBody() != null &&
                        response.getBody().size() > 0) {
                    items = response.getBody();
                } else {
                    items = new ArrayList<>();
                }


                populateListView();
                hideProgressDialog();
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                hideProgressDialog();

                AppErrorManager.getInstance().processErrorCode(NewsMessagesActv.this, exception);
            }
        });


    }

    private void getDocumentMessages() {
        PhotoSDK.getInstance().getMessagesForSupportingDocumentItem(submissionId, supportingDocumentReferenceID, new MessagesCallback() {


            @Override
            public void onSuccess(Response<List<BoMessage2>> response) {

                // Unlike the info loader, an empty or missing body leaves items as it was,
                // initially the empty list from setupItems.
                if (response != null &&
                        response.getBody() != null &&
                        response.getBody().size() > 0) {
                    items = response.getBody();
                }


                populateListView();
                hideProgressDialog();

            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                hideProgressDialog();

                AppErrorManager.getInstance().processErrorCode(NewsMessagesActv.this, exception);
            }
        });

    }

    private void getBrifMessages() {
        // Without a context identifier, no request is sent and only the progress dialog is hidden,
        // so the list is not populated.
        if (contextIdentifier != null) {
            PhotoSDK.getInstance().getLetterMessagesByContextIdentifier(contextIdentifier, new MessagesCallback() {
                @Override
                public void onSuccess(Response<List<BoMessage2>> response) {

                    if (response != null &&
                            response.getBody() != null &&
                            response.getBody().size() > 0) {
                        items = response.getBody();
                    }

                    populateListView();
                    hideProgressDialog();
                }

                @Override
                public void onFailure(PhotoSdkException exception) {
                    hideProgressDialog();
                    AppErrorManager.getInstance().processErrorCode(NewsMessagesActv.this, exception);
                }
            });
        } else {
            hideProgressDialog();
        }


    }


    private void populateListView() {

        // The list view having no adapter marks the first population; later calls pass the new
        // list to updateAdapter, which notifies the list to redraw.
        if (views.getListView().getAdapter() == null) {
            adapter = new NewsMessagesAdapter(this, items);
            views.getListView().setSelector(getListSelector());
            views.getListView().setAdapter(adapter);
        } else {
            adapter.updateAdapter(items);
        }

        checkForData();
    }


    private void checkForData() {

        // A null list is handled like an empty one and shows the no-data container.
        if (items != null) {
            //no-data container
            if (items.isEmpty()) {
                views.getContainerNoData().setVisibility(View.VISIBLE);
            } else {
                views.getContainerNoData().setVisibility(View.GONE);
            }
        } else
            views.getContainerNoData().setVisibility(View.VISIBLE);


    }


    private void listViewClickAction() {
        //after click open activity to show the full message
        views.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, final long id) {


                // The position refers to items, the same list the adapter was last given, so the
                // row and the object match.
                BoMessage2 bo = items.get(position);

                String subject = bo.getSubject();
                String text = bo.getDetailedMsg();


                // Both the subject and the detailed text must be non-empty; otherwise the tap does
                // nothing.
                if (bo != null && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(subject)) {
                    Intent intent = new Intent(NewsMessagesActv.this, FullMessageActv.class);
                    intent.putExtra("EXTRA_SELECTED_POSITION_OBJECT", bo);
                    intent.putExtra("EXTRA_LONG_MESSAGE", text);
                    intent.putExtra("EXTRA_SUBJECT", subject);
                    startActivity(intent);
                    // An enter animation of 0 means only the exit slide animation is played.
                    overridePendingTransition(0, R.anim.activity_slide_left);
                }
            }
        });

    }

    private void listViewLongClickAction() {
        //long click on an info message asks to delete it
        views.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                           final int position, final long id) {


                BoMessage2 bo = items.get(position);

                // Deletion is offered only on the info-message screen, but returning true consumes
                // every long press, so no item click follows it.
                if (bo != null && isInfoMessage) {
                    int messageID = bo.getId();
                    deleteMessageDialog(messageID);
                }

                return true;
            }
        });

    }

    private void deleteMessageDialog(int messageID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.remove_entry));

        builder.setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes on either button; on success the list is reloaded without the
                // progress dialog, and failures go to AppErrorManager.
                PhotoSDK.getInstance().deleteMessageById(messageID, new DeleteCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getMessagesItem(false);
                    }

                    @Override
                    public void onFailure(PhotoSdkException exception) {
                        AppErrorManager.getInstance().processErrorCode(NewsMessagesActv.this, exception);
                    }
                });
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.setCancelable(true);
        alert.show();
        // Applied after show(), so the compatibility adjustments act on the dialog once it is
        // displayed.
        AppOSCompatibility.getInstance().compatibilityAlertDialog(alert, NewsMessagesActv.this);
    }


    private void pullListener() {
        pullLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
    }

    private void refreshContent() {
        // After a 600 ms delay, new messages are requested from the server and the spinner is
        // stopped; the list shown here is reloaded only by the next getDataContent call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PhotoSDK.getInstance().getNewMessagesFromServer();
                stopPullLoad();
            }
        }, 600);
    }

    private void stopPullLoad() {
        // Guards against the layout not having been set up.
        if (pullLayout != null)
            pullLayout.setRefreshing(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




}
