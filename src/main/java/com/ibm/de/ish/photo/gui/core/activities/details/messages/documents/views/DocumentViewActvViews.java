/*
 * Holds the document screen's toolbar, pager and numeric page indicator, which initItem looks up
 * once from the activity's layout and the getters then return. initItem must run after the layout
 * is set; before that, or with a null activity, the getters return null.
 */
package com.ibm.de.ish.photo.gui.core.activities.details.messages.documents.views;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.utils.indicator.NumericPageIndicator;

public class DocumentViewActvViews {

    private Activity activity;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private NumericPageIndicator pageIndicator;

    public DocumentViewActvViews(Activity activity) {
        this.activity = activity;
    }

    public void initItem() {
        if (activity != null) {
            toolbar = activity.findViewById(R.id.toolbar);
            viewPager = activity.findViewById(R.id.viewpager);
            pageIndicator = activity.findViewById(R.id.pager_indicator);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public NumericPageIndicator getPageIndicator() {
        return pageIndicator;
    }
}
