/*
 * Loads a sent submission from PhotoSDK by id and shows its folders in an expandable list whose
 * groups are all expanded. onCreate reads the submission id and info type from the arguments, and
 * onCreateView builds the views and an empty folder list. Each onResume starts a load unless the
 * host activity reports that a password is required. On success the folders are replaced, the
 * adapter is created once or updated, and every group is expanded. The host must be a
 * BaseCompactActivity, because it is cast to one for the progress dialog and the password flag.
 */
package com.ibm.de.ish.photo.gui.core.fragments.submission.documents;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseFragment;
import com.ibm.de.ish.photo.gui.core.fragments.submission.documents.adapter.SubmissionDocumentsAdapter;
import com.ibm.de.ish.photo.gui.core.fragments.submission.views.SubmissionDocumentsFragmentViews;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Its responsible for holding documents a submission.
 */
public class SubmissionDocumentsFragment extends BaseFragment implements ISubmissionNoteCallback {

    /**
     * Set in onAttach and cast to BaseCompactActivity wherever it is used, so any other host type
     * fails with a ClassCastException.
     */
    private Activity activity;
    private View rootView;
    /**
     * Stays 0 when there are no arguments and is -1 when the key is missing; the value is passed
     * as-is to the SDK and the adapter.
     */
    private int submissionId;
    private SubmissionDocumentsFragmentViews views;
    private SubmissionDocumentsAdapter adapter;
    /**
     * Starts empty in setupItems, then refers to the submission's folder list after a successful
     * load; it is null if that list is null.
     */
    private List<BoFolder> folders;
    private Submission submissionItem;
    private int infoType;

    public SubmissionDocumentsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getBundleExtra();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.submission_documents_fragment, viewGroup, false);
        setupItems();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the fragment refreshes the list and shows the
        // loading dialog.
        getDataContent(true);
    }

    @Override
    public void scrollToBottom() {
       // Selects the position equal to the item count, which moves the list to its end.
       views.getListView().setSelection(views.getListView().getCount());
    }

    private void getBundleExtra() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.submissionId = bundle.getInt("EXTRA_SUBMISSION_ID", -1);
            this.infoType = bundle.getInt("EXTRA_SUBMISSION_INFO_TYPE", -1);
        }
    }

    /**
     * Method used to initialise the views
     */
    private void setupItems() {
        views = new SubmissionDocumentsFragmentViews(activity, rootView);
        views.initItems();
        this.folders = new ArrayList<>();
    }

    /**
     * Its responsible to call get submission API.
     * @param showProgress
     */
    public void getDataContent(boolean showProgress) {
        // While the flag is set, no request is made and no dialog is shown.
        if (!((BaseCompactActivity) activity).passwordIsRequired) {
            getSubmissionItem(showProgress);
        }
    }

    /**
     * Its responsible to call get submission API.
     * @param showProgress
     */
    private void getSubmissionItem(boolean showProgress) {
        if (showProgress) {
            ((BaseCompactActivity) activity).showProgressDialog(getString(R.string.loading));
        }

        PhotoSDK.getInstance().getSentSubmissionByID(submissionId, new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> response) {
                // Empties the previous list in place. If the body is null, folders keeps that
                // emptied list, so the view then shows no groups.
                clearList();
                submissionItem = response.getBody();
                if (submissionItem != null) {
                    folders = submissionItem.getFolders();
                }
                populateListView();
                ((BaseCompactActivity) activity).hideProgressDialog();
            }

            @Override
            public void onFailure(PhotoSdkException photoSdkException) {
                ((BaseCompactActivity) activity).hideProgressDialog();
                // Folders are left unchanged on failure, so the list keeps its last content.
                AppErrorManager.getInstance().processErrorCode(activity, photoSdkException);
            }
        });

    }

    /**
     * Method used to refresh the adapter and set it to the list view
     */
    private void populateListView() {
        if (folders != null) {
            // The adapter is built only on the first populate, when the list has none. Later loads
            // hand the new folders to updateAdapter.
            if (views.getListView().getAdapter() == null) {
                adapter = new SubmissionDocumentsAdapter(activity, folders, submissionId, infoType);
                // Registers this fragment as the adapter's ISubmissionNoteCallback.
                adapter.setSubmissionNoteCallback(this);
                views.getListView().setSelector(getListSelector());
                views.getListView().setAdapter(adapter);
            } else {
                adapter.updateAdapter(folders);
            }
            // Group expansion is redone after every populate.
            checkForUnRestructured();
        }
    }

    /**
     * Expands every folder group of the list.
     */
    private void checkForUnRestructured() {
        if (folders != null) {
            // Expands groups 0 to size-1. For example, 3 folders expand groups 0, 1 and 2, and an
            // empty list expands none.
            for (int i = 0; i < folders.size(); i++) {
                views.getListView().expandGroup(i);
            }
        }
    }

    private void clearList() {
        // Null when the last loaded submission had no folder list.
        if(folders!=null) {
            folders.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
