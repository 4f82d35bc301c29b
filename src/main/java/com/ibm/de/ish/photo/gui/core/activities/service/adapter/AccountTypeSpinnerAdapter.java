/*
 * Supplies the rows of a spinner of strings, for both its closed view and its drop-down list,
 * through one shared builder that inflates a checkable row and shows the item text. The row whose
 * position equals the stored selected position is drawn checked, and callers move that mark with
 * updateSelectedPos, which shows on the next build of the rows.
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

public class AccountTypeSpinnerAdapter extends ArrayAdapter<String> {

    private Activity activity;

    private ArrayList<String> data;
    /**
     * Starts at 0, so the first item is drawn checked until updateSelectedPos is called.
     */
    private int selectedPosition;
    LayoutInflater inflater;

    public AccountTypeSpinnerAdapter(Activity activity, ArrayList<String> objects) {
        super(activity, R.layout.account_type_spinner_row, objects);

        // Assign the context
        this.activity = activity;

        // Store the item list
        this.data = objects;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Delegates so that the drop-down list and the closed spinner show the same checkable row.
     */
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


        // A position past the end of data makes get throw; the error is logged and the row is
        // still returned, without text.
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
