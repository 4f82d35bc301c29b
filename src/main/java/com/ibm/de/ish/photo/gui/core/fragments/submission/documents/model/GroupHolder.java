package com.ibm.de.ish.photo.gui.core.fragments.submission.documents.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * For the document and submission folder
 */
public class GroupHolder {

    /**
     * The text view that show name for document or folder name
     */
    public TextView title;

    /**
     * The image v show what type of icon should be displayed
     */
    public ImageView arrow;

    /**
     * The container that hold the submission or document details
     */
    public LinearLayout containerGroup;

    /**
     * The line that separates the elements
     */
    public View divider;

    /**
     * The expanded client layout
     */
    public LinearLayout containerFolderMetadata;

    /**
     * The getters and setters wrap the public fields; either route reaches the same view.
     */
    public TextView getTitle() { return title; }

    public void setTitle(TextView title) { this.title = title; }

    public ImageView getArrow() {
        return arrow;
    }

    public void setArrow(ImageView arrow) {
        this.arrow = arrow;
    }

    public LinearLayout getContainerGroup() {
        return containerGroup;
    }

    public void setContainerGroup(LinearLayout containerGroup) {
        this.containerGroup = containerGroup;
    }

    public View getDivider() {
        return divider;
    }

    public void setDivider(View divider) {
        this.divider = divider;
    }

    /**
     * There is no setter for this container, so it can only be assigned through the public field.
     */
    public LinearLayout getContainerFolderMetadata() {
        return containerFolderMetadata;
    }
}
