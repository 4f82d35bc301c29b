package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the attachment response which gets received
 * from the server, an instance of this object will be received in case an attachment was requested by the user.
 */
public class BoAttachmentResponse extends BoBaseResponse implements Serializable {

    /**
     * Gson fills these fields by reflection; a key missing from the JSON leaves strings null,
     * booleans false and ints 0.
     */
    @SerializedName("correlationID")
    private String correlationID;

    @SerializedName("providerID")
    private String providerID;

    @SerializedName("clientID")
    private String clientID;

    @SerializedName("sessionKey")
    private String sessionKey;

    @SerializedName("messageID")
    private String messageID;

    @SerializedName("attachmentID")
    private String attachmentID;

    /**
     * The JSON key is "tile", not "title"; changing the key to match the field name stops this
     * field from being filled.
     */
    @SerializedName("tile")
    private String title;

    /**
     * A missing key gives 0, which getAttachmentType() returns as is.
     */
    @SerializedName("attachmentType")
    private int attachmentType;

    @SerializedName("content")
    private String content;

    @SerializedName("contentType")
    private String contentType;

    /**
     * A missing key gives false, so isZip() then reports the content as not compressed.
     */
    @SerializedName("zip")
    private boolean zip;

    @SerializedName("expiryDate")
    private String expiryDate;

    /**
     * A missing "read" or "archived" key reads as false.
     */
    @SerializedName("read")
    private boolean read;

    @SerializedName("archived")
    private boolean archived;

    /**
     * @return correlation id of the response
     */
    public String getCorrelationID() {
        return this.correlationID;
    }

    /**
     * @return The provider id for which attachment belongs
     */
    public String getProviderID() {
        return this.providerID;
    }

    /**
     * @return The id of the client id for which the attachment belongs
     */
    public String getClientID() {
        return this.clientID;
    }

    /**
     * @return The session key of the attachment
     */
    public String getSessionKey() {
        return this.sessionKey;
    }

    /**
     * @return The id of the message for which the requested attachment belongs
     */
    public String getMessageID() {
        return this.messageID;
    }

    /**
     * @return The id of the attachment which was requested
     */
    public String getAttachmentID() {
        return this.attachmentID;
    }

    /**
     * @return The attachment title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * @return The type of the attachment
     */
    public int getAttachmentType() {
        return this.attachmentType;
    }

    /**
     * @return The content of the requested attachment
     */
    public String getContent() {
        return this.content;
    }

    /**
     * @return The content type of the attachment
     */
    public String getContentType() {
        return this.contentType;
    }

    /**
     * @return true in case the attachment is compressed.
     */
    public boolean isZip() {
        return this.zip;
    }

    /**
     * @return The date of the expiration of the requested attachment
     */
    public String getExpiryDate() {
        return this.expiryDate;
    }

    /**
     * @return The read status of the attachment
     */
    public boolean isRead() {
        return this.read;
    }

    /**
     * @return The archived status of the attachment
     */
    public boolean isArchived() {
        return this.archived;
    }
}
