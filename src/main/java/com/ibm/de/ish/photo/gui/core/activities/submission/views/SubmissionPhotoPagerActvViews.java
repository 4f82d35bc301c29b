/*
 * Looks up the view pager, toolbar and numeric page indicator of the photo pager screen once, and
 * hands them out through getters.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission.views;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.utils.indicator.NumericPageIndicator;

/**
 * All views of the submission photo pager screen.
 */
public class SubmissionPhotoPagerActvViews {
    private Activity activity;

    private ViewPager viewPager;
    private Toolbar toolbar;
    private NumericPageIndicator numericPageIndicator;

    public SubmissionPhotoPagerActvViews(Activity activity) {
        this.activity = activity;
    }

    /**
     * Skips the lookups when no activity was given, so every getter returns null until this runs
     * with a content view set.
     */
    public void initItem() {
        if (activity != null) {
            viewPager = (ViewPager) activity.findViewById(R.id.detail_pager);
            toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            // The cast requires the pager_indicator view in the layout to be a
            // NumericPageIndicator.
            numericPageIndicator = (NumericPageIndicator) activity.findViewById(R.id.pager_indicator);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager(){
        return viewPager;
    }

    public NumericPageIndicator getPageIndicator() {
        return numericPageIndicator;
    }

}
