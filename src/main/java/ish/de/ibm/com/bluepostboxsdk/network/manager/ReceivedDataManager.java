package ish.de.ibm.com.bluepostboxsdk.network.manager;

import ish.de.ibm.com.bluepostboxsdk.bridge.DocumentBridge;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.AttachmentTable;
import ish.de.ibm.com.bluepostboxsdk.database.HistoryTable;
import ish.de.ibm.com.bluepostboxsdk.database.MessageTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Confirmation;
import ish.de.ibm.com.bluepostboxsdk.model.MessageStatus;
import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;
import ish.de.ibm.com.bluepostboxsdk.model.document.MessageToArchive;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.status.SDKMemoryMonitor;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.FileUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONObject;

public class ReceivedDataManager extends BaseManager {

    private static final String TAG = ReceivedDataManager.class.getCanonicalName();

    private static ReceivedDataManager instance;

    /**
     * Lazy singleton. The synchronized getter prevents two threads from creating separate
     * instances.
     */
    public static synchronized ReceivedDataManager getInstance() {
        if (instance == null) {
            instance = new ReceivedDataManager();
        }
        return instance;
    }

    /**
     * This method is responsible for executing the processing logic of a received normal mqtt data message
     *
     * @param message
     * @param messageId
     * @param topic
     */
    public synchronized void processReceivedDataMessage(final String message, final long messageId, final String topic) {
        // The tag uses the same prefix in all four process methods, so an MQTT message id already
        // running as a task of any kind blocks a second task for that id. It also keeps a
        // redelivered message from being processed twice while its first task is still registered.
        final String tagId = StrUtils.getString("a_p_m_", messageId);
        // In low memory, or for a duplicate tag, the message is dropped for this call with no
        // error and no callback. Nothing here marks it as processed.
        if (SDKMemoryMonitor.getInstance().isInLowMemory() || BluePostBoxTask.containsTask(tagId)) {
            return;
        }
        // The background part runs on BACKGROUND_EXECUTOR, and its result or error reaches the
        // receiver wrapped in a BluePostBoxTaskResponse.
        BluePostBoxTask task = new BluePostBoxTask(tagId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor<List<Message>>() {
                    @Override
                    public List<Message> executeInBackground() throws Exception {
                        return ReceivedDataHelper.processReceivedDataResponse(message, messageId, topic);
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse response) {
                        // Every outcome is handed to the bridge, including error responses. The
                        // message is not marked processed here.
                        DocumentBridge.getInstance().onNewMessageReceived(response);
                    }
                });
        task.executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR);
    }

    /**
     * This method is responsible for executing the publishing logic of a confirmation request
     *
     * @param confirmationList
     * @throws MqttException
     * @throws InterruptedException
     */
    public synchronized void requestConfirmData(List<Confirmation> confirmationList) throws MqttException, InterruptedException {
        // A null or empty list returns before any body is built or anything is published.
        if (confirmationList == null || confirmationList.size() == 0) {
            LoggingUtil.debug(TAG, ".confirmData() empty confirmation list");
            return;
        }

        JSONObject confirmDataUrlEncodedParams = NetworkUtils.getInstance().getBodyParamsForConfirmDataCall(confirmationList);
        LoggingUtil.debug(TAG, ".confirmData() .json :" + confirmDataUrlEncodedParams.toString());
        // QoS 1 gives at-least-once delivery, so the receiving side may see the same confirmation
        // more than once.
        PublishManager.getInstance().publishToTopicWithPersistence(TopicFactory.getConfirmData_Publish(), confirmDataUrlEncodedParams.toString(), 1);
    }

    /**
     * this method is responsible for executing the publishing logic of an archive data action.
     *
     * @param archiveMessageList
     * @throws MqttException
     * @throws InterruptedException
     */
    public void requestArchiveData(List<MessageToArchive> archiveMessageList) throws MqttException, InterruptedException {
        if (archiveMessageList == null || archiveMessageList.size() == 0) {
            LoggingUtil.debug(TAG, ".archiveData() empty archive list");
            return;
        }
        JSONObject archiveBodyJson = NetworkUtils.getInstance().getBodyParamsForArchiveDataCall(archiveMessageList);
        LoggingUtil.debug(TAG, ".archiveData() .json :" + archiveBodyJson.toString());
        PublishManager.getInstance().publishToTopicWithPersistence(TopicFactory.getArchiveTopic_Publish(), archiveBodyJson.toString(), 1);

        // mark the archived attachments locally and delete their files:
        updateArchiveData(archiveMessageList);
        LoggingUtil.debug(TAG, ".archiveData() success");
    }

    /**
     * Entries that are null, or whose id has no stored message, are skipped without error. The
     * list itself must not be null.
     */
    public void updateArchiveData(List<MessageToArchive> archiveMessageList) {
        for (MessageToArchive messageToArchive : archiveMessageList) {
            if (messageToArchive == null)
                continue;
            Message baseMessageFromDatabase = MessageTable.getInstance().getMessageByID(messageToArchive.getId());
            if (baseMessageFromDatabase == null)
                continue;
            List<Attachment> archiveAndNonArchiveAttachments = AttachmentTable.getInstance().getAllAttachmentsFromMessage(messageToArchive.getId(), false);

            if (messageToArchive.getAttachments() != null && messageToArchive.getAttachments().size() > 0) {
                for (Attachment attachment : messageToArchive.getAttachments()) {
                    AttachmentTable.getInstance().markAttachmentAsArchived(attachment);
                    FileUtils.deleteFile(attachment.getContentPath());
                }
                //if the complete attachment list is archived, this will reflect on the archived flag of the message
                if (archiveAndNonArchiveAttachments.size() == messageToArchive.getAttachments().size()) {
                    MessageTable.getInstance().updateIsArchivedStatus(baseMessageFromDatabase, true, DateUtils.getNowDateAsString());
                    //insert into history table
                    MessageStatus status = new MessageStatus();
                    status.setCorrelationId(StrUtils.getString(baseMessageFromDatabase.getId()));
                    status.setMessageAction("ARCHIVED");
                    status.setDate(DateUtils.getNowDateTime());
                    HistoryTable.getInstance().insertItem(status);
                }

            } else { //this else means all the attachments should be deleted from the message and this shall mean also that the message is archived.
                MessageTable.getInstance().updateIsArchivedStatus(baseMessageFromDatabase, true, DateUtils.getNowDateAsString());
                //insert into history table
                MessageStatus status = new MessageStatus();
                status.setCorrelationId(StrUtils.getString(baseMessageFromDatabase.getId()));
                status.setMessageAction("ARCHIVED");
                status.setDate(DateUtils.getNowDateTime());
                HistoryTable.getInstance().insertItem(status);

                if (archiveAndNonArchiveAttachments != null && archiveAndNonArchiveAttachments.size() > 0) {
                    for (Attachment attach : archiveAndNonArchiveAttachments) {
                        AttachmentTable.getInstance().markAttachmentAsArchived(attach);
                        FileUtils.deleteFile(attach.getContentPath());
                    }
                }
            }
        }
    }

    /**
     * This method is responsible for executing the publishing logic of a restoreArchive request
     *
     * @param messageToRestore
     * @throws MqttException
     * @throws InterruptedException
     */
    public void requestRestoreArchivedData(Message messageToRestore) throws MqttException, InterruptedException {
        // Only a null message is rejected here. A non-null message is always sent on.
        if (messageToRestore == null) {
            LoggingUtil.debug(TAG, ".restoreArchiveData() empty archive list");
            return;
        }

        JSONObject archiveBodyJson = NetworkUtils.getInstance().getBodyParamsForRestoreArchivedDataCall(messageToRestore);
        LoggingUtil.debug(TAG, ".restoreArchivedData() .json:" + archiveBodyJson.toString());

        //check network connection must be available for this request with an immediate error thrown back to the caller.
        if (!MqttHandler.getInstance().isMqttConnected()) {
            throw BluePostBoxError.networkConnectError();
        }
        if (PublishManager.getInstance().publishToTopic(TopicFactory.getRestoreArchivedDataTopic_Publish(), archiveBodyJson.toString(), 1)) {
            // The message is flagged as restoring only after publishToTopic reported success. On
            // failure, throwExceptionWhenPublishFailed is called and the local flag is not set.
            MessageTable.getInstance().markMessageAsRestoringFromArchive(messageToRestore, true);
        } else {
            throwExceptionWhenPublishFailed();
        }
    }

    /**
     * This method is responsible for receiving the processing logic of a restoreArchive request
     *
     * @param message
     * @param messageId
     * @param topic
     */
    public synchronized void processRestoreArchivedDataResponse(final String message, final long messageId, final String topic) {
        final String tagId = StrUtils.getString("a_p_m_", messageId);
        if (SDKMemoryMonitor.getInstance().isInLowMemory() || BluePostBoxTask.containsTask(tagId)) {
            return;
        }
        BluePostBoxTask task = new BluePostBoxTask(tagId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor<Message>() {
                    @Override
                    public Message executeInBackground() {
                        return ReceivedDataHelper.processRestoreArchivedDataMessage(message, topic);
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse response) {
                        // The message is marked processed when a response exists and it either has
                        // no error or has an error other than password required. A
                        // password-required error, or a null response, leaves it unprocessed. Both
                        // bridge callbacks are called in every case, including with a null
                        // response.
                        if ((response != null && response.getError() != null && !BluePostBoxError.isPasswordRequiredError(response.getError())) || (response != null && response.getError() == null)) {
                            UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageId);
                        }
                        DocumentBridge.getInstance().onRestoreArchivedDataResponseReceived(response);
                        DocumentBridge.getInstance().onRestoredMessageReceived(response);
                    }
                });
        task.executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR);
    }

    /**
     * This method is responsible for executing the publishing logic of a syncData request
     *
     * @param metaDataList
     * @throws MqttException
     * @throws InterruptedException
     */
    public void requestSyncDataToServer(List<AdditionalInfo> metaDataList) throws MqttException, InterruptedException {
        if (metaDataList == null || metaDataList.size() == 0) {
            LoggingUtil.debug(TAG, ".syncData() empty sync list");
            return;
        }

        JSONObject metaInfoJson = NetworkUtils.getInstance().getBodyParamsForSyncDataCall(metaDataList);
        LoggingUtil.debug(TAG, ".syncData().json " + metaInfoJson.toString());
        // QoS 1 here too, so duplicate sync requests are possible on the receiving side.
        PublishManager.getInstance().publishToTopicWithPersistence(TopicFactory.getSyncDataTopic_Publish(), metaInfoJson.toString(), 1);
    }

    /**
     * This method is responsible for executing logic when metadata updates are sent from the services.
     *
     * @param message
     * @param messageId
     */
    public synchronized void processSyncDataFromServerMessage(final String message, final long messageId) {
        final String tagId = StrUtils.getString("a_p_m_", messageId);
        if (SDKMemoryMonitor.getInstance().isInLowMemory() || BluePostBoxTask.containsTask(tagId)) {
            return;
        }
        BluePostBoxTask task = new BluePostBoxTask(tagId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor() {
                    @Override
                    public Object executeInBackground() throws Exception {
                        return ReceivedDataHelper.processSyncDataFromServerResponse(message);
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse response) {
                        // The message is marked processed only when there is no error and a body
                        // exists. The bridge is notified whatever the outcome.
                        if ((response.getError() == null && response.getBody() != null)) {
                            UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageId);
                        }
                        DocumentBridge.getInstance().onSyncDataNotificationReceived(response);
                    }
                });
        task.executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR);
    }

    /**
     * This method is responsible for executing the publishing logic of a request to delete a message from a phone.
     * The message is also deleted locally.
     *
     * @param deleteMessagesList
     * @throws MqttException
     * @throws InterruptedException
     */
    public void requestDeleteData(List<Message> deleteMessagesList) throws MqttException, InterruptedException {
        if (deleteMessagesList == null || deleteMessagesList.size() == 0) {
            LoggingUtil.debug(TAG, ".deleteData() empty delete list");
            return;
        }

        JSONObject deleteDataJson = NetworkUtils.getInstance().getBodyParamsForDeleteDataCall(deleteMessagesList);
        LoggingUtil.debug(TAG, ".deleteData() .json :" + deleteDataJson.toString());
        PublishManager.getInstance().publishToTopicWithPersistence(TopicFactory.getDeleteData_Publish(), deleteDataJson.toString(), 1);

        // delete the message locally from the Database:
        ReceivedDataHelper.deleteData(deleteMessagesList);
        LoggingUtil.debug(TAG, ".deleteData() success");
    }

    /**
     * This method is responsible for executing the publishing logic of a request for attachmentContent.
     * The attachment content is not persistently published. A network check must be done before publishing.
     *
     * @param attachmentId
     * @throws MqttException
     * @throws InterruptedException
     */
    public void requestAttachmentContent(int attachmentId) throws MqttException, InterruptedException {
        JSONObject getAttachmentContentJson = NetworkUtils.getInstance().getBodyParamsForGetAttachmentCall(attachmentId);
        LoggingUtil.debug(TAG, ".getAttachment() .json" + getAttachmentContentJson.toString());

        //check network connection must be available for this request with an immediate error thrown back to the caller.
        if (!MqttHandler.getInstance().isMqttConnected()) {
            throw BluePostBoxError.networkConnectError();
        }
        // Sent with QoS 2 (exactly once on the MQTT level), unlike the QoS 1 requests elsewhere in
        // this class, and not through the persisted publish path.
        if (!PublishManager.getInstance().publishToTopic(TopicFactory.getGetAttachmentTopic_Publish(), getAttachmentContentJson.toString(), 2)) {
            throwExceptionWhenPublishFailed();
        }
    }

    /**
     * Processes a received attachment message in the background and forwards the result.
     *
     * @param message
     * @param messageId
     * @param topic
     */
    public synchronized void processAttachmentResponse(final String message, final long messageId, final String topic) {
        final String tagId = StrUtils.getString("a_p_m_", messageId);
        if (SDKMemoryMonitor.getInstance().isInLowMemory() || BluePostBoxTask.containsTask(tagId)) {
            return;
        }
        BluePostBoxTask task = new BluePostBoxTask(tagId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor<Attachment>() {
                    @Override
                    public Attachment executeInBackground() throws Exception {
                        return ReceivedDataHelper.processAttachmentMessage(message, topic, messageId);
                    }
                },
                new IDataReceiver() {
                    @Override
                    public void onReceiveResult(BluePostBoxTaskResponse response) {
                        if ((response == null || response.getError() == null || !BluePostBoxError.isPasswordRequiredError(response.getError())) && response != null) {
                            UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageId);
                        }
                        // The message is marked processed unless a password is required; the
                        // response is forwarded as it is, errors included.
                        DocumentBridge.getInstance().onAttachmentResponseReceived(response);
                    }
                });
        task.executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR);
    }
}
