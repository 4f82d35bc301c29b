/*
 * Looks up the submission screen's list container, toolbar, and photo, scan and submit buttons
 * with their labels, and exposes them through getters. The expandable list is taken from the
 * compound container rather than found by id, and its row indicators are cleared during setup.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission.views;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.expandableList.customViews.EmptyCompoundExpandableList;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.expandableList.customViews.EmptyViewExpandableList;

/**
 * All views of the submission screen.
 */
public class SubmissionScreenActvViews {

    private Activity activity;

    private EmptyViewExpandableList listView;
    private Toolbar toolbar;
    /**
     * The buttons are LinearLayout rows; their text lives in the matching TextView fields below,
     * so labels are changed through those.
     */
    private LinearLayout scanBtn, submitBtn, photoBtn;
    private EmptyCompoundExpandableList compoundList;
    private TextView photoBtnTxt, barcodeBtnTxt, submitBtnTxt;

    public SubmissionScreenActvViews(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run after the activity's content view is set; until then every getter returns null.
     */
    public void setupItems() {
        if (activity != null) {
            photoBtn = (LinearLayout) activity.findViewById(R.id.photo_btn);
            toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            scanBtn = (LinearLayout) activity.findViewById(R.id.scann_btn);
            submitBtn = (LinearLayout) activity.findViewById(R.id.submit_btn);
            compoundList = (EmptyCompoundExpandableList) activity.findViewById(R.id.container);
            photoBtnTxt = (TextView) activity.findViewById(R.id.photo_btn_txt);
            barcodeBtnTxt = (TextView) activity.findViewById(R.id.barcode_btn_txt);
            submitBtnTxt = (TextView) activity.findViewById(R.id.submit_btn_txt);

            if (compoundList != null) {
                // The list is reached through the container's getListView rather than by its own
                // id.
                listView = compoundList.getListView();
            }
            // Setting the group and child indicators to null leaves rows without the default
            // expand indicator drawables.
            listView.setGroupIndicator(null);
            listView.setChildIndicator(null);
        }
    }

    public EmptyViewExpandableList getListView() {
        return listView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public LinearLayout getScanBtn() {
        return scanBtn;
    }

    public LinearLayout getPhotoBtn() {
        return photoBtn;
    }

    public LinearLayout getSubmitBtn() {
        return submitBtn;
    }

    /**
     * Returns the compound container, not the inner list that getListView returns.
     */
    public EmptyCompoundExpandableList getContainer() {
        return compoundList;
    }

    public TextView getPhotoBtnTxt() {
        return photoBtnTxt;
    }

    public TextView getBarcodeBtnTxt() {
        return barcodeBtnTxt;
    }

    public TextView getSubmitBtnTxt() {
        return submitBtnTxt;
    }
}
