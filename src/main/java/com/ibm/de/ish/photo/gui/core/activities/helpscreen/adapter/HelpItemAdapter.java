/*
 * Turns a list of HelpListModel entries into help_list_row views for a ListView, one row per entry
 * showing its icon and title. getView reuses a recycled row when one is passed in, caching the
 * row's icon and title views in a Holder stored as the row's tag so they are looked up only once
 * per inflated row. updateAdapter swaps the backing list and triggers a redraw.
 */
package com.ibm.de.ish.photo.gui.core.activities.helpscreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.helpscreen.model.HelpListModel;

import java.util.List;

public class HelpItemAdapter extends BaseAdapter {

    private Activity activity;
    private List<HelpListModel> data;
    private LayoutInflater inflater;

    public HelpItemAdapter(Activity activity, List<HelpListModel> data) {
        this.activity = activity;
        this.data = data;
        // The inflater is taken from the activity once and reused for every newly inflated row.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id only identifies an entry until the list is replaced by
        // updateAdapter.
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View vi = v;
        Holder holder;
        if (vi == null) {
            // attachToRoot is false because the ListView attaches the row itself; the parent is
            // passed only so the row's layout parameters resolve against it.
            vi = inflater.inflate(R.layout.help_list_row, parent, false);

            holder = new Holder();

            initItems(holder, vi);

            vi.setTag(holder);
        } else {
            // A recycled row was inflated by an earlier call here, so its tag carries the Holder
            // set at that time.
            holder = (Holder) vi.getTag();
        }

        HelpListModel item = data.get(position);
        // A null entry skips binding, so a recycled row keeps showing what it last displayed.
        if (item != null) {
            setUpItems(holder, item);
        }
        return vi;
    }

    private class Holder {
        public ImageView itemIcon;
        public TextView itemTitle;
    }

    private void initItems(Holder holder, View layout) {
        if (holder != null && layout != null) {
            holder.itemIcon = (ImageView) layout.findViewById(R.id.help_left_icon);
            holder.itemTitle = (TextView) layout.findViewById(R.id.help_item_title);
        }
    }

    private void setUpItems(Holder holder, HelpListModel item) {
        if (holder != null && item != null) {
            int icon = item.getItemIcon();
            String title = item.getItemTitle();
            holder.itemTitle.setText(title);
            holder.itemIcon.setImageResource(icon);
        }
    }

    /**
     * Stores the given reference rather than a copy, then notifies attached views so they rebuild
     * from it.
     */
    public void updateAdapter(List<HelpListModel> helpList) {
        this.data = helpList;
        notifyDataSetChanged();
    }
}
