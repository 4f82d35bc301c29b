/*
 * Binds a list of history entries to rows inflated from one shared row layout, and caches each
 * row's views in a ViewHolder stored as the row's tag. getView inflates a new row or reuses one,
 * then setupItems branches on the entry's runtime type. A Submission row shows barcode count, page
 * count and upload progress. A BriefsGroup row shows a message count and an icon chosen from its
 * first message. Rows are recycled across both types, so each branch sets the visibility of every
 * optional view before filling it. updateAdapter swaps the backing list and asks the list view to
 * redraw.
 */
package com.ibm.de.ish.photo.gui.core.activities.history.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.utils.MessageImageByType;
import com.ibm.de.ish.photo.gui.core.utils.AppDateUtils;
import com.ibm.de.ish.photo.gui.core.utils.DinamicResources;
import com.ibm.de.ish.photo.sdk.model.BaseHistory;
import com.ibm.de.ish.photo.sdk.model.BriefsGroup;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * The list is held by reference, not copied. A caller that edits it in place must still
     * trigger notifyDataSetChanged, or call updateAdapter, before rows reflect the change.
     */
    private List<? extends BaseHistory> items;

    public HistoryAdapter(Activity activity , List<? extends BaseHistory> items) {
        this.activity = activity;
        this.items = items;
        // The inflater is fetched once here and reused for every new row in getView.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay with an entry when the list is replaced
        // or reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view without a ViewHolder tag is treated like a missing one and inflated
        // fresh, so the cast in the else branch only ever sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.history_submission_message_row, null);
            holder = new ViewHolder();
            // View lookups happen once per inflated row. Reused rows go straight to binding
            // through the cached holder.
            initItems(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseHistory baseHistory = items.get(position);
        if (baseHistory != null) {
            setupItems(holder, baseHistory);
        }
        return convertView;
    }

    /**
     * Fills the holder with the row's child views; both null checks make it a no-op when either
     * argument is missing.
     */
    private void initItems(View view, ViewHolder viewHolder) {
        if (view != null && viewHolder != null) {
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.title = (TextView) view.findViewById(R.id.description);
            viewHolder.nrBarcode = (TextView) view.findViewById(R.id.barcode);
            viewHolder.seiten = (TextView) view.findViewById(R.id.seiten);
            viewHolder.sendenInfo = (TextView) view.findViewById(R.id.send_info);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            viewHolder.messages = (TextView) view.findViewById(R.id.messages);
        }
    }

    /**
     * The method will adjust data info, based on history type
     *
     * @param viewHolder  - contains views
     * @param baseHistory - source data
     */
    private void setupItems(ViewHolder viewHolder, BaseHistory baseHistory) {
        // Every row uses the same layout for both entry types. Each branch below therefore sets
        // all four optional views and the messages view, so a row recycled from the other type
        // does not keep its old layout.
        if (viewHolder != null && baseHistory != null) {

            //submission
            if (baseHistory instanceof Submission) {
                viewHolder.nrBarcode.setVisibility(View.VISIBLE);
                viewHolder.seiten.setVisibility(View.VISIBLE);
                viewHolder.sendenInfo.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.messages.setVisibility(View.GONE);
                // submissionData may then hide some of these views again, depending on the counts.
                submissionData(viewHolder, (Submission) baseHistory);
            }

            //brief
            if (baseHistory instanceof BriefsGroup) {
                viewHolder.nrBarcode.setVisibility(View.GONE);
                viewHolder.seiten.setVisibility(View.GONE);
                viewHolder.sendenInfo.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.messages.setVisibility(View.VISIBLE);
                briefData(viewHolder, (BriefsGroup) baseHistory);
            }

        }
    }

    /**
     * Submission related data
     *
     * @param viewHolder
     * @param submission
     */
    private void submissionData(ViewHolder viewHolder, Submission submission) {
        if (viewHolder != null && submission != null) {
            setSubmissionTitle(submission.getInfoType(), AppDateUtils.getInstance().millisecondsToDate(submission.getSentTime(), "dd.MM.yy HH:mm"), viewHolder);
            // A count of zero or less hides the barcode line instead of showing a zero.
            int nrCodes = submission.getBarcodesCount();
            if (nrCodes > 0) {
                viewHolder.nrBarcode.setVisibility(View.VISIBLE);
                viewHolder.nrBarcode.setText(activity.getString(R.string.history_barcode_label) + " " + nrCodes);
            } else {
                viewHolder.nrBarcode.setVisibility(View.GONE);
            }

            int pages = submission.getPhotosCount();
            if (pages > 0) {
                viewHolder.seiten.setVisibility(View.VISIBLE);
                viewHolder.seiten.setText(activity.getString(R.string.history_seiten_label) + " " + pages);
                // The page count becomes the progress maximum. For example, 5 pages with 3
                // uploaded gives a bar at 3 of 5, and the send-info format string is filled with 3
                // and 5.
                viewHolder.progressBar.setMax(pages);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setProgress(submission.getUploadedPhotosCount());
                String sndingInfo = String.format(activity.getString(R.string.history_item_senden_info), submission.getUploadedPhotosCount(), pages);
                viewHolder.sendenInfo.setText(sndingInfo);
                viewHolder.sendenInfo.setVisibility(View.VISIBLE);

                // Once every page is uploaded (for example 5 of 5), the progress bar and send info
                // are hidden and only the page count stays visible.
                if (submission.getUploadedPhotosCount() == pages) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.sendenInfo.setVisibility(View.GONE);
                }
            } else {
                viewHolder.seiten.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.sendenInfo.setVisibility(View.GONE);
            }

            // The icon switches to its "new" variant while the submission has unread messages.
            if (submission.hasUnreadMessages) {
                viewHolder.icon.setImageResource(R.drawable.icon_batches_new);
            } else {
                viewHolder.icon.setImageResource(R.drawable.icon_batches);
            }

        }
    }

    /**
     * Set submission title
     *
     * @param infoType
     * @param sentDate
     * @param holder
     */
    private void setSubmissionTitle(int infoType, String sentDate, HistoryAdapter.ViewHolder holder) {

        // The title prefix comes from DinamicResources, looked up by info type. If that yields
        // null or an empty string, the default title resource is used, and the formatted sent date
        // is appended in both cases.
        String submissionItemTitleByInfoType = DinamicResources.getInstance(activity).getSubmissionItemTitleByInfoType(infoType);

        if (!StrUtils.isNullOrEmpty(submissionItemTitleByInfoType)) {
            holder.title.setText(submissionItemTitleByInfoType + " " + sentDate);
        } else {
            String defaultTitle = activity.getString(R.string.history_submission_item_title_default);
            String titleC = defaultTitle + " " + sentDate;
            holder.title.setText(titleC);
        }
    }

    /**
     * Briefs related data
     *
     * @param viewHolder
     * @param briefsGroup
     */
    private void briefData(ViewHolder viewHolder, BriefsGroup briefsGroup) {
        if (viewHolder != null && briefsGroup != null) {

            String sentDate = AppDateUtils.getInstance().millisecondsToDate(briefsGroup.getSentTime(), "dd.MM.yy HH:mm");
            String titleC = activity.getString(R.string.history_brif_item_title) + " " + sentDate;
            viewHolder.title.setText(titleC);
            BoMessage2 codedMessage = null;
            // Only the first message is read. A null or empty message list leaves codedMessage
            // null, which selects the fallback icons below.
            if(briefsGroup.getBriefMessages()!=null && !briefsGroup.getBriefMessages().isEmpty()){
                codedMessage = briefsGroup.getBriefMessages().get(0);
            }
            //looks like all items from brief group is same type
            if (codedMessage != null) {
                // The third argument is the negation of the group's unread flag.
                MessageImageByType.getInstance(activity).setImageType(viewHolder.icon, codedMessage.getType(), !briefsGroup.hasUnreadMessages);
            } else {
                if (briefsGroup.hasUnreadMessages){
                    viewHolder.icon.setImageResource(R.drawable.message_state_0_letter_new);
                }else {
                    viewHolder.icon.setImageResource(R.drawable.message_state_0_letter);
                }
            }

            // The count line is shown whenever the list is non-null, so an empty list still
            // displays a count of 0. It is hidden only for a null list.
            if (briefsGroup.getBriefMessages() != null) {
                viewHolder.messages.setVisibility(View.VISIBLE);
                int msgCount = briefsGroup.getBriefMessages().size();
                viewHolder.messages.setText(activity.getString(R.string.history_message_label) + " " + msgCount);
            } else {
                viewHolder.messages.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Method to update data , and notify ui
     *
     * @param items - updated list
     */
    public void updateAdapter(List<? extends BaseHistory> items) {
        // Replaces the reference to the backing list and triggers a redraw, so the next getView
        // calls read from the new list.
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * The nested class lets the adapter reach the private fields directly. Outside the adapter,
     * only icon, title and progressBar are visible.
     */
    public static class ViewHolder {

        public ImageView icon;
        public TextView title;
        public ProgressBar progressBar;


        private TextView nrBarcode;
        private TextView seiten;
        private TextView sendenInfo;
        private TextView messages;
    }

}
