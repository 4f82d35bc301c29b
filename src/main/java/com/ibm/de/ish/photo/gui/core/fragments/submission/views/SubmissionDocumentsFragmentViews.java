/*
 * Looks up the expandable list of a fragment layout in initItems and exposes it; getListView
 * returns null until initItems runs with a non-null activity.
 */
package com.ibm.de.ish.photo.gui.core.fragments.submission.views;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.ibm.de.ish.photo.gui.core.R;

public class SubmissionDocumentsFragmentViews
{
    private Activity            activity;
    private View                rootView;
    private ExpandableListView  listView;

    public SubmissionDocumentsFragmentViews(Activity activity, View rootView)
    {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void initItems()
    {
        if (activity != null)
        {
            listView = (ExpandableListView) rootView.findViewById(R.id.listview);
            // Passing null removes the default group and child indicator drawables, so rows show
            // no expand arrows.
            listView.setGroupIndicator(null);
            listView.setChildIndicator(null);
        }
    }

    public ExpandableListView getListView()
    {
        return listView;
    }
}
