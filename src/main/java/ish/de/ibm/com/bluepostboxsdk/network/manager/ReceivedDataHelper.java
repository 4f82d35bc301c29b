/*
 * Processes payloads that arrive on subscribed topics: received documents, restored archive data,
 * sync data from the server and attachment content. Any payload whose raw text contains
 * "segmented" is stored in SegmentTable under its group id, and it is processed only after the
 * table reports the group complete and unifies the segments into one message. After processing,
 * the message id is marked processed in UnprocessedMessagesManager and the group's segments are
 * dropped. On an incomplete insert or a password-required error, only the last inserted segment of
 * the group is removed. Sync processing applies server-side deletions, read and archive states,
 * deregistrations and follow-on value changes to the local tables, then records a sync type and
 * sync data on the response for the caller. The segment-handling methods are static synchronized,
 * so they run one at a time on the class lock.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;
import ish.de.ibm.com.bluepostboxsdk.database.AdditionalInfoTable;
import ish.de.ibm.com.bluepostboxsdk.database.AttachmentTable;
import ish.de.ibm.com.bluepostboxsdk.database.HistoryTable;
import ish.de.ibm.com.bluepostboxsdk.database.MessageTable;
import ish.de.ibm.com.bluepostboxsdk.database.ReceivedDataTablesManager;
import ish.de.ibm.com.bluepostboxsdk.database.RegistrationStatusTable;
import ish.de.ibm.com.bluepostboxsdk.database.SegmentTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.MessageStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.Segment;
import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;
import ish.de.ibm.com.bluepostboxsdk.model.document.ReceivedData;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoAttachmentResponse;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoDeregistration;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoRestoreArchivedDataResponse;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoSyncData;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoSyncDataFromServer;
import ish.de.ibm.com.bluepostboxsdk.network.bo.SyncType;
import ish.de.ibm.com.bluepostboxsdk.network.bo.UnprocessedMessage;
import ish.de.ibm.com.bluepostboxsdk.security.KeysHandler;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.FileUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * This class manages response after subscribe on topic happened
 */
public class ReceivedDataHelper {

    private static final String TAG = ReceivedDataHelper.class.getName();

    /**
     * Processes received data, collecting segments until the whole message is available
     *
     * @param messageBo BO
     * @param messageID longint
     */
    public static synchronized ArrayList<Message> processReceivedDataResponse(String messageBo, long messageID, String topic)
            throws MqttException, InterruptedException {
        LoggingUtil.info(TAG, ".processReceivedDataResponse() for messageID" + messageID);

        ArrayList<Message> messageArray = null;  //for messages

        // Whole payloads go straight to insertion; a segment is stored first and processed only
        // once its group can be unified.
        if (!ReceivedDataHelper.isSegment(messageBo)) {
            messageArray = insertReceivedData(messageBo, messageID, false, null);
        } else {
            Gson gson = new Gson();
            Segment segment = gson.fromJson(messageBo, Segment.class);
            // The topic is kept with the stored segment so it is available when the group is
            // unified later.
            segment.setTopic(topic);
            SegmentTable.getInstance().insertSegment(segment);
            // A null result means either the group is not complete yet or unifying the complete
            // group produced nothing.
            UnprocessedMessage unprocessedMessage = ReceivedDataHelper.generateMessageFromSegments(segment.getGroupID());
            if (unprocessedMessage != null) {
                LoggingUtil.info(TAG, "All segments from group id: " + segment.getGroupID() + " are received. Process message ");
                messageArray = insertReceivedData(unprocessedMessage.getMessage(), messageID, true, segment.getGroupID());
            } else {
                LoggingUtil.info(TAG, ".processReceivedDataResponse() message not generated for group id: " + segment.getGroupID());
                // The delivery is acknowledged only when the group is still incomplete, because
                // this segment is already stored. A complete group that failed to unify leaves the
                // message id unprocessed.
                if (!SegmentTable.getInstance().isSegmentComplete(segment.getGroupID())) {
                    UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageID);
                }
            }
        }
        // Null while segments are pending and after a FAIL or INCOMPLETE insert; otherwise the
        // inserted messages.
        return messageArray;
    }

    /**
     * Parses the payload, hands it to ReceivedDataTablesManager, and acts on the returned status.
     * isSegment and groupID only decide whether segment rows must be cleaned up afterwards.
     */
    private static synchronized ArrayList<Message> insertReceivedData(String messageBo, long messageID, boolean isSegment, String groupID)
            throws MqttException, InterruptedException {

        Gson gson = new Gson();
        ReceivedData receivedData = gson.fromJson(messageBo, ReceivedData.class);
        InsertReceivedDataResponse insertReceivedDataResponse = ReceivedDataTablesManager.getInstance().insertReceivedData(receivedData);

        ArrayList<Message> messageArray = null;  //for messages

        switch (insertReceivedDataResponse.getStatus()) {
            case SUCCESS:
                // On full success the parsed list is returned unchanged.
                messageArray = receivedData.getMessages();
                UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageID);
                if (isSegment) {
                    SegmentTable.getInstance().deleteAllSegmentsWithGroupID(groupID);
                }
                LoggingUtil.debug(TAG, ".insertReceivedData SUCCESS");
                break;
            case COMPLETE_WITH_ERRORS:
                // Removes every null entry, so callers receive only non-null messages; for example
                // a list of [m1, null, m3] becomes [m1, m3].
                receivedData.getMessages().removeAll(Collections.singleton(null));
                messageArray = receivedData.getMessages();
                UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageID);
                if (isSegment) {
                    SegmentTable.getInstance().deleteAllSegmentsWithGroupID(groupID);
                }
                LoggingUtil.debug(TAG, ".insertReceivedData COMPLETE_WITH_ERRORS");
                break;
            // The payload is acknowledged and its segments are dropped, but no messages are
            // returned.
            case FAIL:
                UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageID);
                if (isSegment) {
                    SegmentTable.getInstance().deleteAllSegmentsWithGroupID(groupID);
                }
                LoggingUtil.debug(TAG, ".insertReceivedData FAIL");
                break;
            // The message id is not marked processed here. Only the latest segment is removed, so
            // the rest of the group stays stored.
            case INCOMPLETE:
                if (isSegment) {
                    SegmentTable.getInstance().deleteLastInsertedSegmentFromGroup(groupID);
                }
                LoggingUtil.debug(TAG, ".insertReceivedData INCOMPLETE");
                break;
        }
        // Confirmations from the insert result are requested for every status, including
        // INCOMPLETE and FAIL.
        ReceivedDataManager.getInstance().requestConfirmData(insertReceivedDataResponse.getConfirmations());
        return messageArray;
    }


    /**
     * Unifies a group only when SegmentTable reports all of its segments present; otherwise
     * returns null without touching the table.
     */
    public static synchronized UnprocessedMessage generateMessageFromSegments(String groupID) {
        if (SegmentTable.getInstance().isSegmentComplete(groupID)) {
            return SegmentTable.getInstance().unifySegmentsByGroupID(groupID);
        }
        return null;
    }

    /**
     * Stores restored archive data from a whole or segmented response. Returns the response's
     * message once it is restored, or null while a segmented group is still incomplete.
     */
    public static synchronized Message processRestoreArchivedDataMessage(String data, String topic) {
        Gson gson = new Gson();
        Message m = null;
        BoRestoreArchivedDataResponse restoreResponse = null;
        if (!ReceivedDataHelper.isSegment(data)) {

            restoreResponse = gson.fromJson(data, BoRestoreArchivedDataResponse.class);
            // Any non-OK return code stores nothing. It sets the upgrade flag when the code
            // requires it, then throws the server error.
            if (restoreResponse.getReturnCode() != BackendConstants.RETURN_CODE_OK) {
                if (BoRestoreArchivedDataResponse.isUpgradeRequired(restoreResponse.getReturnCode())) {
                    SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
                }
                throw BluePostBoxError.serverError(restoreResponse.getReturnMessage(), restoreResponse.getReturnCode());
            }
            ReceivedDataTablesManager.getInstance().restoreArchivedData(restoreResponse);
        } else {
            Segment segment = gson.fromJson(data, Segment.class);
            segment.setTopic(topic);
            SegmentTable.getInstance().insertSegment(segment);
            // An incomplete group leaves restoreResponse null, so the method returns null after
            // storing the segment.
            if (SegmentTable.getInstance().isSegmentComplete(segment.getGroupID())) {
                UnprocessedMessage unprocessedMessage = SegmentTable.getInstance().unifySegmentsByGroupID(segment.getGroupID());
                LoggingUtil.info(TAG, "All segments from group id: " + segment.getGroupID() + " are received. Process message ");
                restoreResponse =  gson.fromJson(unprocessedMessage.getMessage() , BoRestoreArchivedDataResponse.class);
                if (restoreResponse.getReturnCode() != BackendConstants.RETURN_CODE_OK) {
                    if (BoRestoreArchivedDataResponse.isUpgradeRequired(restoreResponse.getReturnCode())) {
                        SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
                    }
                    throw BluePostBoxError.serverError(restoreResponse.getReturnMessage(), restoreResponse.getReturnCode());
                }
                // Segments are deleted only after a successful restore. On a password-required
                // error, only the last segment is removed before the error is rethrown. Other
                // errors are rethrown with the segments still stored.
                try {
                    ReceivedDataTablesManager.getInstance().restoreArchivedData(restoreResponse);
                    SegmentTable.getInstance().deleteAllSegmentsWithGroupID(segment.getGroupID());
                } catch (Exception e) {
                    if (BluePostBoxError.isPasswordRequiredError(e)) {
                        SegmentTable.getInstance().deleteLastInsertedSegmentFromGroup(segment.getGroupID());
                    }
                    throw e;
                }
            }
        }
        LoggingUtil.debug(TAG, ".processRestoreArchivedDataMessage() success");
        // m is never assigned, so the result is either the restored message or null.
        return restoreResponse != null ? restoreResponse.getMessage() : m;
    }

    /**
     * Parses the server sync response, then applies message sync, deregistrations and follow-on
     * changes in that order. Each stage that finds changes overwrites the sync type and sync data,
     * so a later stage wins. For example, a response with a newly archived message and a changed
     * follow-on returns FOLLOW_ON_SYNC with only the follow-on list.
     */
    public static BoSyncDataFromServer processSyncDataFromServerResponse(String data) {
        BoSyncDataFromServer boSyncDataFromServer = new Gson().fromJson(data, BoSyncDataFromServer.class);
        // Runs first and may set DATA_SYNC, which the following stages can replace.
        syncMessagesFromServer(boSyncDataFromServer);
        List<BoDeregistration> boDeregistrations = boSyncDataFromServer.getDeregisterList();
        if (boDeregistrations != null && boDeregistrations.size() > 0) {
            List<RegistrationStatus> registrations = new ArrayList<>();
            for (int i = 0; i < boDeregistrations.size(); i++) {
                BoDeregistration boDeregistration = boDeregistrations.get(i);
                // Deregistrations for a provider and client pair with no local registration are
                // skipped.
                RegistrationStatus registrationStatus = RegistrationStatusTable.getInstance().getRegistrationStatusByProviderIdAndClientId(boDeregistration.getProviderID(), boDeregistration.getClientID());
                if (registrationStatus != null) {
                    // The registration and its history are both removed by correlation id. The
                    // in-memory object is flagged deleted so the caller can report it.
                    RegistrationStatusTable.getInstance().deleteRegistrationByRegistrationCorrelationId(registrationStatus.getCorrelationId());
                    HistoryTable.getInstance().deleteHistory(registrationStatus.getCorrelationId());
                    registrationStatus.setIsDeleted(true);
                    registrations.add(registrationStatus);
                }
            }
            // DEREGISTER_SYNC is set only if at least one local registration was actually removed.
            if (registrations.size() > 0) {
                boSyncDataFromServer.setSyncType(SyncType.DEREGISTER_SYNC);
                boSyncDataFromServer.setSyncData(registrations);
            }
        }
        List<AdditionalInfo> additionalInfos = boSyncDataFromServer.getAdditionalInfos();
        if (additionalInfos != null && additionalInfos.size() > 0) {
            List<AdditionalInfo> infos = new ArrayList<AdditionalInfo>();
            for (int i = 0; i < additionalInfos.size(); i++) {
                AdditionalInfo additionalInfo = additionalInfos.get(i);
                // Values arrive Base64-encoded and are decoded as UTF-8 text before comparison and
                // storage.
                byte[] info = SecurityUtils.fromBase64(additionalInfo.getValue());
                String value = new String(info, Charset.forName("UTF-8"));
                additionalInfo.setValue(value);
                // Only entries with a matching stored follow-on are considered; entries without
                // one are ignored.
                AdditionalInfo followOnInfo = AdditionalInfoTable.getInstance().getFollowOnByAdditionalInfo(additionalInfo);
                if (followOnInfo != null) {
                    // An unchanged value is skipped. A changed value is written to the table and
                    // the stored object, then reported.
                    if (!followOnInfo.getValue().equals(additionalInfo.getValue())) {
                        AdditionalInfoTable.getInstance().updateAdditionalInfoValue(followOnInfo.getId(), additionalInfo.getValue());
                        followOnInfo.setValue(additionalInfo.getValue());
                        infos.add(followOnInfo);
                        // A value that changed to exactly "true" also adds a BILL_PAID history
                        // entry. It is keyed by the local message id, which is found through
                        // contextRootID when present and otherwise through contextID.
                        if (additionalInfo.getValue().equals("true")) {
                            MessageStatus messageStatus3 = new MessageStatus();
                            if (additionalInfo.getContextRootID() != null) {
                                messageStatus3.setCorrelationId(StrUtils.getString(MessageTable.getInstance().getMessage(additionalInfo.getProviderID(), additionalInfo.getContextRootID(), additionalInfo.getClientID()).getId()));
                            } else
                                messageStatus3.setCorrelationId(StrUtils.getString(MessageTable.getInstance().getMessage(additionalInfo.getProviderID(), additionalInfo.getContextID(), additionalInfo.getClientID()).getId()));
                            messageStatus3.setMessageAction("BILL_PAID");
                            messageStatus3.setDate(DateUtils.getNowDateTime());
                            HistoryTable.getInstance().insertItem(messageStatus3);
                        }
                    } else
                        continue;
                }
            }
            // The changed entries decide whether to report. The sync data handed on is the list
            // of changed follow-ons, with their new values.
            if (infos.size() > 0) {
                boSyncDataFromServer.setSyncData(infos);
                boSyncDataFromServer.setSyncType(SyncType.FOLLOW_ON_SYNC);
            }
        }
        LoggingUtil.debug(TAG, ".processSyncDataFromServerResponse() completed;sync type: " + boSyncDataFromServer.getSyncType().toString());
        return boSyncDataFromServer;
    }

    /**
     * Applies per-message and per-attachment state from the server sync list to local tables. It
     * collects the changed objects and reports them as DATA_SYNC only if at least one changed.
     */
    private static void syncMessagesFromServer(BoSyncDataFromServer boSyncDataFromServer) {
        List<BoSyncData> boSyncDataList = boSyncDataFromServer.getSyncList();
        if (boSyncDataList == null || boSyncDataList.size() == 0) {
            return;
        }
        List<Message> messages = new ArrayList<>();
        List<Attachment> attachments = new ArrayList<>();
        for (int i = 0; i < boSyncDataList.size(); i++) {
            BoSyncData boSyncData = boSyncDataList.get(i);
            // Entries missing a message, provider or client id are skipped, as are those whose
            // message is not stored locally.
            if (!StrUtils.isNullOrEmpty(boSyncData.getMessageID()) && !StrUtils.isNullOrEmpty(boSyncData.getProviderID()) && !StrUtils.isNullOrEmpty(boSyncData.getClientID())) {
                Message message = MessageTable.getInstance().getMessage(boSyncData.getProviderID(), boSyncData.getMessageID(), boSyncData.getClientID());
                if (message != null) {
                    // A null attachment id means the entry concerns the message itself, not one of
                    // its attachments.
                    if (boSyncData.getAttachmentID() == null) {
                        // A server-side deletion removes the message with its attachments, files,
                        // history and additional info. The message is then reported with its
                        // deleted flag set.
                        if (boSyncData.isDeleted()) {
                            deleteMessage(message);
                            message.setIsDeleted(true);
                            messages.add(message);
                        } else {
                            // Read state is applied only when it is newly read, and the to-do
                            // flags are refreshed from the table so the reported object is
                            // current.
                            if (boSyncData.isRead() && !message.getIsRead()) {
                                MessageTable.getInstance().updateIsReadStatus(message, DateUtils.convertISO8601ToLocalDateString(boSyncData.getReadDate()));
                                message.setIsRead(true);
                                message.setHasOpenToDos(MessageTable.getInstance().messageHasOpenToDos(message.getMessageID(), message.getProviderID()));
                                message.setHasToDos(MessageTable.getInstance().messageHasToDos(message.getMessageID(), message.getProviderID()));
                                messages.add(message);
                            }
                            // A newly archived message has each attachment marked archived and its
                            // local file deleted. An ARCHIVED history entry is then written with
                            // the server's archive date. A message that is both newly read and
                            // newly archived is added to the list twice.
                            if (boSyncData.isArchived() && !message.getIsArchived()) {
                                MessageTable.getInstance().updateIsArchivedStatus(message, true, DateUtils.convertISO8601ToLocalDateString(boSyncData.getArchivedDate()));
                                List<Attachment> messageAttachments = AttachmentTable.getInstance().getAllAttachmentsFromMessage(message.getId(), false);
                                for (Attachment attachment : messageAttachments) {
                                    AttachmentTable.getInstance().markAttachmentAsArchived(attachment);
                                    FileUtils.deleteFile(attachment.getContentPath());
                                }
                                message.setIsArchived(true);
                                messages.add(message);
                                MessageStatus messageStatus = new MessageStatus();
                                messageStatus.setCorrelationId(StrUtils.getString(message.getId()));
                                messageStatus.setMessageAction("ARCHIVED");
                                messageStatus.setDate(DateUtils.getTimeFromISO8601(boSyncData.getArchivedDate()));
                                HistoryTable.getInstance().insertItem(messageStatus);
                            }
                        }
                    } else {
                        // For an attachment entry, only the archived flag is acted on, and only
                        // for the attachment whose id matches.
                        List<Attachment> messageAttachments = AttachmentTable.getInstance().getAllAttachmentsFromMessage(message.getId(), false);
                        for (Attachment attachment : messageAttachments) {
                            if (attachment.getAttachmentId().equals(boSyncData.getAttachmentID())) {
                                if (boSyncData.isArchived()) {
                                    AttachmentTable.getInstance().markAttachmentAsArchived(attachment);
                                    FileUtils.deleteFile(attachment.getContentPath());
                                    attachment.setIsArchived(true);
                                    attachments.add(attachment);
                                }
                            }
                        }
                    }
                }
            }
        }
        // When nothing changed, the sync type and sync data on the response are left as parsed.
        if (messages.size() > 0 || attachments.size() > 0) {
            BoSyncData boSyncData = new BoSyncData();
            boSyncData.setAttachmentsToSync(attachments);
            boSyncData.setMessagesToSync(messages);
            boSyncDataFromServer.setSyncType(SyncType.DATA_SYNC);
            boSyncDataFromServer.setSyncData(boSyncData);
        }
    }

    /**
     * Deletes each message and its related data. Null entries in the list are skipped.
     */
    public static void deleteData(List<Message> messages) {
        for (Message message : messages) {
            if (message == null) {
                continue;
            }
            deleteMessage(message);
        }
    }

    /**
     * Deletes, for each attachment, its content file and its additional info. It then deletes the
     * folder holding the first attachment file if that folder is now empty. Finally it deletes the
     * message history, the message additional info and the message row.
     */
    private static void deleteMessage(Message message) {
        List<Attachment> attachments = AttachmentTable.getInstance().getAllAttachmentsFromMessage(message.getId(), false);
        if (attachments != null && attachments.size() > 0) {
            String folder = null;
            for (int i = 0; i < attachments.size(); i++) {
                if (!StrUtils.isNullOrEmpty(attachments.get(i).getContentPath())) {
                    FileUtils.deleteFile(attachments.get(i).getContentPath());
                    if (StrUtils.isNullOrEmpty(folder)) {
                        // The folder is the path up to the last separator; for example "a/b/c.pdf"
                        // with separator '/' gives "a/b". Only the first attachment with a path
                        // sets it.
                        folder = attachments.get(i).getContentPath().substring(0, attachments.get(i).getContentPath().lastIndexOf(File.separatorChar));
                    }
                }
                List<AdditionalInfo> infos = AdditionalInfoTable.getInstance().getAdditionalInfoForAttachment(message.getMessageID(), attachments.get(i).getAttachmentId());
                if (infos != null && infos.size() > 0) {
                    for (AdditionalInfo info : infos) {
                        AdditionalInfoTable.getInstance().deleteAdditionalInfo(info);
                    }
                }
            }
            if (!StrUtils.isNullOrEmpty(folder)) {
                // The folder is removed only if it is a directory with no entries left, so folders
                // shared with other content survive.
                if (new File(folder).isDirectory() && new File(folder).listFiles().length == 0) {
                    FileUtils.deleteFile(folder);
                }
            }
        }
        // History is keyed by the local row id as a string, while additional info below is looked
        // up by the message id.
        HistoryTable.getInstance().deleteHistory(StrUtils.getString(message.getId()));
        List<AdditionalInfo> infos = AdditionalInfoTable.getInstance().getAdditionalInfoForMessage(StrUtils.getString(message.getMessageID()));
        if (infos != null && infos.size() > 0) {
            for (AdditionalInfo info : infos) {
                AdditionalInfoTable.getInstance().deleteAdditionalInfo(info);
            }
        }
        MessageTable.getInstance().deleteMessage(message);
    }

    /**
     * Stores decrypted attachment content from a whole or segmented response and returns the
     * updated attachment. Returns null while a segmented group is still incomplete.
     */
    public static synchronized Attachment processAttachmentMessage(String data, String topic, long messageID) {
        BoAttachmentResponse attachmentResponse;
        Gson gson = new Gson();
        if (!ReceivedDataHelper.isSegment(data)) {
            attachmentResponse = gson.fromJson(data, BoAttachmentResponse.class);
            // On a server error the message is marked processed by the receiver in
            // ReceivedDataManager, not here, and the upgrade flag is set before throwing.
            if (attachmentResponse.getReturnCode() != BackendConstants.RETURN_CODE_OK) {
                if (BoAttachmentResponse.isUpgradeRequired(attachmentResponse.getReturnCode())) {
                    SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
                }
                throw BluePostBoxError.serverError(attachmentResponse.getReturnMessage(), attachmentResponse.getReturnCode());
            }
            // Success marks the message processed. A password-required error leaves it
            // unprocessed, and any other error marks it processed before rethrowing.
            try {
                Attachment a = insertAttachmentContent(attachmentResponse);
                UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageID);
                return a;
            } catch (Exception e) {
                if (!BluePostBoxError.isPasswordRequiredError(e)) {
                    UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageID);
                }
                throw e;
            }
        } else {
            Segment segment = gson.fromJson(data, Segment.class);
            segment.setTopic(topic);
            SegmentTable.getInstance().insertSegment(segment);
            // Processing waits until every segment of the group is stored; the incomplete case is
            // handled in the else branch below.
            if (SegmentTable.getInstance().isSegmentComplete(segment.getGroupID())) {
                UnprocessedMessage unprocessedMessage = SegmentTable.getInstance().unifySegmentsByGroupID(segment.getGroupID());
                LoggingUtil.info(TAG, "All segments from group id: " + segment.getGroupID() + " are received. Process message ");
                attachmentResponse = gson.fromJson(unprocessedMessage.getMessage(), BoAttachmentResponse.class);
                if (attachmentResponse.getReturnCode() != BackendConstants.RETURN_CODE_OK) {
                    if (BoAttachmentResponse.isUpgradeRequired(attachmentResponse.getReturnCode())) {
                        SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
                    }
                    throw BluePostBoxError.serverError(attachmentResponse.getReturnMessage(), attachmentResponse.getReturnCode());
                }
                try {
                    Attachment a = insertAttachmentContent(attachmentResponse);
                    SegmentTable.getInstance().deleteAllSegmentsWithGroupID(segment.getGroupID());
                    UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageID);
                    LoggingUtil.debug(TAG, ".processAttachmentResponse() success");
                    return a;
                } catch (Exception e) {
                    // A password-required error removes only the last segment and leaves the
                    // message unprocessed. Any other error drops the whole group and marks the
                    // message processed.
                    if (BluePostBoxError.isPasswordRequiredError(e)) {
                        SegmentTable.getInstance().deleteLastInsertedSegmentFromGroup(segment.getGroupID());
                    } else {
                        SegmentTable.getInstance().deleteAllSegmentsWithGroupID(segment.getGroupID());
                        UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageID);
                    }
                    throw e;
                }
            } else {
                // The segment is already stored, so this delivery is acknowledged even though the
                // group is still incomplete.
                UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageID);
            }
        }
        // Reached only when a stored segment left its group incomplete.
        LoggingUtil.debug(TAG, ".processAttachmentResponse() success");
        return null;
    }

    /**
     * Returns null when the provider, message or client id is missing, or when the message is not
     * stored locally. It decrypts the session key with the app private key for the provider and
     * client pair, then decrypts the Base64 content with it. The content is unzipped when flagged
     * and written to the local attachment.
     */
    private static synchronized Attachment insertAttachmentContent(BoAttachmentResponse attachmentResponse) throws BluePostBoxError {
        Attachment attachmentObject = null;
        if (StrUtils.isNullOrEmpty(attachmentResponse.getProviderID()) ||
                StrUtils.isNullOrEmpty(attachmentResponse.getMessageID()) ||
                StrUtils.isNullOrEmpty(attachmentResponse.getClientID())) {
            return attachmentObject;
        }
        Message message = MessageTable.getInstance()
                .getMessage(
                        attachmentResponse.getProviderID(),
                        attachmentResponse.getMessageID(),
                        attachmentResponse.getClientID());
        if (message != null) {//if message if null something is wrong
            attachmentObject = AttachmentTable.getInstance()
                    .getAttachmentFromMessageByAttachmentId(message.getId(), attachmentResponse.getAttachmentID());
            RSAPrivateKey appPrivateKey = KeysHandler.getInstance().getAppPrivateKey(attachmentResponse.getProviderID(), attachmentResponse.getClientID(), null);
            //Decrypt session key
            byte[] sessionKey = SecurityCore.getInstance().byteDecryptRSA(attachmentResponse.getSessionKey(), appPrivateKey);
            String attachment = attachmentResponse.getContent();
            // With empty content, nothing is written and the looked-up attachment is returned as
            // stored.
            if (!StrUtils.isNullOrEmpty(attachment)) {
                //Decrypt content with session key
                byte[] decrypted = SecurityCore.getInstance().byteDecryptForServer(sessionKey, SecurityUtils.fromBase64(attachment));
                // The zip flag on the response decides whether the decrypted bytes are unzipped
                // before storing.
                byte[] unzippedBytes = attachmentResponse.isZip() ? StrUtils.unzip(decrypted) : decrypted;

                if (attachmentObject != null) {
                    // A known path whose file has no content is filled by encrypting with the
                    // local key and writing to that path. In every other case the bytes go to
                    // FileUtils.saveContent.
                    if (!StrUtils.isNullOrEmpty(attachmentObject.getContentPath()) && FileUtils.getContentFromFile(attachmentObject.getContentPath()) == null) { //path is known but the file has no content yet
                        //now encrypt with local key when storing
                        byte[] encryptedBytes = SecurityCore.getInstance().byteEncryptAsByte(unzippedBytes);
                        FileUtils.writeContentToFile(attachmentObject.getContentPath(), encryptedBytes);
                        // The attachment's content is reloaded from the file just written, so the
                        // returned object reflects it.
                        attachmentObject.readContent();
                    } else {
                        FileUtils.saveContent(attachmentObject, unzippedBytes);
                        attachmentObject.readContent();
                    }
                }

            }
        }
        return attachmentObject;
    }

    /**
     * Check if the BO is a segment of a bigger message
     *
     * @param messageBO BO
     * @return true if is segment; false otherwise
     */
    public static synchronized boolean isSegment(String messageBO) {
        LoggingUtil.debug(TAG, ".isSegment entered ");
        // Detection is a plain substring test on the raw text, so any payload containing
        // "segmented" anywhere is treated as a segment. A null argument throws
        // NullPointerException.
        return messageBO.contains("segmented");
    }

}
