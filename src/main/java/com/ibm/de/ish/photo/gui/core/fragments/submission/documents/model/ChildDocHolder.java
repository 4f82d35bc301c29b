package com.ibm.de.ish.photo.gui.core.fragments.submission.documents.model;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View references for one expanded document row, looked up once and kept with the row. The first
 * five fields have no setters, so they are assigned directly through the public fields.
 */
public class ChildDocHolder {

    /**
     * The image that show the selected state for an element
     */
    public ImageView indicator;

    /**
     * The text view that show the document name
     */
    public TextView title;

    /**
     * Container with document photos
     */
    public LinearLayout containerPhotos;

    /**
     * Container witch user details
     */
    public LinearLayout containerMetadata;

    /**
     * Container witch note for document
     */
    public LinearLayout containerNote;

    /**
     * Container witch metadata
     */
    public LinearLayout containerSupportMetadata;

    /**
     * The layout that groups the expanded document details (photos + metadata)
     */
    public LinearLayout parent;

    /**
     * The arrow to hide/show the document photos
     */
    public FrameLayout containerPhotoArrow;

    /**
     * The arrow to hide/show the metadata
     */
    public FrameLayout containerMetadataArrow;

    public ImageView getIndicator() {
        return indicator;
    }

    public TextView getTitle() {
        return title;
    }

    public LinearLayout getContainerPhotos() {
        return containerPhotos;
    }

    public LinearLayout getContainerMetadata() {
        return containerMetadata;
    }

    public LinearLayout getContainerNote() {
        return containerNote;
    }

    public LinearLayout getContainerSupportMetadata() {
        return containerSupportMetadata;
    }

    public void setContainerSupportMetadata(LinearLayout containerSupportMetadata) {
        this.containerSupportMetadata = containerSupportMetadata;
    }

    /**
     * The getters and setters read and write the same public fields, so either route changes the
     * view the row uses.
     */
    public LinearLayout getParent() {
        return parent;
    }

    public void setParent(LinearLayout parent) {
        this.parent = parent;
    }

    public FrameLayout getContainerPhotoArrow() {
        return containerPhotoArrow;
    }

    public void setContainerPhotoArrow(FrameLayout containerPhotoArrow) {
        this.containerPhotoArrow = containerPhotoArrow;
    }

    public FrameLayout getContainerMetadataArrow() {
        return containerMetadataArrow;
    }

    /**
     * Both arrow containers are FrameLayouts, unlike the LinearLayout sections they toggle.
     */
    public void setContainerMetadataArrow(FrameLayout containerMetadataArrow) {
        this.containerMetadataArrow = containerMetadataArrow;
    }

}
