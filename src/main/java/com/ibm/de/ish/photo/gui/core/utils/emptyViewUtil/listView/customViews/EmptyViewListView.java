/*
 * ListView that tells one listener after each of its draws, so the listener can act on the rows'
 * final positions.
 */
package com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.interfaces.listener.IListViewSizeChanged;

/**
 * A ListView that reports every completed draw to an IListViewSizeChanged listener, like
 * EmptyViewExpandableList does for expandable lists.
 */
public class EmptyViewListView extends ListView {

    private IListViewSizeChanged listViewSizeChanged;

    public EmptyViewListView(Context context) {
        super(context);
    }

    public EmptyViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The listener runs after super.onDraw, so it sees the rows as just laid out; it is called
        // on every draw, even when nothing moved.
        super.onDraw(canvas);
        if (listViewSizeChanged != null) {
            listViewSizeChanged.onSizeChanged();
        }
    }

    /**
     * Holds a single listener; a new call replaces it, and null stops the reports.
     */
    public void setListViewSizeChanged(IListViewSizeChanged listener) {
        listViewSizeChanged = listener;
    }
}
