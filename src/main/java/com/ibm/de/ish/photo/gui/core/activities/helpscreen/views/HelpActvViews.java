/*
 * Looks up and holds the help screen's toolbar and list view. initItems must run after the
 * activity's content view is set, or the lookups find nothing, and until it runs both getters
 * return null.
 */
package com.ibm.de.ish.photo.gui.core.activities.helpscreen.views;

import android.app.Activity;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;

public class HelpActvViews {

    private Activity activity;
    private Toolbar toolbar;
    private ListView listView;

    public HelpActvViews(Activity activity) {
        this.activity = activity;
    }

    public void initItems() {
        if (activity != null) {
            this.toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            this.listView = (ListView) activity.findViewById(R.id.listview);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ListView getListView() {
        return listView;
    }
}
