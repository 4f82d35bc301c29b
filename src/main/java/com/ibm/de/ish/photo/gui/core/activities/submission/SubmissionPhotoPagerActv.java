/*
 * Shows the photos of one document group as swipeable pages, opening at the position passed in the
 * intent. onCreate reads the extras and builds the toolbar. It then asks the photo SDK for the
 * group's photos with content while a progress dialog shows, and attaches the adapter to the
 * still-empty fragment list. On success, each photo with content becomes a PhotoFragment, the
 * pager jumps to the adjusted position and the page indicator is bound. On failure, the dialog is
 * hidden and the error is reported.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.submission.views.SubmissionPhotoPagerActvViews;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.common.adapter.GeneralViewPagerAdapter;
import com.ibm.de.ish.photo.gui.core.fragments.submission.PhotoFragment;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.PhotosCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class SubmissionPhotoPagerActv extends BaseCompactActivity {
    private SubmissionPhotoPagerActvViews views;
    private GeneralViewPagerAdapter adapter;
    private String docReferenceId;

    private int selectedPosition;
    private ArrayList<Fragment> list;
    private List<Photo> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.submission_photo_pager);

        getBundleExtra();
        setupItems();
        setupActionBar();
        setupArray();
    }

    private void getBundleExtra() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, or with a key missing, selectedPosition stays 0 and docReferenceId stays
        // null.
        if (bundle != null) {
            selectedPosition = bundle.getInt("EXTRA_SELECTED_POSITION");
            docReferenceId = bundle.getString("EXTRA_DOC_REFERENCE_ID");
        }
    }

    private void setupItems() {
        views = new SubmissionPhotoPagerActvViews(this);
        views.initItem();
        // list is the fragment list later handed to the adapter; items starts empty so
        // populateData has something to iterate if the response is null.
        list = new ArrayList<>();
        items = new ArrayList<>();
    }

    private void setupActionBar() {
        setSupportActionBar(views.getToolbar());
        if (getSupportActionBar() != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, views.getToolbar(), false);
            BaseCustomToolbar.getInstance().setToolbarTitle(views.getToolbar(), getString(R.string.pager_screen_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(views.getToolbar(), View.VISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarActionVisibility(views.getToolbar(), View.INVISIBLE);
        }
    }

    private void setupArray() {
        showProgressDialog(getString(R.string.loading));
        PhotoSDK.getInstance().getPhotosFromGroupWithContent(docReferenceId, new PhotosCallback() {
            @Override
            public void onSuccess(Response<List<Photo>> response) {
                // A null response keeps the empty items list, so no pages are added but the dialog
                // is still hidden in populateData.
                if (response != null) {
                    items = response.getBody();
                }

                populateData();
            }

            @Override
            public void onFailure(PhotoSdkException errorCode) {
                hideProgressDialog();
                AppErrorManager.getInstance().processErrorCode(SubmissionPhotoPagerActv.this, errorCode);
            }
        });

        adapter = new GeneralViewPagerAdapter(getSupportFragmentManager(), list);
        views.getViewPager().setAdapter(adapter);
    }

    private void populateData() {
        addPhotoList();
        adapter.notifyDataSetChanged();
        // Passing false jumps straight to the page computed in addPhotoList, without a scroll
        // animation.
        views.getViewPager().setCurrentItem(selectedPosition, false);
        views.getPageIndicator().setViewPager(views.getViewPager());

        adapter.notifyDataSetChanged();

        hideProgressDialog();
    }

    private void addPhotoList() {
        // Example: photos [A without content, B, C] with selectedPosition 2. A is skipped while
        // list is empty, and 0 < 2, so selectedPosition becomes 1. B and C become pages 0 and 1,
        // so page 1 still shows C. A photo without content at or after the selected one leaves the
        // position unchanged.
        for (Photo photo : items) {
            byte[] byteBuffer = photo.getContentAsByte();

            // Photos without content are skipped; each one before the selected photo moves the
            // selected page back by one.
            if (byteBuffer != null) {
                list.add(new PhotoFragment(byteBuffer));
            } else if (list.size() < selectedPosition) {
                selectedPosition--;
            }
        }
    }
}
