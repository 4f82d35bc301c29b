/*
 * Adapter that draws message rows with date, time, subject, short text and a type icon. It keeps a
 * reference to the caller's list rather than a copy, and updateAdapter swaps that reference and
 * notifies the list. getView recycles rows through a ViewHolder stored in each view's tag, filling
 * it through the shared holder field.
 */
package com.ibm.de.ish.photo.gui.core.activities.details.messages.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.utils.MessageImageByType;
import com.ibm.de.ish.photo.gui.core.utils.AppDateUtils;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;

import java.util.List;

public class NewsMessagesAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<BoMessage2> items;

    public NewsMessagesAdapter(Activity activity, List<BoMessage2> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The count follows whatever list was last passed in through the constructor or
        // updateAdapter.
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the ID, so IDs are not stable across list updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A recycled view without a tag is treated as unusable and a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.submission_news_fragment_row, null);

            holder = new ViewHolder();
            // initItems fills the holder field rather than a parameter, so the new ViewHolder must
            // be assigned before this call.
            initItems(convertView);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        if (items != null) {
            BoMessage2 bo = items.get(position);
            if (bo != null) {
                setupItems(holder, bo);
            }
        }

        return convertView;
    }

    //init  items fields
    public void initItems(View view) {

        if (view != null && holder != null) {
            holder.date = (TextView) view.findViewById(R.id.date_lable);
            holder.time = (TextView) view.findViewById(R.id.hour_lable);

            holder.imageView = (ImageView) view.findViewById(R.id.iconNews);


            holder.message = (TextView) view.findViewById(R.id.message);
            holder.subject = (TextView) view.findViewById(R.id.subject);

        }
    }

    private void setupItems(ViewHolder holder, BoMessage2 bo) {
        if (holder != null && bo != null) {
            // The same sent timestamp is formatted twice, once as day.month.year and once as
            // hours:minutes.
            String date = AppDateUtils.getInstance().millisecondsToDate(bo.getSentTimestamp(), "dd.MM.yyyy");
            String hour = AppDateUtils.getInstance().millisecondsToDate(bo.getSentTimestamp(), "HH:mm");
            holder.message.setText(bo.getShortMsg());
            holder.subject.setText(bo.getSubject());
            holder.date.setText(date);
            holder.time.setText(hour);

            // The icon depends on both the message type and its read flag.
            MessageImageByType.getInstance(activity).setImageType(holder.imageView, bo.getType(), bo.getIsRead());

        }


    }

    public void updateAdapter(List<BoMessage2> items) {
        // Only the reference is replaced; notifyDataSetChanged makes the list call getCount and
        // getView again against the new list.
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView date;
        public TextView time;
        public ImageView imageView;

        public TextView message;
        public TextView subject;

    }

    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;


}
