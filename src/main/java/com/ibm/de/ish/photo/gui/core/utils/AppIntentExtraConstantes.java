/*
 * Defines the string keys under which values are put into and read from Intent extras. Each value
 * equals its constant's name, and extras match keys exactly, so a sender and receiver interoperate
 * only when both use the same constant. No key is a duplicate of another.
 */
package com.ibm.de.ish.photo.gui.core.utils;

public class AppIntentExtraConstantes {
    /**
     * The EXTRA_IS_* keys are separate entries, so an Intent can carry any combination of them at
     * the same time.
     */
    public static final String EXTRA_IS_FROM_NOTIFICATION = "EXTRA_IS_FROM_NOTIFICATION";
    public static final String EXTRA_IS_DOCUMENT_MESSAGE = "EXTRA_IS_DOCUMENT_MESSAGE";
    public static final String EXTRA_IS_BRIF_MESSAGE = "EXTRA_IS_BRIF_MESSAGE";
    public static final String EXTRA_IS_INFO_MESSAGE = "EXTRA_IS_INFO_MESSAGE";
    public static final String EXTRA_CONTEXT_IDENTIFIER = "EXTRA_CONTEXT_IDENTIFIER";
    public static final String EXTRA_CORRELATION_ID = "EXTRA_CORRELATION_ID";
    public static final String EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL";
    public static final String EXTRA_SUBJECT = "EXTRA_SUBJECT";
    public static final String EXTRA_LONG_MESSAGE = "EXTRA_LONG_MESSAGE";
    public static final String EXTRA_PHONE_CALL_REQUEST = "EXTRA_PHONE_CALL_REQUEST";
    public static final String EXTRA_CHANGE_ADDRESS = "EXTRA_CHANGE_ADDRESS";
    public static final String EXTRA_CHANGE_BANK_ACCOUNT = "EXTRA_CHANGE_BANK_ACCOUNT";
    public static final String EXTRA_REGISTER_TAB = "EXTRA_REGISTER_TAB";
    public static final String EXTRA_TOOLBAR_TITLE = "EXTRA_TOOLBAR_TITLE";
    public static final String EXTRA_SUPPORTING_DOC = "EXTRA_SUPPORTING_DOC";
    /**
     * EXTRA_SUPPORTING_DOC_REFERENCE_ID and EXTRA_DOC_REFERENCE_ID name different entries. Reading
     * one never returns a value that was put under the other.
     */
    public static final String EXTRA_SUPPORTING_DOC_REFERENCE_ID = "EXTRA_SUPPORTING_DOC_REFERENCE_ID";
    public static final String EXTRA_DOC_REFERENCE_ID = "EXTRA_DOC_REFERENCE_ID";
    public static final String EXTRA_DOCUMENT_ID_NAME = "EXTRA_DOCUMENT_ID_NAME";
    // back to home or no
    public static final String EXTRA_HOME_BACK = "EXTRA_HOME_BACK";
    public static final String EXTRA_SUBMISSION_ID = "EXTRA_SUBMISSION_ID";
    public static final String EXTRA_SUBMISSION_INFO_TYPE = "EXTRA_SUBMISSION_INFO_TYPE";
    public static final String EXTRA_SUBMISSION = "EXTRA_SUBMISSION";
    public static final String EXTRA_SUBMISSION_NOTE_MEMO = "EXTRA_SUBMISSION_NOTE_MEMO";
    /**
     * Although one name begins with the other, this key and EXTRA_SELECTED_POSITION_OBJECT do not
     * collide, because extra keys are compared as whole strings.
     */
    public static final String EXTRA_SELECTED_POSITION = "EXTRA_SELECTED_POSITION";
    public static final String EXTRA_SELECTED_POSITION_OBJECT = "EXTRA_SELECTED_POSITION_OBJECT";
    public static final String EXTRA_ISRESCAN = "EXTRA_ISRESCAN";
}
