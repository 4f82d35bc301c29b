/*
 * Expandable list view that notifies one registered listener after each draw, letting a container
 * react to how far its rows extend.
 */
package com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.expandableList.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.interfaces.listener.IListViewSizeChanged;

public class EmptyViewExpandableList extends ExpandableListView {

    private IListViewSizeChanged listViewSizeChanged;

    public EmptyViewExpandableList(Context context) {
        super(context);
    }

    public EmptyViewExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewExpandableList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The listener runs after the list has drawn, so the child positions it reads reflect the
        // current layout.
        super.onDraw(canvas);

        //view has drawn, notify
        if(listViewSizeChanged != null){
            listViewSizeChanged.onSizeChanged();
        }
    }

    /**
     * Sets a new listView size changed listener
     *
     * @param listener - a IListViewSizeChanged object
     */
    public void setListViewSizeChanged(IListViewSizeChanged listener){
        // Only one listener is kept; a later call replaces it, and null stops notifications.
        listViewSizeChanged = listener;
    }
}
