/*
 * Holds the views of a full-message screen so the activity can reach them through getters. The
 * constructor only stores the activity, and initItems then looks up the toolbar, the subject and
 * long-text labels, the divider, the attachment container and the resubmission button by id. Every
 * getter returns null until initItems has run after the activity's layout is set.
 */
package com.ibm.de.ish.photo.gui.core.activities.details.messages.news.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;

public class FullMessageActvViews {
    private Activity activity;
    private LinearLayout attachmentContainer;
    private TextView subject;
    private TextView longMsg;
    private Button reSubmissionBtn;
    private Toolbar toolbar;
    private View divider;
    public FullMessageActvViews(Activity activity) {
        this.activity = activity;
    }

    public void initItems() {

        // With a null activity nothing is looked up, so every field stays null. An id that is
        // absent from the current layout also leaves its field null rather than throwing.
        if(activity != null){
            toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            subject = (TextView) activity.findViewById(R.id.subject_label);
            longMsg = (TextView) activity.findViewById(R.id.long_msg_label);
            divider = (View) activity.findViewById(R.id.divider);
            attachmentContainer = (LinearLayout) activity.findViewById(R.id.attachmentContainer);
            reSubmissionBtn = (Button) activity.findViewById(R.id.reSubmission_btn);

        }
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

    public LinearLayout getAttachmentContainer() {
        return attachmentContainer;
    }

    public Button getReSubmissionBtn() {
        return reSubmissionBtn;
    }

    public View getDivider() {
        return divider;
    }
}
