/*
 * Spinner adapter that treats its last added string as a hint: getCount hides that item from the
 * drop-down list, and getView paints it in the hint colour while every other row uses the normal
 * text colour.
 */
package com.ibm.de.ish.photo.gui.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ibm.de.ish.photo.gui.core.R;

/**
 * Class is an adapter for a displayable hint text inside a spinner
 */

public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    public CustomSpinnerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }
    @Override
    public int getCount() {
        int count = super.getCount();
        // With four strings added the count is 3, so positions 0 to 2 are listed and position 3,
        // the hint, shows only as the selection; an empty adapter stays at 0 instead of -1.
        return count>0 ? count-1 : count;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView =(TextView) super.getView(position, convertView, parent);
        if(position == getCount()) {
            textView.setTextColor(getContext().getResources().getColor(R.color.general_editext_hint));
        }else{
            textView.setTextColor(getContext().getResources().getColor(R.color.general_editext_txt));
        }
        return textView;
    }
}
