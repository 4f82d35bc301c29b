/*
 * Draws separator lines in the empty space below a list's last row. The inner EmptyViewListView
 * calls onSizeChanged after each draw. That method moves the line layout so it starts at the last
 * row's bottom and shows it, or hides it when the rows fill the list. The lines are built once, on
 * the first layout, when the view's height is known.
 */
package com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.interfaces.listener.IListViewSizeChanged;

/**
 * Wraps a plain list and fills the space below its last row with separator lines, as
 * EmptyCompoundExpandableList does for the expandable list.
 */
public class EmptyCompoundList extends FrameLayout implements IListViewSizeChanged {
    private EmptyViewListView listView;
    private LinearLayout emptyViewLayout;
    /**
     * Bottom of the last row the lines were placed at; -1 means not placed, so the next short list
     * always repositions them.
     */
    private int marginTop = -1;

    public EmptyCompoundList(Context context) {
        super(context);
        initializeViews(context);
    }

    public EmptyCompoundList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public EmptyCompoundList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        View inflated = LayoutInflater.from(context).inflate(R.layout.list_emptyviews, this);
        listView = (EmptyViewListView) inflated.findViewById(R.id.expandable_list);
        emptyViewLayout = (LinearLayout) inflated.findViewById(R.id.emptyViewLinearLayout);

        listView.setListViewSizeChanged(this);
        // Hidden until onSizeChanged has placed it, so no lines show over the rows.
        emptyViewLayout.setVisibility(View.GONE);

        createEmptyViews();
    }

    /**
     * Builds the lines once the height is known, in the first layout pass: enough lines of
     * empty_view_height spacing to fill the whole view, the first one hidden.
     */
    private void createEmptyViews() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final float scale = getResources().getDisplayMetrics().density;
                // ceil rounds up, so a partly filled space still gets a line; for example, a
                // quotient of 10.4 gives 11 lines.
                int numberOfViews = (int) Math.ceil((getHeight() / scale) / (int) getResources().getDimension(R.dimen.empty_view_height));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.round(getResources().getDimension(R.dimen.general_horizontal_line_height)));
                // Each line has the horizontal-line height and a bottom margin that spaces it from
                // the next line.
                layoutParams.setMargins(0, 0, 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.empty_view_height), getResources().getDisplayMetrics()));

                for (int i = 0; i < numberOfViews; i++) {
                    View line = new View(getContext());
                    line.setBackgroundColor(getResources().getColor(R.color.general_horizontal_line_delimiter_gray));
                    line.setLayoutParams(layoutParams);
                    // The first line is invisible but keeps its space, so no line is drawn right
                    // at the last row's bottom edge.
                    line.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                    emptyViewLayout.addView(line);
                }
                // Removed after the first pass, so a later layout does not add a second set of
                // lines.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onSizeChanged() {
        int listViewChildBottom = 0;
        if (listView.getChildCount() > 0) {
            // Bottom of the last visible child in list coordinates; with no children it stays 0,
            // so the lines start at the top.
            listViewChildBottom = listView.getChildAt(listView.getChildCount() - 1).getBottom();
        }

        // Lines show only when the rows end above the list's bottom; a full or overflowing list
        // hides them and resets marginTop.
        if (listViewChildBottom < listView.getHeight()) {
            // Each draw calls this; the lines move only when the last row's bottom moved.
            if (listViewChildBottom == marginTop) {
                return;
            }
            marginTop = listViewChildBottom;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The top margin puts the line layout right under the last row inside this frame.
            params.setMargins(0, listViewChildBottom, 0, 0);
            emptyViewLayout.setLayoutParams(params);
            // Shown only after the new margin is laid out, so the lines never flash at their old
            // position.
            emptyViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    emptyViewLayout.setVisibility(View.VISIBLE);
                    emptyViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            marginTop = -1;
            emptyViewLayout.setVisibility(View.GONE);
        }
    }

    public EmptyViewListView getListView() {
        return listView;
    }
}
