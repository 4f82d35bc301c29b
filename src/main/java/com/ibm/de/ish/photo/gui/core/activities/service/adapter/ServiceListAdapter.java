package com.ibm.de.ish.photo.gui.core.activities.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.service.model.ServiceListModel;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.CountCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;

import java.util.List;

/**
 * List adapter for the service screen, using a view holder per row; the row whose key is
 * "NEWSLETTER_KEY" also shows an unread message count from PhotoSDK.
 */
public class ServiceListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<ServiceListModel> data;

    public ServiceListAdapter(Activity activity, List<ServiceListModel> data) {
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * First check if row is empty, if find it then INITIALIZE ITEM VIEW
     * If not empty it is recycling the view then we call SETUP ITEMS VIEW
     * set view object
     */
    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {

        View rowView = view;
        ViewHolder viewHolder = null;

        // check if row is empty, if find it then INITIALIZE ITEM VIEW
        if (view == null) {
            rowView = inflater.inflate(R.layout.service_list_row, viewGroup, false);

            // holder pattern
            viewHolder = new ViewHolder();
            initItems(rowView, viewHolder);
            // The holder is kept in the tag so recycled rows skip the findViewById lookups.
            rowView.setTag(viewHolder);
        } else {
            // if not empty it is recycling the view then we call SETUP ITEMS VIEW
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // A null entry leaves the row as inflated or as last recycled.
        ServiceListModel values = data.get(i);
        if (values != null) {
            setUpItems(viewHolder, values);
            getKey(i);
            setNewsletterCounter(viewHolder, values);
        }

        return rowView;
    }

    private void initItems(View itemView, ViewHolder viewHolder) {

        if (viewHolder != null && itemView != null) {
            viewHolder.itemIcon = (ImageView) itemView.findViewById(R.id.service_row_icon);
            viewHolder.itemTitle = (TextView) itemView.findViewById(R.id.service_row_title);
            viewHolder.newsletterCounter = (TextView) itemView.findViewById(R.id.service_newsletter_count);
        }
    }

    private void setUpItems(ViewHolder viewHolder, ServiceListModel item) {

        if (viewHolder != null) {
            int icon = item.getItemIcon();
            String title = item.getItemTitle();

            viewHolder.itemIcon.setImageResource(icon);
            viewHolder.itemTitle.setText(title);
        }
    }

    class ViewHolder {
        public ImageView itemIcon;
        public TextView itemTitle;
        public TextView newsletterCounter;
    }

    /**
     * Returns an empty string for a null entry; an index outside data throws.
     */
    public String getKey(int i) {
        ServiceListModel serviceListModel = data.get(i);
        String key = "";
        if (serviceListModel != null) {
            key = serviceListModel.getKey();
        }
        return key;
    }

    /**
     * The key must not be null. Every bind of the newsletter row starts a new SDK request, and
     * every other row hides the counter, which also clears a badge left on a recycled row.
     */
    private void setNewsletterCounter(final ViewHolder viewHolder, final ServiceListModel values) {
        if (values.getKey().equals("NEWSLETTER_KEY")) {
            PhotoSDK.getInstance().getUnreadInfoMessagesCount(new CountCallback() {
                @Override
                public void onSuccess(Response<Integer> response) {
                    if (response != null && response.getBody() != null) {
                        // A count of zero hides the badge and any other count is shown as a
                        // number. A null response or body leaves the badge as it was.
                        if (response.getBody() == 0) {
                            viewHolder.newsletterCounter.setVisibility(View.GONE);
                        } else {
                            viewHolder.newsletterCounter.setVisibility(View.VISIBLE);
                            viewHolder.newsletterCounter.setText(response.getBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(PhotoSdkException e) {
                    // Failures go to the app error manager with this adapter's activity rather
                    // than changing the row.
                    AppErrorManager.getInstance().processErrorCode(activity, e);
                }
            });
        } else {
            viewHolder.newsletterCounter.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        return data.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids are not stable across updateAdapter.
        return index;
    }

    /**
     * Keeps the given list reference instead of copying it, then redraws.
     */
    public void updateAdapter(List<ServiceListModel> serviceList) {
        this.data = serviceList;
        notifyDataSetChanged();
    }
}
