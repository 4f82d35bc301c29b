/*
 * Empty marker interface, implemented by Photo and BasePhotoBarcode.
 */
package com.ibm.de.ish.photo.sdk.model;

public interface ICommon {
}
