package ish.de.ibm.com.bluepostboxsdk.model.document;

import java.io.Serializable;
import java.util.List;

/**
 * A stored message (by its local row id) to archive. With attachments only those are archived;
 * with none, the whole message is.
 */
public class MessageToArchive implements Serializable {

    private int id;
    private List<Attachment> attachments;

    public MessageToArchive(int id, List<Attachment> attachments) {
        this.id = id;
        this.attachments = attachments;
    }

    public int getId() {
        return id;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
