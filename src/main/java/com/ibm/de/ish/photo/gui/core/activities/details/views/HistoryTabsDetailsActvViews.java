/*
 * Holds the views of a two-tab history details screen: toolbar, non-swipeable view pager, the
 * radio group and its two tab buttons. The constructor stores the activity, and initItem fills the
 * fields once the layout is set. Until then every getter returns null.
 */
package com.ibm.de.ish.photo.gui.core.activities.details.views;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.views.viewpager.NonSwipeableViewPager;

public class HistoryTabsDetailsActvViews {
    private Activity activity;
    private Toolbar toolbar;
    private NonSwipeableViewPager viewPager;
    private RadioGroup tabGroup;
    private RadioButton tab2;
    private RadioButton tab1;
    /**
     * Generic findViewById infers each field's type, so no casts are needed. A null activity
     * leaves all fields null.
     */
    public void initItem (){
        if(activity != null){
            toolbar = activity.findViewById(R.id.toolbar);
            viewPager = activity.findViewById(R.id.viewpager);
            tabGroup = activity.findViewById(R.id.tab_group);
            tab1 = activity.findViewById(R.id.tab_1);
            tab2 = activity.findViewById(R.id.tab_2);
        }
    }

    public HistoryTabsDetailsActvViews(Activity activity) {
        this.activity = activity;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Exposes the NonSwipeableViewPager under its ViewPager supertype.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public RadioGroup getTabGroup() {
        return tabGroup;
    }

    public RadioButton getTab2() {
        return tab2;
    }

    public RadioButton getTab1() {
        return tab1;
    }
}
