package ish.de.ibm.com.bluepostboxsdk.model.document;

/**
 * Data the server sends back on the server-data topic (messages restored to this device). It has
 * the form of {@link ReceivedData} and is stored in the same table.
 */
public class ServerData extends ReceivedData {
}
