/*
 * Lists the kinds of submission, with Unknown first.
 */
package com.ibm.de.ish.photo.sdk.utils;

public enum SubmissionType
{
    Unknown,
    Invoice,
    KeyValuePair,
    InvoiceWithKeyValues;

}
