package com.ibm.de.ish.photo.gui.core.fragments.submission.news.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.utils.MessageImageByType;
import com.ibm.de.ish.photo.gui.core.utils.AppDateUtils;
import com.ibm.de.ish.photo.gui.core.utils.DinamicResources;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.util.List;

/**
 * This class take care to add and set data content into listview
 */

public class SubmissionNewsFragmentAdapter extends BaseAdapter {

    private List<BoMessage2> items;

    private LayoutInflater inflater;
    private Activity activity;
    private int infoType;
    /**
     * Holds the holder of the row being bound. initItems and setupDummyMessage read this field, so
     * getView must assign it first.
     */
    private ViewHolder viewHolder;

    public class ViewHolder {

        public TextView date;
        public TextView hour;
        public TextView titleMessage;
        public TextView message;
        public ImageView imageView;
        public LinearLayout newsRow;

    }

    public SubmissionNewsFragmentAdapter(Activity activity, List<BoMessage2> items, int infoType) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.infoType = infoType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The row id is just the position, so ids are not stable when the list changes.
        return pos;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused only if it carries a holder tag. Otherwise a fresh row is
        // inflated.
        if (row != null && row.getTag() != null) {
            viewHolder = (ViewHolder) row.getTag();
        } else {
            row = inflater.inflate(R.layout.submission_news_fragment_row, null);
            viewHolder = new ViewHolder();
            // Fills this.viewHolder, which must already point to the new holder.
            initItems(row);
            row.setTag(viewHolder);
        }

        BoMessage2 item = items.get(position);
        if (item != null) {
            setupItems(viewHolder, item);
        }

        return row;
    }

    /**
     * @param v parent view
     */
    public void initItems(View v) {
        // Does nothing if there is no view or no holder yet.
        if (v != null && viewHolder != null) {
            viewHolder.date = (TextView)v.findViewById(R.id.date_lable);
            viewHolder.hour = (TextView)v.findViewById(R.id.hour_lable);
            viewHolder.imageView = (ImageView)v.findViewById(R.id.iconNews);
            viewHolder.message = (TextView)v.findViewById(R.id.message);
            viewHolder.titleMessage = (TextView)v.findViewById(R.id.subject);
            viewHolder.newsRow = (LinearLayout)v.findViewById(R.id.parentNewsLayout);
        }
    }

    private void setupItems(ViewHolder viewHolder, BoMessage2 message) {
        if (viewHolder != null && message != null) {
            // Dummy messages take their text and icon from DinamicResources by infoType, not from
            // the message content.
            if (message.isDummy()) {
                setupDummyMessage(viewHolder, message);
            } else {
                fillMessageData(viewHolder, message);
            }
        }

    }

    private void setupDummyMessage(ViewHolder viewHolder, BoMessage2 message) {
        // Checks the field holder, which getView sets to the same object as the parameter.
        if (this.viewHolder.imageView != null) {

            String subject = DinamicResources.getInstance(activity).getSubjectByInfoType(infoType);
            String shortMessage = DinamicResources.getInstance(activity).getShortMessageByInfoType(infoType);
            String detalliedMessage = DinamicResources.getInstance(activity).getDetailedMessageByInfoType(infoType);
            int imageResource = DinamicResources.getInstance(activity).getIconByInfoType(infoType);
            // Resource values are used only if all three texts are non-empty and an icon exists
            // (not -1). Otherwise default texts and type 10 are used, and the detailed text is
            // left as it was.
            if (!StrUtils.isNullOrEmpty(subject)
                    && !StrUtils.isNullOrEmpty(shortMessage)
                    && !StrUtils.isNullOrEmpty(detalliedMessage) && imageResource != -1
                    ) {
                // This changes the BoMessage2 in the shared list, so the fragment's click handler
                // later reads these values.
                message.setSubject(subject);
                message.setShortMsg(shortMessage);
                message.setDetailedMsg(detalliedMessage);
                // The type field receives the icon value from DinamicResources; MessageImageByType
                // reads it as the type.
                message.setType(imageResource);
                fillMessageData(viewHolder, message);
            } else {
                message.setSubject(activity.getString(R.string.subject_info_type_default));
                message.setShortMsg(activity.getString(R.string.short_message_info_type_default));
                message.setType(10);
                fillMessageData(viewHolder, message);
            }
        }
    }

    private void fillMessageData(ViewHolder viewHolder, BoMessage2 message) {
        viewHolder.message.setText(message.getShortMsg());
        viewHolder.titleMessage.setText(message.getSubject());

        // The same timestamp is formatted twice: "dd.MM.yyyy" gives the date, "HH:mm" the 24-hour
        // time.
        String transformedDate = AppDateUtils.getInstance().millisecondsToDate(message.getSentTimestamp(), "dd.MM.yyyy");
        String transformedHour = AppDateUtils.getInstance().millisecondsToDate(message.getSentTimestamp(),"HH:mm");
        viewHolder.date.setText(transformedDate);
        viewHolder.hour.setText(transformedHour);
        MessageImageByType.getInstance(activity).setImageType(viewHolder.imageView,
                message.getType(),message.getIsRead());
    }
}
