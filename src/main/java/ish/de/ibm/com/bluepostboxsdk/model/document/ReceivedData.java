package ish.de.ibm.com.bluepostboxsdk.model.document;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data sent by a provider on the data topic: its messages and additional infos, encrypted with a
 * session key that is itself RSA-encrypted for this app. Stored in the ReceivedData table; id is
 * the local row id.
 */
public class ReceivedData implements Serializable {

    private int id;
    @SerializedName("providerID")
    private String providerID;
    @SerializedName("clientID")
    private String clientID;
    @SerializedName("sentDate")
    private String sentDate;
    @SerializedName("sessionKey")
    private String sessionKey;
    @SerializedName("messages")
    private ArrayList<Message> messages;
    @SerializedName("additionalInfos")
    private ArrayList<AdditionalInfo> additionalInfos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProviderID() {
        return providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getSentDate() {
        return sentDate;
    }

    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    public ArrayList<AdditionalInfo> getAdditionalInfos() {
        return additionalInfos;
    }
}
