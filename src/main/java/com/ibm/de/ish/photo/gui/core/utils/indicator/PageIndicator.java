package com.ibm.de.ish.photo.gui.core.utils.indicator;

import androidx.viewpager.widget.ViewPager;

/** This interface can be implemented by views used as indicators for {@link ViewPager} swiping views. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /** Set the {@link ViewPager} for this {@link PageIndicator}. */
    void setViewPager(ViewPager view);

    /** Set the {@link ViewPager} for this {@link PageIndicator} and set the current item. */
    void setViewPager(ViewPager view, int initialPosition);

    /** Set the current item to the given position. */
    void setCurrentItem(int item);

    /** Set a page change listener which will receive forwarded events. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /** Notify the view that the list of items displayed has changed. */
    void notifyDataSetChanged();
}
