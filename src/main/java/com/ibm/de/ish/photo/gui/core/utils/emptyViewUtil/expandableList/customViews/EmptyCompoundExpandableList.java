/*
 * Wraps an expandable list in a frame and fills the unused space below its last row with
 * horizontal lines. Construction inflates the list and a hidden line container, registers this
 * view as the list's size listener, and builds the lines once the frame has a height. After each
 * draw of the list, onSizeChanged moves the container to where the last row ends and shows it, or
 * hides it when the rows fill the list.
 */
package com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.expandableList.customViews;

import android.content.Context;
import android.os.Build;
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

import java.util.ArrayList;
import java.util.List;

public class EmptyCompoundExpandableList extends FrameLayout implements IListViewSizeChanged {
    private EmptyViewExpandableList listView;
    private LinearLayout emptyViewLayout;
    private Context context;

    private int marginTop = 0;


    public EmptyCompoundExpandableList(Context context) {
        super(context);
        initializeViews(context);
    }

    public EmptyCompoundExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public EmptyCompoundExpandableList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    /**
     * Inflates the views in the layout.
     *
     * @param context - the current context for the view.
     */
    private void initializeViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflation attaches the layout to this frame, so the returned view is this frame and the
        // lookups search its new children.
        View inflated = inflater.inflate(R.layout.expandable_list_emptyviews, this);
        listView = (EmptyViewExpandableList) inflated.findViewById(R.id.expandable_list);
        emptyViewLayout = (LinearLayout) inflated.findViewById(R.id.emptyViewLinearLayout);

        listView.setListViewSizeChanged(this);
        // The lines stay hidden until a draw of the list shows there is free space below its rows.
        emptyViewLayout.setVisibility(View.GONE);

        createEmptyViews(this, emptyViewLayout);
    }

    private void createEmptyViews(final View parent, final ViewGroup parentLinearLayout){
        final List<View> emptyViewList = new ArrayList<View>();

        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                final float scale = context.getResources().getDisplayMetrics().density;
                // Converts the frame height to dp and divides by the line spacing dimension,
                // rounding up: a 1600px frame at density 2 gives 800, and a spacing value of 96
                // gives ceil(8.33) = 9 lines.
                int numberOfViews = (int)Math.ceil((parent.getHeight() / scale) / (int)context.getResources().getDimension(R.dimen.empty_view_height)) ;

                // One params object is shared by all lines: full width, the line-height dimension
                // as height, and a bottom margin derived from the spacing dimension that separates
                // consecutive lines.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.round(context.getResources().getDimension(R.dimen.general_horizontal_line_height))
                );
                layoutParams.setMargins(
                        0,
                        0,
                        0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,context.getResources().getDimension(R.dimen.empty_view_height), context.getResources().getDisplayMetrics())
                );

                for (int i = 0; i < numberOfViews; i++) {
                    emptyViewList.add(new View(context));
                    emptyViewList.get(i).setBackgroundColor(context.getResources().getColor(R.color.general_horizontal_line_delimiter_gray));
                    emptyViewList.get(i).setLayoutParams(layoutParams);

                    if (emptyViewList.get(i).getParent() != null){
                        ((ViewGroup)emptyViewList.get(i).getParent()).removeView(emptyViewList.get(i));
                    }
                    parentLinearLayout.addView(emptyViewList.get(i));
                    //first line stays hidden
                    emptyViewList.get(0).setVisibility(View.INVISIBLE);
                }

                // remove global layout listener
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    // Removing the listener means the lines are built only on the first layout
                    // pass; later layouts would otherwise keep appending lines.
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);}
                else{
                    parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);}
            }
        });
    }

    @Override
    public void onSizeChanged() {
        int listViewChildBottom = getLastListViewChildBottomPosition();

        //check if listView has enough row items for whole space
        if (listViewChildBottom < listView.getHeight()) {
            // A last row ending at 300px in a 900px list places the lines from 300px downward;
            // with no rows the bottom is 0 and the lines start at the top.
            marginTop = listViewChildBottom;
            refreshEmptyView();
        } else {
            // The rows reach or pass the list bottom, so no filler lines are shown.
            emptyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the empty view and updates the layout parameters (margin etc)
     */
    private void refreshEmptyView(){
        // The top margin positions the line container inside this frame, measured from the list's
        // top edge.
        FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, marginTop, 0, 0);
        emptyViewLayout.setLayoutParams(params);

        addEmptyViewTreeObserver();
    }

    private void addEmptyViewTreeObserver(){
        emptyViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Showing the container only after the next layout pass makes it appear at its new
                // margin rather than at the old position; the listener removes itself so it fires
                // once.
                emptyViewLayout.setVisibility(View.VISIBLE);
                // We should remove the listener afterwards
                emptyViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private int getLastListViewChildBottomPosition() {
        // Child coordinates are relative to the list and cover only the rows currently laid out,
        // so the bottom of the last child is where the visible content ends.
        if(listView != null && listView.getChildCount() > 0 && listView.getChildAt(listView.getChildCount() -1 ) != null) {
            return listView.getChildAt(listView.getChildCount() - 1).getBottom();
        }
        return 0;
    }

    public EmptyViewExpandableList getListView() {
        return listView;
    }

}
