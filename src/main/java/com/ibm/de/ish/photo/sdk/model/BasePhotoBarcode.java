/*
 * Stores an integer creation index for its subclass Barcode and marks it with the ICommon
 * interface.
 */
package com.ibm.de.ish.photo.sdk.model;

public class BasePhotoBarcode implements ICommon {

    private int creationIndex;

    public void setCreationIndex(int cI) {
        creationIndex = cI;
    }

    public int getCreationIndex() {
        return creationIndex;
    }
}
