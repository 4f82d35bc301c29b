/*
 * Feeds an ExpandableListView with one group per BoSupportingDocument. Each group is drawn as a
 * barcode, photo-group or note row, depending on which part of the document is set, and has a
 * single child holding a GridView of the document's photo thumbnails. getGroupView inflates a
 * fresh row each time and stores its view holder in a field, and initRowItems then fills whichever
 * holder matches the document. getChildView reuses child views through their tag and builds a new
 * SubmissionGridAdapter on every call, adding an add-page placeholder unless AppConfig limits a
 * submission to one photo. Taps and long presses go to the note and photo callbacks and to
 * SubmissionItemsActions dialogs; the note callback and, in updateAdapter, the photo callback are
 * called without null checks.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.submission.INoteCallback;
import com.ibm.de.ish.photo.gui.core.activities.submission.IPhotoCallback;
import com.ibm.de.ish.photo.gui.core.activities.submission.actions.SubmissionItemsActions;
import com.ibm.de.ish.photo.gui.core.config.AppConfig;
import com.ibm.de.ish.photo.gui.core.utils.text.ExpandableTextView;
import com.ibm.de.ish.photo.gui.core.utils.text.IExpandableTextViewCallback;
import com.ibm.de.ish.photo.sdk.model.Barcode;
import com.ibm.de.ish.photo.sdk.model.Note;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds by position: each group is the document at that index, and its only child is the same
 * document shown as a thumbnail grid.
 */
@SuppressWarnings("ConstantConditions")
public class SubmissionListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    /**
     * The caller's list reference is kept as is, so changes made to it appear after
     * notifyDataSetChanged.
     */
    private List<BoSupportingDocument> items;
    private LayoutInflater inflater;
    /**
     * These three fields hold the holder of the row that getGroupView built most recently;
     * initRowItems reads them right afterwards, so each only has to match the row just inflated.
     */
    private PhotoGroupHolder photoGroupHolder;
    private BarcodeHolder barcodeHolder;
    private NoteHolder noteHolder;
    private INoteCallback iNoteCallback;
    private IPhotoCallback iPhotoCallback;

    /**
     * The note rows are re-inflated on every getGroupView call, so the memo's collapse state lives
     * on the adapter to survive rebuilds; it starts collapsed.
     */
    private boolean isNoteMemoCollapsed = true;

    public SubmissionListAdapter(Activity activity, List<BoSupportingDocument> itemList) {
        super();

        this.activity = activity;
        this.items = itemList;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setPhotoCallback(IPhotoCallback iPhotoCallback) {
        this.iPhotoCallback = iPhotoCallback;
    }

    public void setNoteCallback(INoteCallback iNoteCallback) {
        this.iNoteCallback = iNoteCallback;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every group has exactly one child, so for valid input this is always 0.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The single child is the thumbnail grid. Barcode and note groups get one too, but with no
        // photos populateChildren hides their grid.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the whole document, the same object as the group.
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift whenever the list changes, so they are not stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The framework passes the group's expanded state in the second parameter. The row type
        // follows a precedence: a barcode wins over photos, and photos win over a note. A document
        // with none of these gets an empty View, and no convertView is ever reused.
        final BoSupportingDocument item = items.get(groupPosition);

        if (item.getBarcode() != null) {
            barcodeHolder = new BarcodeHolder();
            view = inflater.inflate(R.layout.submit_barcode_row, parent, false);
            prepareBarCodeRowView(view, barcodeHolder);
        } else if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            photoGroupHolder = new PhotoGroupHolder();
            view = inflater.inflate(R.layout.submit_photo_group_row, parent, false);
            preparePhotoGroupRowView(view, photoGroupHolder);
            // Only photo rows have the arrow, and it reflects whether the group is expanded.
            initArrowRotation(photoGroupHolder, isLastChild);
        } else if (item.getNote() != null) {
            noteHolder = new NoteHolder();
            view = inflater.inflate(R.layout.submit_note_row, parent, false);
            prepareNoteRowView(view, noteHolder);
        } else {
            view = new View(activity);
        }

        // This must run after the matching holder field is assigned above; it re-checks the
        // document to reach the same branch.
        initRowItems(groupPosition, item);

        return view;
    }

    // note
    private void prepareNoteRowView(View view, NoteHolder holder) {
        // Each prepare method looks up the row's views and then tags the row with its holder.
        setupNoteGroupItems(view, holder);
        view.setTag(holder);
    }

    private void prepareBarCodeRowView(View view, BarcodeHolder holder) {
        setupBarCodeItems(view, holder);
        view.setTag(holder);
    }

    private void preparePhotoGroupRowView(View view, PhotoGroupHolder holder) {
        setupPhotoGroupItems(view, holder);
        view.setTag(holder);
    }

    // note row
    private void setupNoteGroupItems(View view, NoteHolder holder) {
        // If either argument is null the method returns, leaving the holder's views unset.
        if (holder == null || view == null) {
            return;
        }

        holder.textNoteTitle = view.findViewById(R.id.text_submission_note_title);
        holder.textNoteMemo = view.findViewById(R.id.text_submission_note_memo);
    }

    private void setupPhotoGroupItems(View view, PhotoGroupHolder holder) {
        if (holder == null || view == null) {
            return;
        }

        holder.nrCrt = view.findViewById(R.id.nr);
        holder.title = view.findViewById(R.id.title);
        holder.submitFotoRow = view.findViewById(R.id.submit_foto_row);
        holder.arrow = view.findViewById(R.id.arrow);
    }

    private void setupBarCodeItems(View view, BarcodeHolder holder) {
        if (holder == null || view == null) {
            return;
        }

        holder.nrCrt = view.findViewById(R.id.nr);
        holder.title = view.findViewById(R.id.title);
        holder.subTitle = view.findViewById(R.id.subtitle);
        holder.eaCheckBox = view.findViewById(R.id.ea_checkbox);
        holder.epCheckBox = view.findViewById(R.id.ep_checkbox);
        holder.submitScanRow = view.findViewById(R.id.submit_scan_row);
    }

    /**
     * Uses the same precedence as getGroupView. A document with a barcode always fills the barcode
     * holder just created, and a later branch is reached only when the earlier parts are missing,
     * so a holder left over from another row is never filled.
     */
    private void initRowItems(final int position, BoSupportingDocument item) {
        if (item == null) {
            return;
        }

        if (barcodeHolder != null && item.getBarcode() != null) {
            initBarCodeRowItem(position, item.getBarcode());
        } else if (photoGroupHolder != null && item.getPhotos() != null
                && item.getPhotos().size() > 0) {
            initPhotoGroupRowItem(position, item.getPhotos());
        } else if (noteHolder != null && item.getNote() != null) {
            initNoteRowItem(position, item.getNote());
        }
    }

    private void initNoteRowItem(final int position, Note note) {
        if (noteHolder == null || note == null) {
            return;
        }
        // An empty memo shows only the empty-note title, and the memo view keeps the visibility
        // set in the layout.
        if (note.getMemo().isEmpty()) {
            noteHolder.textNoteTitle.setText(R.string.note_submission_empty_memo_row_message);
        } else {
            noteHolder.textNoteTitle.setText(R.string.note_submission_filled_memo_row_message);
            noteHolder.textNoteMemo.setText(note.getMemo());
            // The ExpandableTextView wraps the memo view, and its collapse toggle is routed back
            // through the callback below.
            final ExpandableTextView expandableTV = new ExpandableTextView(
                    noteHolder.textNoteMemo, note.getMemo());
            expandableTV.setCallback(new IExpandableTextViewCallback() {
                @Override
                public void onExpandClickAction(boolean isCollapsed) {
                    // Stores the new state in the shared field so the next rebuild of this row
                    // restores it, then asks the note callback to scroll to the bottom.
                    expandableTV.setTextCollapsed(isCollapsed);
                    isNoteMemoCollapsed = isCollapsed;
                    iNoteCallback.scrollToBottom();
                }
            });
            // The saved state is applied before setText, so the text is first drawn already
            // collapsed or expanded.
            expandableTV.setTextCollapsed(isNoteMemoCollapsed);
            expandableTV.setText();
            noteHolder.textNoteMemo.setVisibility(View.VISIBLE);
        }

        noteHolder.textNoteTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The document is looked up by position when the click happens, so the reference
                // ID and memo come from whatever document is at that index then.
                iNoteCallback.onNoteMemoClickAction(items.get(position).getReferenceID(),
                        items.get(position).getNote().getMemo());
            }
        });

        noteHolder.textNoteMemo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Opens the delete dialog for this document. Returning false reports the long
                // press as not consumed.
                SubmissionItemsActions.getInstance().deleteNoteMemoDialog(activity,
                        iNoteCallback, activity.getString(R.string.remove_entry),
                        items.get(position));
                return false;
            }
        });
    }

    private void initBarCodeRowItem(int position, Barcode barcode) {
        if (barcodeHolder == null || barcode == null) {
            return;
        }

        // Rows are numbered from 1, e.g. group position 0 shows "1.".
        barcodeHolder.nrCrt.setText((position + 1) + ".");
        barcodeHolder.title.setText(activity.getString(R.string.document));

        // The invoice-number subtitle is hidden when the number is null or empty.
        if (barcode.getInvoiceNumber() != null && barcode.getInvoiceNumber().length() > 0) {
            barcodeHolder.subTitle.setText(barcode.getInvoiceNumber());
            barcodeHolder.subTitle.setVisibility(View.VISIBLE);
        } else {
            barcodeHolder.subTitle.setVisibility(View.GONE);
        }

        // The checkboxes are display only: disabled, and checked from the barcode data.
        barcodeHolder.eaCheckBox.setEnabled(false);
        barcodeHolder.epCheckBox.setEnabled(false);

        // TextUtils.isEmpty treats null as empty, so a missing code leaves the box unchecked.
        if (!TextUtils.isEmpty(barcode.getEaCode())) {
            barcodeHolder.eaCheckBox.setChecked(true);
        } else {
            barcodeHolder.eaCheckBox.setChecked(false);
        }

        if (!TextUtils.isEmpty(barcode.getEpCode())) {
            barcodeHolder.epCheckBox.setChecked(true);
        } else {
            barcodeHolder.epCheckBox.setChecked(false);
        }
    }

    private void initPhotoGroupRowItem(int position, List<Photo> list) {
        if (photoGroupHolder == null || list == null) {
            return;
        }

        photoGroupHolder.nrCrt.setText((position + 1) + ".");

        // With 3 photos the title reads document_with, then " 3 ", then pages; a single photo uses
        // page. A photo row always has at least one photo, so a count of 0 does not occur here.
        if (list.size() > 1) {
            photoGroupHolder.title.setText(activity.getString(R.string.document_with) + " " + list.size()
                    + " " + activity.getString(R.string.pages));
        } else {
            photoGroupHolder.title.setText(activity.getString(R.string.document_with) + " " + list.size()
                    + " " + activity.getString(R.string.page));
        }
    }

    /**
     * Shows the down arrow when the group is expanded and the disclosure icon otherwise.
     */
    private void initArrowRotation(PhotoGroupHolder photoGroupHolder, boolean isLastChild) {
        if (photoGroupHolder == null) return;

        if (isLastChild && photoGroupHolder != null) {
            photoGroupHolder.arrow.setImageResource(R.drawable.btn_arrow_down);
        } else {
            photoGroupHolder.arrow.setImageResource(R.drawable.table_disclosure);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        // For a position equal to the list size, the given view is returned unchanged, even if it
        // is null.
        if (groupPosition == items.size()) {
            return view;
        }

        ChildHolder holder;
        BoSupportingDocument item = items.get(groupPosition);

        // A recycled child row carries its ChildHolder as its tag, so only new rows are inflated
        // and looked up.
        if (view != null && view.getTag() != null) {
            holder = (ChildHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.submit_photo_group_row_child, null);
            holder = new ChildHolder();
            setupChildItem(view, holder);
            view.setTag(holder);
        }

        // Runs for both new and recycled rows, replacing the grid adapter and listeners with ones
        // bound to this document.
        initChildItems(holder, item);

        return view;
    }

    private void setupChildItem(View view, ChildHolder holder) {
        if (view == null || holder == null) {
            return;
        }

        holder.gridView = view.findViewById(R.id.gridView);
    }

    private void initChildItems(ChildHolder holder, BoSupportingDocument item) {
        if (holder == null || item == null) return;

        addChildItems(holder, item);
        // The listeners capture this item, so each grid's clicks refer to its own document.
        childItemsAction(holder, item);
    }

    public class ChildHolder {
        public GridView gridView;
    }

    private class NoteHolder {
        private TextView textNoteTitle;
        private TextView textNoteMemo;
    }

    public class BarcodeHolder {
        public TextView nrCrt;
        public TextView title;
        public TextView subTitle;
        public CheckBox eaCheckBox;
        public CheckBox epCheckBox;
        public LinearLayout submitScanRow;
    }

    public class PhotoGroupHolder {
        public TextView nrCrt;
        public TextView title;
        public LinearLayout submitFotoRow;
        public ImageView arrow;
    }

    private void addChildItems(ChildHolder holder, BoSupportingDocument soBundle) {
        List<Photo> thumbs = new ArrayList<>();

        // A document without photos gets an empty list, which makes populateChildren hide the
        // grid.
        if (soBundle.getPhotos() != null && soBundle.getPhotos().size() > 0) {
            thumbs = getThumbs(soBundle);
        } else {
            thumbs.clear();
        }

        populateChildren(holder, thumbs);
    }

    /**
     * Copies the photos into a new list, then appends the placeholder at index photos.size(). With
     * 2 photos, indexes 0 and 1 are photos and index 2 is the placeholder, which the click
     * listener treats as "add page".
     */
    private List<Photo> getThumbs(BoSupportingDocument soBundle) {
        List<Photo> thumbs = new ArrayList<>();

        for (int i = 0; i < soBundle.getPhotos().size(); i++) {
            thumbs.add(soBundle.getPhotos().get(i));
        }

        // Placeholder entry that acts as the "add page" button
        if (!AppConfig.isOnePhotoPerSubmission()) {
            // The placeholder gets id -1 and the document's id as its group, with its thumbnail
            // decoded from the add-page drawable.
            Photo photo = new Photo();
            photo.setPhotoGroupID(soBundle.getId());
            photo.setId(-1);
            photo.setThumbnail(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_add_page_2));
            thumbs.add(photo);
        }

        return thumbs;
    }

    private void populateChildren(ChildHolder holder, List<Photo> bitmaps) {
        SubmissionGridAdapter gridAdapter = new SubmissionGridAdapter(activity, bitmaps);

        boolean showGridView = false;

        // The adapter is attached only for a non-empty list; an empty list hides the grid instead.
        if (bitmaps != null && bitmaps.size() > 0) {
            showGridView = true;
            holder.gridView.setAdapter(gridAdapter);
        } else {
            showGridView = false;
            gridAdapter.updateAdapter(bitmaps);
        }

        if (showGridView) {
            holder.gridView.setVisibility(View.VISIBLE);
        } else {
            holder.gridView.setVisibility(View.GONE);
        }
    }

    private void childItemsAction(ChildHolder holder, final BoSupportingDocument item) {
        if (holder == null) {
            return;
        }

        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position equal to the photo count can only be the placeholder. When a
                // submission allows only one photo there is no placeholder, so every position is a
                // real photo.
                if (position == item.getPhotos().size()) {
                    addPhotoAction(item);

                } else {
                    // For a real photo, the document's reference ID and the photo's index are
                    // passed to the photo callback.
                    if (iPhotoCallback != null && item.getPhotos() != null && item.getPhotos().size() > 0) {
                        iPhotoCallback.onPhotoClickAction(item.getReferenceID(), position);
                    }
                }
            }
        });

        holder.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A long press on the placeholder is ignored; any other position opens the delete
                // dialog for that photo, with this adapter passed along.
                if (position != item.getPhotos().size()) {
                    SubmissionItemsActions.getInstance().deletePhotoThumbDialog(activity,
                            iPhotoCallback, activity.getString(R.string.remove_entry),
                            item.getPhotos().get(position), SubmissionListAdapter.this);
                }
                // Returning true consumes the long press, so the item-click listener does not also
                // fire.
                return true;
            }
        });
    }

    private void addPhotoAction(BoSupportingDocument bundle) {
        if (iPhotoCallback == null) {
            return;
        }

        // A new photo is requested only when the callback is set and the document already has at
        // least one photo, identified by its reference ID.
        if (bundle != null && bundle.getPhotos() != null
                && bundle.getPhotos().size() > 0) {
            iPhotoCallback.onNewPhotoAction(bundle.getReferenceID());
        }
    }

    public void updateAdapter(List<BoSupportingDocument> list) {
        // Swaps in the new list and redraws every row, then passes the same list to the photo
        // callback so it can update button visibility; that callback must be set first.
        items = list;
        notifyDataSetChanged();
        iPhotoCallback.updateButtonsVisibility(list);
    }
}
