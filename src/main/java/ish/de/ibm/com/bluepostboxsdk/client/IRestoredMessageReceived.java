/*
 * A listener handed the raw BluePostBoxTaskResponse for a restored message, not a typed Response.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;

public interface IRestoredMessageReceived {
    void onRestoredMessageReceived(BluePostBoxTaskResponse response);
}
