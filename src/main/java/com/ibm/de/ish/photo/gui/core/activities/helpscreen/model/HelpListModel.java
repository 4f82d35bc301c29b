package com.ibm.de.ish.photo.gui.core.activities.helpscreen.model;

/**
 * Row data for the help list: a title and a drawable resource id for the icon.
 */
public class HelpListModel {

    private String itemTitle;

    private int itemIcon;

    public HelpListModel(String itemTitle, int itemIcon) {
        this.itemTitle = itemTitle;
        this.itemIcon = itemIcon;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemIcon() {
        return itemIcon;
    }
}
