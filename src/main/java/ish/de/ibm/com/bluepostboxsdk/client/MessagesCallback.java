/*
 * A callback whose success response wraps a List of Message objects, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.Message;

import java.util.List;

public interface MessagesCallback extends BaseBluePostBoxCallback<List<Message>> {
}
