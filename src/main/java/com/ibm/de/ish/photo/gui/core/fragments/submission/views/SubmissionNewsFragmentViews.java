/*
 * Resolves the views of a news fragment layout: initItems finds an unread-messages label and an
 * EmptyCompoundList container, then takes the list view from that container. The getters return
 * these references, each null until initItems runs with a non-null activity.
 */
package com.ibm.de.ish.photo.gui.core.fragments.submission.views;

import android.app.Activity;
import android.view.View;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews.EmptyCompoundList;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews.EmptyViewListView;

public class SubmissionNewsFragmentViews
{
    private Activity           activity;
    private View               rootView;
    private EmptyCompoundList  compoundList;
    private EmptyViewListView  listView;
    private View               unreadMessagesView;

    public SubmissionNewsFragmentViews(Activity activity, View rootView)
    {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void initItems()
    {
        if (activity != null)
        {
            unreadMessagesView = rootView.findViewById(R.id.unread_message_label);
            compoundList = (EmptyCompoundList) rootView.findViewById(R.id.container);
            // The list comes from the container rather than from its own id lookup, so when the
            // layout lacks R.id.container the list view stays null instead of the call failing.
            if (compoundList != null)
            {
                listView = compoundList.getListView();
            }
        }
    }

    public EmptyViewListView getListView()
    {
        return listView;
    }

    public EmptyCompoundList getContainer()
    {
        return compoundList;
    }

    public View getUnreadMessagesView()
    {
        return unreadMessagesView;
    }
}
