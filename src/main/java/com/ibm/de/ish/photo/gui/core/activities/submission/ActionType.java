/*
 * Two submission action kinds, one for photos and one for barcodes.
 */
package com.ibm.de.ish.photo.gui.core.activities.submission;

public enum ActionType {
    PhotoAction,
    BarcodeAction
}
