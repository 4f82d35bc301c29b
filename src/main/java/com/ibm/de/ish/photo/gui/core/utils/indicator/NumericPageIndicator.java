/*
 * Text indicator that follows a ViewPager. It registers itself as the pager's page listener, keeps
 * track of the current page and rewrites its text on each selection. It passes every pager event
 * on to the optional listener set with setOnPageChangeListener.
 */
package com.ibm.de.ish.photo.gui.core.utils.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the pager position as numbers, e.g. "2 / 5" on the second of five pages.
 */
public class NumericPageIndicator extends AppCompatTextView implements PageIndicator {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public NumericPageIndicator(Context context) {
        super(context);
    }

    public NumericPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again only redraws, so the indicator is never registered twice.
        if (viewPager == view) {
            notifyDataSetChanged();
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page rather than from 0.
        currentPage = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * A pager must be set first, since viewPager is used here without a null check.
     */
    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        notifyDataSetChanged();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws the numbers; with no pages the indicator shows nothing.
     */
    @Override
    public void notifyDataSetChanged() {
        // Without a pager or an adapter the count is 0 and the text is cleared.
        int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        // Positions are zero-based, so the page at position 1 of 5 reads "2 / 5".
        setText(count > 0 ? (currentPage + 1) + " / " + count : "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updated before the listener is told, so the listener sees the new text.
        currentPage = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
