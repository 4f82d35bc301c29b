/*
 * Names the kinds of supporting-document reference, with Unknown first.
 */
package com.ibm.de.ish.photo.sdk.utils;

public enum SupportingDocumentReferenceType {
    Unknown,
    RestructuredItem,
    NotRestructuredBarcode,
    NotRestructuredPhotoGroup,
    NonRestructuredKeyValue,
    RestructuredKeyValue
}
