/*
 * A callback whose success response wraps one restored Message, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.Message;

public interface RestoreDataCallback extends BaseBluePostBoxCallback<Message>  {
}
