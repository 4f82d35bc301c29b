/*
 * A callback whose success body is a List of new Message objects, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.document.Message;

import java.util.List;

public interface NewMessageReceivedCallBack extends BaseBluePostBoxCallback<List<Message>> {
}
