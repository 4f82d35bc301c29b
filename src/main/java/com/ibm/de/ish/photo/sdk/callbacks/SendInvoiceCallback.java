package com.ibm.de.ish.photo.sdk.callbacks;

/**
 * This Interface is the callback executed after a sendInvoice-Operation is executed.
 * The result of this operation is returned in the 'body' field of the callback return object, otherwise an exception object is returned.
 */
public interface SendInvoiceCallback extends BasePhotoSdkCallback<String> {

}
