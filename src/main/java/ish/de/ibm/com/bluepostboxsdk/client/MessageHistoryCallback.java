/*
 * A callback whose success response wraps a List of MessageStatus entries, or a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.MessageStatus;

import java.util.List;

public interface MessageHistoryCallback extends BaseBluePostBoxCallback<List<MessageStatus>> {
}
