package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;

import java.io.Serializable;
import java.util.List;

/**
 * This is a back-of-the-house representation of the sync data entity which gets received from the server.
 */
public class BoSyncData implements Serializable {

    /**
     * Not a BoBaseResponse, so it carries no return code; each field stays null or false when its
     * key is missing.
     */
    @SerializedName("providerID")
    private String providerID;

    @SerializedName("clientID")
    private String clientID;

    @SerializedName("messageID")
    private String messageID;

    @SerializedName("attachmentID")
    private String attachmentID;

    /**
     * The three status flags default to false when their keys are missing.
     */
    @SerializedName("read")
    private boolean read;

    /**
     * Dates are kept as received strings and are not parsed here.
     */
    @SerializedName("readDate")
    private String readDate;

    @SerializedName("archived")
    private boolean archived;

    @SerializedName("archivedDate")
    private String archivedDate;

    @SerializedName("deleted")
    private boolean deleted;

    private List<Attachment> attachmentsToSync;
    private List<Message> messagesToSync;

    /**
     * @return The provider id for which sync data entity belongs
     */
    public String getProviderID() {
        return this.providerID;
    }

    /**
     * @return The id of the client id for which the sync data entity belongs
     */
    public String getClientID() {
        return this.clientID;
    }

    /**
     * @return The id of the message for which the sync data entity belongs
     */
    public String getMessageID() {
        return this.messageID;
    }

    /**
     * @return The id of the attachment which the sync data entity represents in case the sync entity belongs to an attachment.
     */
    public String getAttachmentID() {
        return this.attachmentID;
    }

    /**
     * @return The read status of the synchronized document
     */
    public boolean isRead() {
        return this.read;
    }

    /**
     * @return The date of when the synchronized document was read
     */
    public String getReadDate() {
        return this.readDate;
    }

    /**
     * @return The archived status of the synchronized document
     */
    public boolean isArchived() {
        return this.archived;
    }

    /**
     * @return The date of when the synchronized document was archived
     */
    public String getArchivedDate() {
        return this.archivedDate;
    }

    /**
     * @return true when the synchronized document is to be deleted
     */
    public boolean isDeleted() {
        return this.deleted;
    }

    /**
     * Used to set all attachments to sync.
     *
     * @param attachmentsToSync The list of attachments to sync
     */
    public void setAttachmentsToSync(List<Attachment> attachmentsToSync) {
        this.attachmentsToSync = attachmentsToSync;
    }

    /**
     * @return All attachments that are to sync
     * @see #setAttachmentsToSync(List) for further information
     */
    public List<Attachment> getAttachmentList() {
        // The getter is named getAttachmentList, not getAttachmentsToSync, and returns the list
        // given to the setter.
        return this.attachmentsToSync;
    }

    /**
     * @return all messages that are to be synced
     */
    public List<Message> getMessagesToSync() {
        return this.messagesToSync;
    }

    /**
     * @param messagesToSync set all messages that are to sync
     */
    public void setMessagesToSync(List<Message> messagesToSync) {
        this.messagesToSync = messagesToSync;
    }
}
