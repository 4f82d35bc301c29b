/*
 * Looks up and holds references to the history screen's views inside the activity's current
 * content view, and hands them out through getters. initItems must run after the activity's layout
 * is set. Until then every getter returns null, because the fields are only assigned there.
 */
package com.ibm.de.ish.photo.gui.core.activities.history.views;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews.EmptyCompoundList;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews.EmptyViewListView;

public class HistoryScreenActvViews {

    private Activity activity;

    private SwipeRefreshLayout pullLayout;
    private FrameLayout containerStatusNormal;
    private FrameLayout containerStatusWorking;
    private FrameLayout containerStatusError;
    private Button reuploadButton;
    private ImageView workingIndicator;
    private TextView noData;


    private EmptyViewListView listView;
    private EmptyCompoundList compoundList;

    public HistoryScreenActvViews(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when no activity was given. Otherwise pull_layout must exist in the layout,
     * because it is used immediately after lookup without a null check.
     */
    public void initItems() {
        if (activity != null) {
            pullLayout = (SwipeRefreshLayout) activity.findViewById(R.id.pull_layout);
            pullLayout.setColorSchemeResources(R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3, R.color.refresh_color_4);

            containerStatusNormal = (FrameLayout) activity.findViewById(R.id.container_normal_status);
            containerStatusWorking = (FrameLayout) activity.findViewById(R.id.container_working_status);
            containerStatusError = (FrameLayout) activity.findViewById(R.id.container_error_status);

            reuploadButton = (Button) activity.findViewById(R.id.reupload_btn);
            workingIndicator = (ImageView) activity.findViewById(R.id.working_indicator);
            noData = (TextView) activity.findViewById(R.id.no_data);

            // The compound list is optional: its inner list view is taken only when the container
            // is found.
            compoundList = (EmptyCompoundList) activity.findViewById(R.id.container);
            if (compoundList!=null){
                listView = compoundList.getListView();
            }

            // This lookup always runs last and overwrites any value taken from the compound list.
            // getListView therefore returns the view with id expandable_list, or null if the
            // layout has none.
            listView = (EmptyViewListView) activity.findViewById(R.id.expandable_list);
        }
    }

    public SwipeRefreshLayout getPullLayout() {
        return pullLayout;
    }

    public FrameLayout getContainerStatusNormal() {
        return containerStatusNormal;
    }

    public FrameLayout getContainerStatusWorking() {
        return containerStatusWorking;
    }

    public FrameLayout getContainerStatusError() {
        return containerStatusError;
    }

    public Button getReuploadButton() {
        return reuploadButton;
    }

    public ImageView getWorkingIndicator() {
        return workingIndicator;
    }

    public TextView getNoData() {
        return noData;
    }

    public EmptyViewListView getListView() {
        return listView;
    }

    public EmptyCompoundList getContainer() {
        return compoundList;
    }
}
