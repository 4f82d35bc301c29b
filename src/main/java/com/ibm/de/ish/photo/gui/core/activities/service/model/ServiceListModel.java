package com.ibm.de.ish.photo.gui.core.activities.service.model;

/**
 * Holds a service list entry's title, int icon and key, which the constructor sets once and the
 * getters only read back.
 */
public class ServiceListModel {

    private String itemTitle;
    private String key;

    private int itemIcon;

    public ServiceListModel(String itemTitle, int itemIcon, String key) {
        this.itemTitle = itemTitle;
        this.itemIcon = itemIcon;
        this.key = key;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public String getKey() {
        return key;
    }
}
