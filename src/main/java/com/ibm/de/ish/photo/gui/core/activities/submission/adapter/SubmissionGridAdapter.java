package com.ibm.de.ish.photo.gui.core.activities.submission.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.sdk.model.Photo;

import java.util.List;

/**
 * SubmissionGridAdapter is an bridge between a GridView and the data that backs it up
 * Scope: photo grids
 */
public class SubmissionGridAdapter extends BaseAdapter {

    /**
     * The activity is kept for display density lookups in getView.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, not a copy. getCount assumes it is non-null.
     */
    private List<Photo> images;

    public SubmissionGridAdapter(Activity activity, List<Photo> models) {
        this.activity = activity;
        this.images = models;
        this.inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids can't tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;

        // Reuses recycled rows. The Holder stored in the view's tag avoids repeating findViewById
        // on each bind.
        if (convertView == null) {
            // inflate the layout
            convertView = this.inflater.inflate(R.layout.submission_gridview_item, parent, false);
            holder = new Holder();
            setupHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Set image
        if (this.images != null && this.images.get(position).getThumbnail() != null) {
            holder.imageView.setImageBitmap(this.images.get(position).getThumbnail());
        } else {
            holder.imageView.setImageResource(R.drawable.photos_frame_border);
        }

        // add border to all views except the last one
        if (position != this.images.size() - 1) {
            holder.imageView.setBackgroundResource(R.drawable.photos_frame_border);
        } else {
            holder.imageView.setBackgroundResource(0);
        }

        // give the last grid item a fixed height of 90dp
        if (position == this.images.size() - 1) {
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            // Converts 90dp to pixels. For example, density 2.0 gives 180 px and density 1.5 gives
            // 135 px after truncation.
            float scale = activity.getResources().getDisplayMetrics().density;
            params.height = (int) (scale * 90);
            holder.imageView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.height = holder.defaultHeight;
            holder.imageView.setLayoutParams(params);
        }
        return convertView;
    }

    /**
     * Initialize holder and bind it to the view
     * @param holder
     * @param view
     */
    private void setupHolder(Holder holder, View view) {
        // With a null holder or view, nothing is bound and imageView stays null.
        if(holder != null && view != null) {
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.defaultHeight = holder.imageView.getLayoutParams().height;
        }
    }

    /**
     * Update adapter data and notifies references of any data change
     */
    public void updateAdapter(List<Photo> photos){
        // Swaps in the new list reference and redraws. Later edits to that same list show only
        // after the next notifyDataSetChanged.
        this.images = photos;
        notifyDataSetChanged();
    }

    /**
     * The Holder is a utility class and provides a reference to all the view of photo grids
     */
    public class Holder {
        public ImageView imageView;
        public int defaultHeight;
    }
}
