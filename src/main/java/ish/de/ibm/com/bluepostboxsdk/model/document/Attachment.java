/*
 * Represents one file attached to a message. Metadata such as title, type, content type, zip flag,
 * expiry and read/archive state comes in through Gson-annotated fields, while id, messageID,
 * contentPath and receivedDate are set through setters. The content string and the decrypted byte
 * content are separate fields, and only readContent assigns the bytes, by reading the file at
 * contentPath and passing it through SecurityCore's byteDecrypt. So setContentPath must be called
 * before readContent for getContentAsByte to return anything other than null on a new object.
 */
package ish.de.ibm.com.bluepostboxsdk.model.document;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.utils.FileUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.io.Serializable;

public class Attachment implements Serializable {


    private int id;
    private int messageID;
    @SerializedName("attachmentID")
    private String attachmentId;
    @SerializedName("title")
    private String title;
    @SerializedName("attachmentType")
    private int attachmentType;
    @SerializedName("content")
    private String content;
    /**
     * Has no annotation and no setter, so it stays null until readContent runs with a path.
     * getContentAsByte returns this array itself.
     */
    private byte[] contentAsByte;
    @SerializedName("contentType")
    private String contentType;
    @SerializedName("zip")
    private boolean zipFlag;
    @SerializedName("expiryDate")
    private String expiryDate;
    @SerializedName("read")
    private boolean isRead;
    @SerializedName("archived")
    private boolean isArchived;

    @SerializedName("readDate")
    private String readDate;

    @SerializedName("archivedDate")
    private String archivedDate;
    /**
     * Path of the stored file that readContent loads; it has no JSON annotation and is set only
     * through setContentPath.
     */
    private String contentPath;

    private long receivedDate;


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getMessageID() {
        return messageID;
    }


    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }


    public String getAttachmentId() {
        return attachmentId;
    }


    public void setAttachmentId(String attachmentID) {
        this.attachmentId = attachmentID;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public int getAttachmentType() {
        return attachmentType;
    }


    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }


    public byte[] getContentAsByte() {
        return contentAsByte;
    }


    // Loads the encrypted content from the stored file and decrypts it
    public void readContent() {
        // A path for which StrUtils.isNullOrEmpty is true skips the read, leaving any earlier
        // bytes in place rather than clearing them.
        if (!StrUtils.isNullOrEmpty(getContentPath()))
            contentAsByte = SecurityCore.getInstance().byteDecrypt(FileUtils.getContentFromFile(getContentPath()));

    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getContent() {
        return content;
    }


    public String getContentType() {
        return contentType;
    }


    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


    public boolean getZipFlag() {
        return zipFlag;
    }


    public void setZipFlag(boolean zipFlag) {
        this.zipFlag = zipFlag;
    }


    public String getExpiryDate() {
        return expiryDate;
    }


    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }


    /**
     * Boxes the primitive field, so this getter never returns null.
     */
    public Boolean getIsRead() {
        return isRead;
    }


    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException; setIsArchived follows the same rule.
     */
    public void setIsRead(Boolean read) {
        this.isRead = read;
    }


    public String getReadDate() {
        return readDate;
    }


    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public Boolean getIsArchived() {
        return isArchived;
    }


    public void setIsArchived(Boolean isArchived) {
        this.isArchived = isArchived;
    }


    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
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
}
