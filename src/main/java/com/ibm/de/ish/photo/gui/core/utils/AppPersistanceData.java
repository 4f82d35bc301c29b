/*
 * Keeps one BoSupportingDocument in a shared singleton so different screens can read the same
 * object. The public field lets callers bypass the setter.
 */
package com.ibm.de.ish.photo.gui.core.utils;

import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

public class AppPersistanceData {
    public BoSupportingDocument supportingDocument;
    private static AppPersistanceData current;

    public static synchronized AppPersistanceData getInstance() {
        if (current == null) {
            current = new AppPersistanceData();
        }
        return current;
    }

    /**
     * The constructor is public, so instances made directly hold their own document, separate from
     * the one getInstance returns.
     */
    public AppPersistanceData() { }

    /**
     * returns the supportingDocument
     */
    public BoSupportingDocument getSupportingDocument() {
        return supportingDocument;
    }

    /**
     * sets the supportingDocument
     *
     * @param supportingDocument
     */
    public void setSupportingDocument(BoSupportingDocument supportingDocument) {
        this.supportingDocument = supportingDocument;
    }
}
