/*
 * Models one received message. Its subject, descriptions, type, icon, importance, expiry, context
 * identifiers, attachment list and read/archive state are bound to JSON keys through Gson
 * annotations. Fields without an annotation, such as id, receivedDataID, clientID, providerID,
 * sentDate and receivedDate, are filled through setters. Alongside the list of Attachment objects,
 * the message owns a separate Integer-keyed attachment map that starts empty and is exposed live.
 * Several local flags hold state with no JSON annotation: whether the message is new, whether it
 * has to-dos or open to-dos, whether it is being restored from the archive and whether it is
 * deleted.
 */
package ish.de.ibm.com.bluepostboxsdk.model.document;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Message implements Serializable {
    private int id;
    private int receivedDataID;
    @SerializedName("messageID")
    private String messageID;
    private String clientID;
    private String providerID;
    private long sentDate;
    @SerializedName("subject")
    private String subject;
    @SerializedName("shortDescription")
    private String shortDescription;
    @SerializedName("longDescription")
    private String longDescription;
    @SerializedName("messageType")
    private int messageType;
    @SerializedName("icon")
    private String icon;
    @SerializedName("iconType")
    private int iconType;
    @SerializedName("importance")
    private int importance;
    @SerializedName("expiryDate")
    private String expiryDate;
    @SerializedName("contextID")
    private String contextID;
    @SerializedName("contextType")
    private int contextType;
    @SerializedName("contextRootID")
    private String contextRootID;
    @SerializedName("contextRootType")
    private int contextRootType;
    @SerializedName("attachments")
    private ArrayList<Attachment> attachments;
    @SerializedName("read")
    private boolean isRead;
    @SerializedName("readDate")
    private String readDate;

    @SerializedName("archived")
    private boolean isArchived;

    @SerializedName("archivedDate")
    private String archivedDate;

    private long receivedDate;

    /**
     * Starts true whenever an instance is created through its constructor; only setIsNewMessage
     * changes it.
     */
    private boolean isNewMessage = true;

    /**
     * Package-private and never null. getAttachmentTableMap returns this map itself, and nothing
     * in this class links it to the attachments list, so the two can hold different entries.
     */
    Map<Integer, Attachment> attachmentsMap = new HashMap<>();
    /**
     * Boxed and null by default, which gives three states: null means the value was never set, as
     * distinct from an explicit false. hasToDos works the same way.
     */
    private Boolean hasOpenToDos = null;
    private Boolean hasToDos = null;
    private boolean isRestoringFromArchive;
    private boolean isDeleted;


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getReceivedDataID() {
        return receivedDataID;
    }


    public void setReceivedDataID(int receivedDataID) {
        this.receivedDataID = receivedDataID;
    }


    public String getMessageID() {
        return messageID;
    }


    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }


    public String getClientID() {
        return clientID;
    }


    public void setClientID(String clientID) {
        this.clientID = clientID;
    }


    public String getProviderID() {
        return providerID;
    }


    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }


    public long getSentDate() {
        return sentDate;
    }


    public void setSentDate(long sentDate) {
        this.sentDate = sentDate;
    }


    public String getSubject() {
        return subject;
    }


    public void setSubject(String subject) {
        this.subject = subject;
    }


    public String getShortDescription() {
        return shortDescription;
    }


    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }


    public String getLongDescription() {
        return longDescription;
    }


    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }


    public int getMessageType() {
        return messageType;
    }


    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }


    public String getIcon() {
        return icon;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }


    public int getIconType() {
        return iconType;
    }


    public void setIconType(int iconType) {
        this.iconType = iconType;
    }


    public int getImportance() {
        return importance;
    }


    public void setImportance(int importance) {
        this.importance = importance;
    }


    public String getExpiryDate() {
        return expiryDate;
    }


    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }


    public String getContextID() {
        return contextID;
    }


    public void setContextID(String contextID) {
        this.contextID = contextID;
    }


    public int getContextType() {
        return contextType;
    }


    public void setContextType(int contextType) {
        this.contextType = contextType;
    }


    public String getContextRootID() {
        return contextRootID;
    }


    public void setContextRootID(String contextRootID) {
        this.contextRootID = contextRootID;
    }


    public int getContextRootType() {
        return contextRootType;
    }


    public void setContextRootType(int contextRootType) {
        this.contextRootType = contextRootType;
    }


    /**
     * Returns the list reference itself, which is null until it is set or deserialized; the
     * attachment map, by contrast, is never null.
     */
    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }


    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }


    public String getReadDate() {
        return readDate;
    }


    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }


    /**
     * Boxes the primitive field, so the result is never null even though the return type allows
     * it; getIsArchived behaves the same.
     */
    public Boolean getIsRead() {
        return isRead;
    }


    /**
     * Unboxes the argument into a primitive field, so a null argument throws NullPointerException;
     * setIsArchived has the same rule.
     */
    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }


    public Boolean getIsArchived() {
        return isArchived;
    }


    public void setIsArchived(Boolean isArchived) {
        this.isArchived = isArchived;
    }


    public String getArchivedDate() {
        return archivedDate;
    }


    public void setArchivedDate(String archivedDate) {
        this.archivedDate = archivedDate;
    }

    public long getReceivedDate() {
        return receivedDate;
    }


    public void setReceivedDate(long receivedDate) {
        this.receivedDate = receivedDate;
    }


    /**
     * Returns the live map, so entries the caller adds or removes stay on this message.
     */
    public Map<Integer, Attachment> getAttachmentTableMap() {
        return this.attachmentsMap;
    }


    public void setHasOpenToDos(Boolean b) {
        this.hasOpenToDos = b;
    }


    public Boolean getHasOpenToDos() {
        return this.hasOpenToDos;
    }


    public void setHasToDos(Boolean b) {
        this.hasToDos = b;
    }


    public Boolean getHasToDos() {
        return this.hasToDos;
    }


    /**
     * A plain flag with no JSON annotation. This class only stores it and reads it back, without
     * tying it to isArchived or archivedDate.
     */
    public void setRestoringFromArchive(boolean value) {
        this.isRestoringFromArchive = value;
    }


    public boolean getIsRestoringFromArchive() {
        return this.isRestoringFromArchive;
    }


    /**
     * Like the restore flag, deletion is only recorded here; nothing in this class clears other
     * state when it is set.
     */
    public void setIsDeleted(boolean value) {
        this.isDeleted = value;
    }


    public boolean getIsDeleted() {
        return this.isDeleted;
    }


    public boolean isNewMessage() {
        return isNewMessage;
    }


    public void setIsNewMessage(boolean isNewMessage) {
        this.isNewMessage = isNewMessage;
    }

}
