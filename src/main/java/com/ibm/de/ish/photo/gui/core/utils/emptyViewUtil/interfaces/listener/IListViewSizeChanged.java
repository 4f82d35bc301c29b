package com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.interfaces.listener;

/**
 * Told each time a list has drawn, so the owner can place the separator lines below its last row.
 */
public interface IListViewSizeChanged {

    void onSizeChanged();
}
