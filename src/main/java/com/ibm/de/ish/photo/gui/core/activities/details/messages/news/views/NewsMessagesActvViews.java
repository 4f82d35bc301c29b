/*
 * Collects the views of a news-message list screen behind getters: toolbar, subject and long-text
 * labels, resubmission button, a no-data container and an EmptyCompoundList with its inner list
 * view. Construction only stores the activity, and initItems fills the fields. It must be called
 * once the activity's layout is set, or all getters return null.
 */
package com.ibm.de.ish.photo.gui.core.activities.details.messages.news.views;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews.EmptyCompoundList;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews.EmptyViewListView;

public class NewsMessagesActvViews   {
    private Activity activity;
    private EmptyCompoundList compoundList;
    /**
     * Not looked up by id: it is taken from compoundList in initItems, so it is null whenever that
     * container is missing.
     */
    private EmptyViewListView listView;
    private Toolbar toolbar;
    private LinearLayout containerNoData;
    private TextView subject;
    private TextView longMsg;
    private Button reSubmissionBtn;


    public NewsMessagesActvViews(Activity activity) {
        this.activity = activity;
    }


    public void initItems() {

        if(activity != null){
            toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            subject = (TextView) activity.findViewById(R.id.subject_label);
            longMsg = (TextView) activity.findViewById(R.id.long_msg_label);
            reSubmissionBtn = (Button) activity.findViewById(R.id.reSubmission_btn);

            // containerNoData and compoundList come from the same layout, so the caller can switch
            // between the no-data view and the list.
            containerNoData = (LinearLayout) activity.findViewById(R.id.no_data);
            compoundList = (EmptyCompoundList) activity.findViewById(R.id.container);
            // The guard keeps initItems from throwing when the layout has no container id. In that
            // case getListView returns null instead.
            if(compoundList != null) {
                listView = compoundList.getListView();
            }
        }
    }

    public EmptyViewListView getListView() {
        return listView;
    }

    public EmptyCompoundList getContainer() {
        return compoundList;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getSubject() {
        return subject;
    }

    public TextView getLongMsg() {
        return longMsg;
    }

    public Button getReSubmissionBtn() {
        return reSubmissionBtn;
    }

    public LinearLayout getContainerNoData() {
        return containerNoData;
    }
}
