/*
 * Feeds a spinner of strings through one row builder for both the closed view and the drop-down
 * list, reusing the account type row layout. The row at the stored selected position is shown
 * checked, and updateSelectedPos changes which row that is for the next build. Unlike the account
 * type adapter, it reports its count from its own data field.
 */
package com.ibm.de.ish.photo.gui.core.activities.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.utils.AppLog;

import java.util.ArrayList;

public class PhoneCallRequestSpinnerAdapter extends ArrayAdapter<String> {

    private Activity activity;

    private ArrayList<String> data;
    /**
     * Defaults to 0, so the first row is checked until updateSelectedPos sets another position.
     */
    private int selectedPosition;
    LayoutInflater inflater;

    public PhoneCallRequestSpinnerAdapter(Activity activity, ArrayList<String> objects) {
        super(activity, R.layout.account_type_spinner_row, objects);

        this.activity = activity;

        this.data = objects;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Counts the list held in data, which is the list getCustomView reads its items from.
     */
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    // Builds the view for a single row
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // Inflate the layout for each list row
        View row = inflater.inflate(R.layout.account_type_spinner_row, parent, false);

        CheckedTextView checkedTextView = (CheckedTextView) row.findViewById(R.id.radioBtn);


        // If position is past the end of data, the exception is logged and the row comes back
        // without text.
        try {
            String current = data.get(position);

            if (position == selectedPosition) {
                checkedTextView.setChecked(true);
            }

            checkedTextView.setText(current);

        } catch (Exception e) {
            AppLog.e(e.getMessage());
        }

        return row;

    }


    public void updateSelectedPos(int lastPosition) {
        selectedPosition = lastPosition;
    }

}
