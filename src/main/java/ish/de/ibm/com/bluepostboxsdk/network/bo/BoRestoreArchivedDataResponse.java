package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.model.document.Message;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the restore archived data response which gets sent
 * from the server.
 */
public class BoRestoreArchivedDataResponse extends BoBaseResponse implements Serializable {

    /**
     * Key "correlationID" maps to correlationId with a lowercase d, matching getCorrelationId().
     */
    @SerializedName("correlationID")
    private String correlationId;

    @SerializedName("providerID")
    private String providerID;

    @SerializedName("clientID")
    private String clientID;

    /**
     * Kept as the raw string from the server; no date parsing is done here.
     */
    @SerializedName("sentDate")
    private String sentDate;

    @SerializedName("sessionKey")
    private String sessionKey;

    /**
     * Nested JSON object parsed into Message; null when the key is missing.
     */
    @SerializedName("message")
    private Message message;

    /**
     * @return The ID of the provider for which the archived message belongs
     */
    public String getProviderID() {
        return this.providerID;
    }

    /**
     * @return The ID of the client for which the archived message belongs
     */
    public String getClientID() {
        return this.clientID;
    }

    /**
     * @return The date when the message was sent
     */
    public String getSentDate() {
        return this.sentDate;
    }

    /**
     * @return The session key of the archived message
     */
    public String getSessionKey() {
        return this.sessionKey;
    }

    /**
     * @return The message that was requested from the server
     */
    public Message getMessage() {
        return this.message;
    }

    /**
     * @return The id of the request
     */
    public String getCorrelationId() {
        return this.correlationId;
    }
}
