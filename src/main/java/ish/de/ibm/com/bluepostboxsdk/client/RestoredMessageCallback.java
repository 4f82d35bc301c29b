/*
 * A callback whose success response wraps a single Message, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.Message;

public interface RestoredMessageCallback extends BaseBluePostBoxCallback<Message> {
}
