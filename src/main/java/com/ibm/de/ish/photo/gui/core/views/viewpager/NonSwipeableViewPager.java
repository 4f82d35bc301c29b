/*
 * A ViewPager that never reacts to touch: both touch hooks return false, so a drag never moves the
 * pager.
 */
package com.ibm.de.ish.photo.gui.core.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager that ignores swipes; pages change only through setCurrentItem (e.g. from tabs).
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every gesture to the child views, so a page's own scrolling or
        // zooming still works.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
