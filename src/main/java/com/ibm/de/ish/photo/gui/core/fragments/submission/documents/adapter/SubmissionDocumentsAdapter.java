/*
 * Binds a list of BoFolder objects to a two-level expandable list, with each folder as a group row
 * and each of its supporting documents as a child row. Group and child views are recycled through
 * holders kept in the view tag, so each bind step clears the containers it fills before it adds
 * inflated key/value rows, photo thumbnails, separators or a note. Child binding runs in a fixed
 * order: support metadata first, then barcode, photo, key-value and note content, then orphan
 * styling that reads the photo count, then the click listener. Clicking a child stores the
 * document in AppPersistanceData and starts DocumentViewActv with the submission id and info type
 * as extras.
 */
package com.ibm.de.ish.photo.gui.core.fragments.submission.documents.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.documents.DocumentViewActv;
import com.ibm.de.ish.photo.gui.core.fragments.submission.documents.ISubmissionNoteCallback;
import com.ibm.de.ish.photo.gui.core.fragments.submission.documents.model.ChildDocHolder;
import com.ibm.de.ish.photo.gui.core.fragments.submission.documents.model.GroupHolder;
import com.ibm.de.ish.photo.gui.core.utils.AppDateUtils;
import com.ibm.de.ish.photo.gui.core.utils.AppPersistanceData;
import com.ibm.de.ish.photo.gui.core.utils.DinamicResources;
import com.ibm.de.ish.photo.gui.core.utils.text.ExpandableTextView;
import com.ibm.de.ish.photo.gui.core.utils.text.IExpandableTextViewCallback;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.Note;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.network.bo.BoMetaInfo;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Submission Document Adapter.
 *
 */
public class SubmissionDocumentsAdapter extends BaseExpandableListAdapter {

    /**
     * Backing data, replaced as a whole by updateAdapter. Group and child positions index straight
     * into it and into each folder's supporting-document list.
     */
    private List<BoFolder> folders;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Not used for binding; it and infoType are only passed on as extras when a child row opens
     * DocumentViewActv.
     */
    private int submissionId;
    private int infoType;
    /**
     * One collapse state shared by every note row of this adapter. The expand callback writes it
     * and addNote reads it, so a rebuilt note row restores the last state chosen on any note.
     */
    private boolean isNoteMemoCollapsed = true;

    /**
     * Has to be set through setSubmissionNoteCallback before a note's expand toggle is clicked,
     * because that click calls scrollToBottom on it.
     */
    private ISubmissionNoteCallback submissionNoteCallback;
    /**
     * Created anew in initChildItem. The amount formatting in addSupportMetadata and addMetadata
     * reads it, so those need a child bind to have run first.
     */
    private DecimalFormat precision;

    public SubmissionDocumentsAdapter(Activity activity, List<BoFolder> folders, int submissionId, int infoType) {
        this.activity = activity;
        this.folders = folders;
        this.submissionId = submissionId;
        this.infoType = infoType;
        // The inflater is fetched once and reused for every group and child row. The folder list
        // is kept as the given reference, not copied.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSubmissionNoteCallback(ISubmissionNoteCallback submissionNoteCallback) {
        this.submissionNoteCallback = submissionNoteCallback;
    }

    @Override
    public int getGroupCount() {
        return folders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads each folder's supporting-document list directly, here and in getChild, so that
        // list has to be non-null for every folder that is shown.
        return folders.get(groupPosition).getSupportingDocuments().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups and change when data moves;
        // hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return folders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return folders.get(groupPosition).getSupportingDocuments().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled view carries its GroupHolder in the tag. Only a fresh inflation looks up the
        // child views, so rebinding never repeats findViewById.
        if (convertView != null && convertView.getTag() != null) {
            holder = (GroupHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.submission_doc_group_item, null);
            holder = new GroupHolder();
            setupGroupItem(convertView, holder);
            convertView.setTag(holder);
        }

        // Both steps run on every call, for new and recycled views alike, so text, visibility and
        // icons are reset for this position.
        initGroupItem(groupPosition, holder);
        initArrowRotation(isExpanded, holder);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildDocHolder holder;
        // Same holder reuse as getGroupView; a view without a tag is treated as new and inflated
        // again.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ChildDocHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.submission_doc_child_item, null);
            holder = new ChildDocHolder();
            setupChildItem(convertView, holder);
            convertView.setTag(holder);
        }

        // Runs for new and recycled views, and it rebuilds every container of the row from the
        // current document.
        initChildItem(groupPosition, childPosition, holder, convertView);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, but taps are handled by the click listener that
        // childContainerAction puts on the holder's parent layout.
        return true;
    }

    private void setupGroupItem(View convertView, GroupHolder holder) {
        // Caches the group row's views once per inflation; the null guard makes it a no-op rather
        // than a failure.
        if (convertView == null || holder == null) {
            return;
        }
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
        holder.containerGroup = (LinearLayout) convertView.findViewById(R.id.container_group);
        holder.containerFolderMetadata= (LinearLayout) convertView.findViewById(R.id.container_folder_metadata);
        holder.divider = convertView.findViewById(R.id.group_line);
    }

    private void initGroupItem(int groupPosition, GroupHolder holder) {
        if (holder != null) {
            BoFolder folder = (BoFolder) getGroup(groupPosition);

            // Only restructured folders show their name, group container and metadata. For other
            // folders both containers are hidden and the title text is left as it was.
            if (folder.isRestructured) {
                holder.getTitle().setText(folder.getName());
                holder.getContainerGroup().setVisibility(View.VISIBLE);
                holder.getContainerFolderMetadata().setVisibility(View.VISIBLE);
                addFolderMetadata(holder, folder);
            } else {
                holder.getContainerGroup().setVisibility(View.GONE);
                holder.getContainerFolderMetadata().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Add folder metadata into container.
     *
     * @param holder
     * @param boFolder
     */
    private void addFolderMetadata(GroupHolder holder, BoFolder boFolder) {
        // Cleared first because a recycled group view still holds the previous folder's metadata
        // rows.
        holder.getContainerFolderMetadata().removeAllViews();

        if (boFolder != null && boFolder.getMetainfosList() != null && !boFolder.getMetainfosList().isEmpty()) {
            holder.getContainerFolderMetadata().setVisibility(View.VISIBLE);
            
            View metadataItemView;
            TextView key;
            TextView value;
            
            // create metadata item
            for (BoMetaInfo metainfo : boFolder.getMetainfosList()) {
            	metadataItemView = activity.getLayoutInflater().inflate(R.layout.submission_doc_metadata_item, null);
                key = (TextView) metadataItemView.findViewById(R.id.key);
                value = (TextView) metadataItemView.findViewById(R.id.value);
                
                key.setText(metainfo.getDescription());
                value.setText(metainfo.getValue());
                
                // add metadata only if value available				
                if (!TextUtils.isEmpty(value.getText().toString())) {
                	holder.getContainerFolderMetadata().addView(metadataItemView);
                }
            }
            
        } else {
            holder.getContainerFolderMetadata().setVisibility(View.GONE);
        }
    }

    private void initArrowRotation(boolean isExpanded, GroupHolder holder) {
        // Expanded groups show the down arrow and hide the divider line; collapsed groups show the
        // disclosure icon and the divider.
        if (isExpanded) {
            holder.getArrow().setImageResource(R.drawable.btn_arrow_down);
            holder.getDivider().setVisibility(View.GONE);
        } else {
            holder.getArrow().setImageResource(R.drawable.table_disclosure);
            holder.getDivider().setVisibility(View.VISIBLE);
        }
    }

    private void setupChildItem(View convertView, ChildDocHolder holder) {
        // Caches the child row's views, including the parent layout that receives the click
        // listener and the two arrow frames used by checkForOrphanItem.
        if (convertView == null || holder == null) {
            return;
        }
        holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.containerSupportMetadata = (LinearLayout) convertView.findViewById(R.id.container_support_metadata);
        holder.containerPhotos = (LinearLayout) convertView.findViewById(R.id.container_photos);
        holder.containerMetadata = (LinearLayout) convertView.findViewById(R.id.container_metadata);
        holder.containerNote = (LinearLayout) convertView.findViewById(R.id.container_note);
        holder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
        holder.containerPhotoArrow = (FrameLayout) convertView.findViewById(R.id.container_photo_arrow);
        holder.containerMetadataArrow = (FrameLayout) convertView.findViewById(R.id.container_metadata_arrow);
    }

    private void initChildItem(int groupPosition, int childPosition, ChildDocHolder holder, View convertView) {
        // A new two-decimal format is built on each child bind, before any amount below is
        // formatted.
        precision = new DecimalFormat("0.00");

        if (holder != null) {
            BoSupportingDocument supportingDocument = folders.get(groupPosition).getSupportingDocuments().get(childPosition);
            if (supportingDocument != null) {

                if (supportingDocument.hasUnreadMessages()) {
                    holder.indicator.setVisibility(View.VISIBLE);
                } else {
                    holder.indicator.setVisibility(View.GONE);
                }

                // A document that has a note is titled with the fixed memo-row string instead of
                // its own name.
                if(supportingDocument.getNote()!= null) {
                    holder.title.setText(activity.getString(R.string.note_submission_filled_memo_row_message));
                }else{
                    holder.title.setText(supportingDocument.getName());
                }


                // Order matters. This clears and fills the support container first, so
                // addObjectsIntoChild can append barcode rows after it and add a separator only
                // when rows already exist.
                addSupportMetadata(supportingDocument, holder);

                addObjectsIntoChild(supportingDocument, holder);

                // Must run after addObjectsIntoChild, because it picks the orphan arrows from the
                // number of photo views just added.
                checkForOrphanItem(supportingDocument, convertView, holder);

                // Set on every bind so that the listener on a recycled view captures this row's
                // document, not the one shown there before.
                childContainerAction(holder, supportingDocument);
            }
        }
    }

    /**
     * Add support metadata into child container.
     *
     * @param supportingDocument
     * @param holder
     */
    public void addSupportMetadata(BoSupportingDocument supportingDocument, ChildDocHolder holder) {
        if (supportingDocument == null || holder == null) {
            return;
        }
        View metadataItemView;
        TextView key;
        TextView value;
        String stringDate;
        List<BoMetaInfo> metainfos = supportingDocument.getMetainfosList();

        // Cleared on each bind, even when the document has no meta infos, so a recycled row loses
        // the previous document's entries.
        holder.containerSupportMetadata.removeAllViews();

        if (metainfos != null && !metainfos.isEmpty()) {
            for (BoMetaInfo metainfo : metainfos) {
                // Only high-importance entries are shown. Each is formatted by its type and then
                // attached only if the resulting text is non-empty.
                if (metainfo.isHighImportance()) {
                    // create metadata item
                    metadataItemView = activity.getLayoutInflater().inflate(R.layout.submission_doc_metadata_item, null);
                    key = (TextView) metadataItemView.findViewById(R.id.key);
                    value = (TextView) metadataItemView.findViewById(R.id.value);

                    // set description
                    key.setText(metainfo.getDescription());

                    // value hast to be formated by it's type
                    if (metainfo.isTextType()) {
                        value.setText(metainfo.getValue());
                    } else if (metainfo.isNumberType()) {
                        value.setText(metainfo.getValue());
                    } else if (metainfo.isDateType()) {
                        // Date values are converted by AppDateUtils from the first pattern to the
                        // day.month.year pattern.
                        stringDate = AppDateUtils.getInstance().stringToDateString(metainfo.getValue(), "yyy-MM-dd", "dd.MM.yyyy");
                        value.setText(stringDate);
                    } else if (metainfo.isAmountType()) {
                        // Amounts are parsed as a double, shown with two decimals, the dot turned
                        // into a comma and a euro sign appended. With a dot as decimal separator,
                        // "1234.5" gives "1234.50", then "1234,50 €". An empty value gives null
                        // text, so the entry is skipped below. The value must be numeric for
                        // parseDouble.
                        String formattedAmount = TextUtils.isEmpty(metainfo.getValue()) ? null : precision.format(Double.parseDouble(metainfo.getValue())).replace(".", ",") + " \u20ac";
                        value.setText(formattedAmount);
                    } else {
                        value.setText(metainfo.getValue());
                    }


                    // add metadata only if value available
                    if (!TextUtils.isEmpty(value.getText().toString())) {
                        holder.containerSupportMetadata.addView(metadataItemView);
                    }
                }
            }
        }
    }

    /**
     * Add objects like photos and metadata to child container.
     *
     * @param supportingDocument
     * @param holder
     */
    private void addObjectsIntoChild(BoSupportingDocument supportingDocument, ChildDocHolder holder) {
        // Each flag records whether its container got content in this bind; the three blocks at
        // the end turn the flags into visibility.
        boolean isMetadataVisible = false;
        boolean isPhotoVisible = false;
        boolean isNoteVisible = false;
        
    	// This branch covers documents with no barcode, no photos and no note. Only the key-value
    	// list is shown then. The note container is not cleared here, but the flags below keep it
    	// hidden.
    	if (supportingDocument == null || (supportingDocument.getBarcode() == null && (supportingDocument.getPhotos() == null || supportingDocument.getPhotos().size() <= 0) && supportingDocument.getNote() == null)) {
            holder.containerPhotos.removeAllViews();
            holder.containerMetadata.removeAllViews();
            // In this branch a non-empty key-value list is the only thing that makes the metadata
            // container visible.
            if(supportingDocument.getKeyValueList()!= null && !supportingDocument.getKeyValueList().isEmpty()){
                addKeyValues(supportingDocument.getKeyValueList(),holder);
                isMetadataVisible = true;
            }
            
        } else {
            // All three containers are cleared, since barcode, photo and note views are rebuilt
            // from scratch below.
            holder.containerPhotos.removeAllViews();
            holder.containerMetadata.removeAllViews();
            holder.containerNote.removeAllViews();
            
            // add metadata
        	if (supportingDocument.getBarcode() != null) {
            	isMetadataVisible = true;

            	// Barcode rows go to the support container whenever the photo list is non-null,
            	// even if it is empty, and to the metadata container otherwise. The metadata flag
            	// is set in both cases.
            	addMetadata(supportingDocument.getBarcode(), holder, (supportingDocument.getPhotos() != null) ? true : false);
            }
        	
        	// add photos
        	if (supportingDocument.getPhotos() != null) {
            	// The flag is set only inside the loop, so a non-null but empty photo list leaves
            	// the photo container hidden. addPhotos decides how many photos are actually
            	// drawn.
            	for (Photo photo : supportingDocument.getPhotos()) {
            		isPhotoVisible = true;
            		addPhotos(photo, holder);
                }
        	}
        	
            // add note
        	if (supportingDocument.getNote() != null) {
                isNoteVisible = true;
                addNote(supportingDocument.getNote(), holder);
            }
        }

        // Visibility of all three containers is set on every bind, so recycled rows never keep the
        // previous row's state.
        if (isMetadataVisible) {
            holder.containerMetadata.setVisibility(View.VISIBLE);
        } else {
            holder.containerMetadata.setVisibility(View.GONE);
        }

        if (isPhotoVisible) {
            holder.containerPhotos.setVisibility(View.VISIBLE);
        } else {
            holder.containerPhotos.setVisibility(View.GONE);
        }

        if (isNoteVisible) {
            holder.containerNote.setVisibility(View.VISIBLE);
        } else {
            holder.containerNote.setVisibility(View.GONE);
        }
    }

    /**
     * Add metadata elements into child item container.
     *
     * @param barcode
     * @param holder
     * @param toSupportContainer
     */
    private void addMetadata(Barcode barcode, ChildDocHolder holder, boolean toSupportContainer) {
        if (barcode == null) {
            return;
        }
        View metadataItemView;
        TextView key;
        TextView value;
        String stringDate;

        List<BoMetaInfo> metainfos = barcode.getMetainfosList();
        if (metainfos != null && !metainfos.isEmpty()) {

            // A separator goes in front of this barcode's rows only when the target container
            // already has content, for example support metadata added by addSupportMetadata.
            if (toSupportContainer) {
                // add space between metadata elements
                if (holder.containerSupportMetadata.getChildCount() != 0) {
                    addSpaceBetweenSupportMetadata(holder);
                }
            } else {
                // add space between metadata elements
                if (holder.containerMetadata.getChildCount() != 0) {
                    addSpaceBetweenMetadata(holder);
                }
            }

            for (BoMetaInfo metainfo : metainfos) {
                if (metainfo.isHighImportance()) {
                    // create metadata item
                    metadataItemView = activity.getLayoutInflater().inflate(R.layout.submission_doc_metadata_item, null);
                    key = (TextView) metadataItemView.findViewById(R.id.key);
                    value = (TextView) metadataItemView.findViewById(R.id.value);

                    // set description
                    key.setText(metainfo.getDescription());

                    // value hast to be formated by it's type
                    if (metainfo.isTextType()) {
                        value.setText(metainfo.getValue());
                    } else if (metainfo.isNumberType()) {
                        value.setText(metainfo.getValue());
                    } else if (metainfo.isDateType()) {
                        stringDate = AppDateUtils.getInstance().stringToDateString(metainfo.getValue(), "yyy-MM-dd", "dd.MM.yyyy");
                        value.setText(stringDate);
                    } else if (metainfo.isAmountType()) {
                        // Same amount formatting as addSupportMetadata. Here every high-importance
                        // entry is attached, even when its text ends up empty.
                        String formattedAmount = TextUtils.isEmpty(metainfo.getValue()) ? null : precision.format(Double.parseDouble(metainfo.getValue())).replace(".", ",") + " \u20ac";
                        
                        value.setText(formattedAmount);

                    } else {
                        value.setText(metainfo.getValue());
                    }

                    // The target container follows the toSupportContainer flag chosen by
                    // addObjectsIntoChild.
                    if (toSupportContainer) {
                        holder.containerSupportMetadata.addView(metadataItemView);
                    } else {
                        holder.containerMetadata.addView(metadataItemView);
                    }
                }
            }

            // add order number to child at the top
        } else if (!TextUtils.isEmpty(barcode.getInvoiceNumber())){
            // Without barcode meta infos, a non-empty invoice number becomes one labelled row. It
            // is inserted at index 0 of the support container whatever toSupportContainer says, so
            // it sits above the support metadata.
            metadataItemView = activity.getLayoutInflater().inflate(R.layout.submission_doc_metadata_item, null);
            key = (TextView) metadataItemView.findViewById(R.id.key);
            value = (TextView) metadataItemView.findViewById(R.id.value);

            key.setText(activity.getString(R.string.nummer_label));
            value.setText(barcode.getInvoiceNumber());

            // add metadata to the top of container
            holder.containerSupportMetadata.addView(metadataItemView, 0);
        }
    }

    private void addKeyValues(List<KeyValue> keyValuesList,ChildDocHolder holder){
        if(keyValuesList != null && !keyValuesList.isEmpty()){
            View metadataItemView;
            TextView key;
            TextView value;


            // Clears the metadata container again, so the key-value rows replace anything that was
            // there.
            holder.containerMetadata.removeAllViews();


            for (KeyValue keyValue : keyValuesList) {
                // Entries that are null or have an empty key are skipped. The key is shown through
                // its caption from DinamicResources and the value as given.
                if(keyValue != null && !StrUtils.isNullOrEmpty(keyValue.getKey())) {
                    metadataItemView = activity.getLayoutInflater().inflate(R.layout.submission_doc_metadata_item, null);
                    key = (TextView) metadataItemView.findViewById(R.id.key);
                    value = (TextView) metadataItemView.findViewById(R.id.value);

                    key.setText(DinamicResources.getInstance(activity).getCaptionByKey(keyValue.getKey()));
                    value.setText(keyValue.getValue());

                    // The startTS and endTS values are parsed with a timestamp pattern that has a
                    // zone offset and rewritten as day.month.year hour:minute, replacing the raw
                    // text set just above.
                    if(keyValue.getKey().equals("startTS")){
                        value.setText(AppDateUtils.getInstance().stringToDateString(keyValue.getValue(), "yyyy-MM-dd'T'HH:mmZ","dd.MM.yy HH:mm"));
                    }
                    if(keyValue.getKey().equals("endTS")){
                        value.setText(AppDateUtils.getInstance().stringToDateString(keyValue.getValue(), "yyyy-MM-dd'T'HH:mmZ","dd.MM.yy HH:mm"));
                    }
                    holder.containerMetadata.addView(metadataItemView);
                }
            }
        }
    }


    /**
     * Add photo elements into child item container.
     *
     * @param photo
     * @param holder
     */
    private void addPhotos(Photo photo, ChildDocHolder holder) {
        // Called once per photo. The number of views already in the container is the only counter,
        // so the container must have been cleared before the first call.
        if (photo == null || holder == null) {
            return;
        }
        View photoItemView;
        ImageView image;

        // create photo item
        photoItemView = activity.getLayoutInflater().inflate(R.layout.submission_doc_photo_item, null);
        image = (ImageView) photoItemView.findViewById(R.id.image);

        // show at most three thumbnails followed by an ellipsis
        if (holder.getContainerPhotos().getChildCount() < 4) {
            if (holder.getContainerPhotos().getChildCount() < 3) {
                // set photo
                image.setImageBitmap(photo.getThumbnail());

                // add photo
                holder.containerPhotos.addView(photoItemView);

            } else {
                // to much photos
                TextView tv = new TextView(activity);
                tv.setText("...");
                tv.setTextSize(25);
                tv.setTextColor(activity.getResources().getColor(R.color.general_text_color));

                holder.containerPhotos.addView(tv);

            }
        }
    }

     /**
     * Add note into child note container.
     *
     * @param note
     * @param holder
     */
    private void addNote(Note note, ChildDocHolder holder) {
        // The null guard lets addObjectsIntoChild call this unconditionally once it has seen a
        // note.
        if (note == null || holder == null) {
            return;
        }
        View noteItemView;
        TextView memoTextView;
        // create note item
        noteItemView = activity.getLayoutInflater().inflate(R.layout.submission_doc_note_item, null);
        memoTextView = (TextView) noteItemView.findViewById(R.id.text_submission_doc_note_memo);

        memoTextView.setText(note.getMemo());

        // The memo text is set first and then handed to ExpandableTextView, which renders it
        // collapsed or expanded through setTextCollapsed and setText.
        final ExpandableTextView expandableTV = new ExpandableTextView(memoTextView, note.getMemo());
        expandableTV.setCallback(new IExpandableTextViewCallback() {
            @Override
            public void onExpandClickAction(boolean isCollapsed) {
                // The new state is written to the shared field so that rows rebuilt later start in
                // it, then the host is asked to scroll to the bottom.
                expandableTV.setTextCollapsed(isCollapsed);
                isNoteMemoCollapsed = isCollapsed;
                submissionNoteCallback.scrollToBottom();
            }
        });
        // Starts in the shared state, so a note that is rebound after scrolling keeps the last
        // expand choice.
        expandableTV.setTextCollapsed(isNoteMemoCollapsed);
        expandableTV.setText();

        // add note
        holder.containerNote.addView(noteItemView);
    }

    /**
     * Do add space item to metadata container.
     *
     * @param holder
     */
    private void addSpaceBetweenMetadata(ChildDocHolder holder) {
        final View view = new View(activity);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Sizes are in dp scaled by the display density. With density 2.0 the line is 2 px tall
        // with 10 px margins above and below. The 1 given to the constructor is replaced by this
        // value.
        lp.height = (int) (1.0f * activity.getResources().getDisplayMetrics().density);
        lp.bottomMargin = (int) (5.0f * activity.getResources().getDisplayMetrics().density);
        lp.topMargin = (int) (5.0f * activity.getResources().getDisplayMetrics().density);
        view.setLayoutParams(lp);

        view.setBackgroundColor(activity.getResources().getColor(R.color.general_horizontal_line_delimiter_gray));

        holder.containerMetadata.addView(view);
    }


    /**
     * Do add space item to support metadata container.
     *
     * @param holder
     */
    private void addSpaceBetweenSupportMetadata(ChildDocHolder holder) {
        // Same 1 dp gray line as addSpaceBetweenMetadata, but appended to the support container;
        // addMetadata calls it when barcode rows go there.
        final View view = new View(activity);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = (int) (1.0f * activity.getResources().getDisplayMetrics().density);
        lp.bottomMargin = (int) (5.0f * activity.getResources().getDisplayMetrics().density);
        lp.topMargin = (int) (5.0f * activity.getResources().getDisplayMetrics().density);
        view.setLayoutParams(lp);

        view.setBackgroundColor(activity.getResources().getColor(R.color.general_horizontal_line_delimiter_gray));

        holder.containerSupportMetadata.addView(view);
    }

    /**
     * Check if type of support document is "Orphan".
     * According to this setup the background of hole item
     * and visibility of metadata arrow.
     *
     * @param supportingDocument
     * @param convertView
     * @param holder
     */
    private void checkForOrphanItem(BoSupportingDocument supportingDocument, View convertView, ChildDocHolder holder) {
        if (supportingDocument == null) {
            return;
        }
        // Non-orphan rows get the plain background and never show either arrow.
        if (!supportingDocument.isOrphan) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.submission_docs_unorfan_child_bg));
            holder.getContainerPhotoArrow().setVisibility(View.GONE);
            holder.getContainerMetadataArrow().setVisibility(View.GONE);
        } else {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.submission_docs_orfan_child_bg));

            // Orphan rows show the photo arrow when any photo view was added. Otherwise they show
            // the metadata arrow only when the barcode has metadata entries. Without a barcode,
            // the metadata arrow is hidden.
            if (holder.getContainerPhotos().getChildCount() > 0) {
                holder.getContainerPhotoArrow().setVisibility(View.VISIBLE);
                holder.getContainerMetadataArrow().setVisibility(View.GONE);
            } else {
                holder.getContainerPhotoArrow().setVisibility(View.GONE);

                if (supportingDocument.getBarcode() != null) {
                    final List<BoMetaInfo> metainfos = supportingDocument.getBarcode().getMetainfosList();
                    if (metainfos != null && !metainfos.isEmpty()) {
                        holder.getContainerMetadataArrow().setVisibility(View.VISIBLE);
                    } else {
                        holder.getContainerMetadataArrow().setVisibility(View.GONE);
                    }
                } else {
                    holder.getContainerMetadataArrow().setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * Update adapter list with notify.
     *
     * @param folders
     */
    public void updateAdapter(List<BoFolder> folders){
        // Replaces the list reference and makes the list view rebind every visible row, which
        // rebuilds all containers from the new data.
        this.folders = folders;
        notifyDataSetChanged();
    }
    
    /**
     * Set click action for child item.
     * 
     * @param childDocHolder
     * @param supportingDocument
     */
    private void childContainerAction(final ChildDocHolder childDocHolder, final BoSupportingDocument supportingDocument) {
        childDocHolder.getParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-orphan documents always open the document view.
                if (!supportingDocument.isOrphan) {
                    // The document is handed over through the AppPersistanceData singleton, not
                    // the intent; only the submission id and info type travel as extras.
                    AppPersistanceData.getInstance().setSupportingDocument(supportingDocument);

                    final Intent intent = new Intent(activity, DocumentViewActv.class);
                    intent.putExtra("EXTRA_SUBMISSION_ID", submissionId);
                    intent.putExtra("EXTRA_SUBMISSION_INFO_TYPE", infoType);

                    activity.startActivity(intent);

                    // No enter animation; the slide-left resource is passed as the exit animation
                    // of this activity.
                    activity.overridePendingTransition(0, R.anim.activity_slide_left);

                } else if (supportingDocument.getPhotos() != null && !supportingDocument.getPhotos().isEmpty() || supportingDocument.getMetainfosList() != null && !supportingDocument.getMetainfosList().isEmpty() || supportingDocument.hasMessages() || childDocHolder.getContainerMetadata().getChildCount() > 0 || (
                        supportingDocument.getBarcode() != null && supportingDocument.getBarcode().getMetainfosList() != null && !supportingDocument.getBarcode().getMetainfosList().isEmpty())){
                    // Orphan documents open only when they have something to show: photos, their
                    // own meta infos, messages, rows in the metadata container at click time, or
                    // barcode meta infos. Otherwise the tap does nothing.
                    AppPersistanceData.getInstance().setSupportingDocument(supportingDocument);

                    final Intent intent = new Intent(activity, DocumentViewActv.class);
                    intent.putExtra("EXTRA_SUBMISSION_ID", submissionId);
                    intent.putExtra("EXTRA_SUBMISSION_INFO_TYPE", infoType);

                    activity.startActivity(intent);

                    activity.overridePendingTransition(0, R.anim.activity_slide_left);
                }
            }
        });
    }

}
