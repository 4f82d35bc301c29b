/*
 * A listener for synchronized data changes, with one method for each kind of data: attachments,
 * messages, deregistrations and follow-ons. Each method receives the list of items received for
 * that kind.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;

import java.util.List;

public interface SyncDataCallback {

    void onAttachmentChange(List<Attachment> receivedAttachments);

    void onMessageChange(List<Message> receivedMessages);

    void onDeregisterChange(List<RegistrationStatus> receivedDeregistrations);

    /**
     * Follow-on changes arrive as AdditionalInfo items, not as FollowOn objects.
     */
    void onFollowOnChange(List<AdditionalInfo> receivedFollowOns);
}
