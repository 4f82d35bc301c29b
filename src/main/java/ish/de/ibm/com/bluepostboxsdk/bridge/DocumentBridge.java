/*
 * Connects client calls to the SDK's background tasks and sends server notifications back to
 * client callbacks, for messages, attachments, additional infos, follow-ons and message history.
 * Request methods build a BluePostBoxTask from two parts. An IBackgroundExecutor does the work on
 * the executor passed to executeOnExecutor, and an IDataReceiver turns the resulting
 * BluePostBoxTaskResponse into a Response for the client's callback. Local reads go to the table
 * singletons, and server-bound requests go through ReceivedDataManager; most tasks first check
 * that the SDK is initialized. Server-initiated data comes in through the four implemented
 * listener interfaces. These read callbacks stored earlier by setters or by a request, so a
 * notification that arrives before its callback is set is dropped.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge;

import android.os.AsyncTask;

import ish.de.ibm.com.bluepostboxsdk.bridge.validation.BaseValidator;
import ish.de.ibm.com.bluepostboxsdk.bridge.validation.DocumentsValidator;
import ish.de.ibm.com.bluepostboxsdk.client.AdditionalInfosCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.ArchiveDataCallback;
import ish.de.ibm.com.bluepostboxsdk.client.AttachmentCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.AttachmentsCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.DeleteDataCallback;
import ish.de.ibm.com.bluepostboxsdk.client.FollowOnUpdateCallback;
import ish.de.ibm.com.bluepostboxsdk.client.FollowOnsCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.IRestoredMessageReceived;
import ish.de.ibm.com.bluepostboxsdk.client.MessageHistoryCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MessagesCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MessagesCountCallback;
import ish.de.ibm.com.bluepostboxsdk.client.NewMessageReceivedCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.client.RestoreDataCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RestoredMessageCallback;
import ish.de.ibm.com.bluepostboxsdk.client.SyncDataCallback;
import ish.de.ibm.com.bluepostboxsdk.client.query.MessagesQueryParameters;
import ish.de.ibm.com.bluepostboxsdk.client.route.AttachmentCallbackRoute;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.AdditionalInfoTable;
import ish.de.ibm.com.bluepostboxsdk.database.AttachmentTable;
import ish.de.ibm.com.bluepostboxsdk.database.HistoryTable;
import ish.de.ibm.com.bluepostboxsdk.database.MessageTable;
import ish.de.ibm.com.bluepostboxsdk.database.ReceivedDataTablesManager;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Confirmation;
import ish.de.ibm.com.bluepostboxsdk.model.MessageStatus;
import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.model.document.FollowOn;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;
import ish.de.ibm.com.bluepostboxsdk.model.document.MessageToArchive;
import ish.de.ibm.com.bluepostboxsdk.network.IAttachmentResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.INewMessageReceived;
import ish.de.ibm.com.bluepostboxsdk.network.INewSyncDataNotificationReceived;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoSyncData;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoSyncDataFromServer;
import ish.de.ibm.com.bluepostboxsdk.network.manager.ReceivedDataManager;
import ish.de.ibm.com.bluepostboxsdk.utils.DateUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Single shared instance that does two jobs: it offers the client request methods, and it listens
 * for new-message, sync, attachment and restored-message events. Because one instance holds the
 * callback fields, a later setter call or request replaces the callback stored by an earlier one.
 */
public class DocumentBridge extends Bridge implements INewMessageReceived, INewSyncDataNotificationReceived, IAttachmentResponseReceived, IRestoredMessageReceived {
    public static final String TAG = DocumentBridge.class.getName();
    /**
     * Created lazily on the first getInstance() call and kept for the life of the process.
     */
    private static DocumentBridge instance;
    /**
     * Read only by onSyncDataNotificationReceived; while it is null, every sync notification is
     * ignored.
     */
    private SyncDataCallback syncDataCallback;
    /**
     * Read only by onNewMessageReceived; while it is null, new messages from the server are not
     * passed on.
     */
    private NewMessageReceivedCallBack newMessageReceivedCallBack;
    /**
     * Read only by onRestoredMessageReceived. Unlike the restore-request callback below, this one
     * is set through a setter rather than by a request.
     */
    private RestoredMessageCallback restoredMessageCallback;
    /**
     * Stored by restoreArchivedData so that onRestoreArchivedDataResponseReceived, which runs
     * after the request task has finished, can still reach the caller. A second restore request
     * replaces it, so only the latest caller hears about responses.
     */
    private RestoreDataCallback restoreDataCallback;
    private ArchiveDataCallback archiveDataCallback;
    private DeleteDataCallback deleteDataCallback;

    /**
     * Private so that getInstance() is the only way to get the bridge.
     */
    private DocumentBridge() {

    }


    /**
     * Synchronized so that two threads calling at the same time cannot each create their own
     * instance before the field is assigned.
     */
    public static synchronized DocumentBridge getInstance() {
        if (instance == null) {
            instance = new DocumentBridge();
        }
        return instance;
    }

    /**
     * The asynchronous method is used to archive the given messages.
     *
     * @param archiveList    is list of messages that needs to be archived
     * @param clientCallback the callback that is called
     */
    public BluePostBoxTask archiveData(final List<MessageToArchive> archiveList, final ArchiveDataCallback clientCallback) {
        LoggingUtil.debug(TAG, ".archiveData()");
        archiveDataCallback = clientCallback;
        // If validation fails, no task is created and the caller gets null instead of a task
        // handle.
        if (!DocumentsValidator.validateParams(clientCallback, archiveList)) {
            return null;
        }

        // The empty action string gives this task no distinguishing id. INTERNAL_PROCESSING marks
        // it as local work rather than a locked publish.
        BluePostBoxTask task = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {
                // When the SDK is not initialized, the executor returns null without sending
                // anything. The receiver then sees no error and still reports "OK".
                if (!checkSDKInitialization()) {
                    return null;
                }
                // The request is only handed to ReceivedDataManager here. Success below means the
                // hand-off finished without an exception, not that the server confirmed the
                // archive.
                ReceivedDataManager.getInstance().requestArchiveData(archiveList);
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                // Checks for an error first and returns early, so onFailure and onSuccess are
                // never both called for one task.
                if (responseTask != null && responseTask.getError() != null && clientCallback != null) {
                    clientCallback.onFailure(responseTask.getError());
                    return;
                }
                // The body is the fixed string "OK", because the background step returns no data
                // worth passing on.
                Response response = new Response();
                response.setBody("OK");
                if (clientCallback != null) {
                    clientCallback.onSuccess(response);
                }
            }
        });
        // Returning the started task lets the caller keep a handle to it; archiveData returns null
        // only when validation fails.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * The asynchronous method is used to restore an archived message.
     * Only messages in archived state are restored.
     *
     * @param archivedMessage is of type Message included in archived state
     * @param clientCallback  the callback that is called
     */
    public void restoreArchivedData(final Message archivedMessage, final RestoreDataCallback clientCallback) {
        // Both conditions must hold before anything happens. A valid message that is not archived
        // is silently ignored, and the caller gets no callback.
        if (DocumentsValidator.validateParams(clientCallback, archivedMessage) && archivedMessage.getIsArchived()) {
            // Stored before the task starts, because success is not reported by this task's
            // receiver but later by onRestoreArchivedDataResponseReceived.
            restoreDataCallback = clientCallback;
            // The task id is built from a fixed prefix and the message's local id, which separates
            // restore tasks for different messages.
            String action = StrUtils.getString("action_restore_archived_message_", archivedMessage.getId());
            // PUBLISH_WITH_LOCK_REQUEST sets this task apart from the INTERNAL_PROCESSING tasks
            // elsewhere in this class, because here the request is published to the server.
            BluePostBoxTask task = new BluePostBoxTask(action, BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor() {
                @Override
                public Object executeInBackground() throws MqttException, InterruptedException {
                    // Both the SDK initialization check and the connection check must pass. If
                    // either fails, the executor returns null, no request is sent, and the
                    // receiver below reports nothing.
                    if (!checkSDKInitialization() || !checkConnectionStatus()) {
                        return null;
                    }
                    ReceivedDataManager.getInstance().requestRestoreArchivedData(archivedMessage);
                    return null;
                }
            }, new IDataReceiver() {
                @Override
                public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                    // This receiver only reports failures; a successful restore reaches the client
                    // through onRestoreArchivedDataResponseReceived instead.
                    if (responseTask != null && responseTask.getError() != null && clientCallback != null) {
                        clientCallback.onFailure(responseTask.getError());
                    }
                }
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Delivers the server's answer to the restore request to the callback stored by
     * restoreArchivedData. Nothing happens if restoreArchivedData has not been called yet.
     */
    public void onRestoreArchivedDataResponseReceived(BluePostBoxTaskResponse responseTask) {
        if (restoreDataCallback == null) {
            return;
        }
        if (responseTask.getError() != null) {
            LoggingUtil.error(TAG, ".processRestoreArchivedDataResponse() Exception occurred when processing restoreArchivedData response. Message: " + responseTask.getError().getMessage());
            // An error that BluePostBoxError classifies as password-required is logged but not
            // passed on, so the client gets neither onFailure nor onSuccess for that response.
            if (!BluePostBoxError.isPasswordRequiredError(responseTask.getError())) {
                restoreDataCallback.onFailure(responseTask.getError());
            }
        } else if (responseTask.getBody() != null) {
            Response response = new Response();
            response.setBody((Message) responseTask.getBody());
            restoreDataCallback.onSuccess(response);
        }
    }

    /**
     * This method sends to server the extra data(or status) of the additional infos.
     *
     * @param additionalInfos: list containing the additional infos that need to be sent to the server
     */
    public void syncDataToServer(final List<AdditionalInfo> additionalInfos) {
        // The task is not kept or returned, and its receiver does nothing, so the caller cannot
        // learn whether the sync request was handed off. updateFollowOnDoneStatus calls this from
        // inside its own background task, which starts a second task.
        new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws MqttException, InterruptedException {
                // Skips the request when the SDK is not initialized. There is no connection check
                // here, unlike restoreArchivedData.
                if (!checkSDKInitialization()) {
                    return null;
                }
                ReceivedDataManager.getInstance().requestSyncDataToServer(additionalInfos);
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called when sync data is received from the server; forwards it to the Sync Data callback.
     *
     * @param task the new sync data received from the server
     */
    @Override
    public void onSyncDataNotificationReceived(BluePostBoxTaskResponse task) {
        // With no callback registered, the notification is dropped before its body is even read.
        if (syncDataCallback == null) {
            return;
        }
        if (task.getBody() != null) {

            // The body is assumed to be a BoSyncDataFromServer. Its getSyncType() decides how
            // getSyncData() is cast below.
            BoSyncDataFromServer boSyncData = (BoSyncDataFromServer) task.getBody();
            // A null payload ends processing for every sync type, before the switch runs.
            if (boSyncData.getSyncData() == null) {
                return;
            }
            switch (boSyncData.getSyncType()) {
                case DATA_SYNC:
                    // For DATA_SYNC the payload is a BoSyncData carrying two lists that are
                    // checked separately. One notification can therefore trigger onMessageChange,
                    // onAttachmentChange, both or neither. For example, 2 messages and an empty
                    // attachment list produce only the onMessageChange call.
                    BoSyncData boDataSyn = (BoSyncData) boSyncData.getSyncData();
                    if (boDataSyn.getMessagesToSync() != null && boDataSyn.getMessagesToSync().size() > 0) {
                        syncDataCallback.onMessageChange(boDataSyn.getMessagesToSync());
                    }
                    if (boDataSyn.getAttachmentList() != null && boDataSyn.getAttachmentList().size() > 0) {
                        syncDataCallback.onAttachmentChange(boDataSyn.getAttachmentList());
                    }
                    break;

                case DEREGISTER_SYNC:
                    // For DEREGISTER_SYNC the payload itself is the raw list; an empty list
                    // produces no callback.
                    List messagesToDeregister = (List) boSyncData.getSyncData();
                    if (messagesToDeregister != null && messagesToDeregister.size() > 0) {
                        syncDataCallback.onDeregisterChange(messagesToDeregister);
                    }
                    break;

                case FOLLOW_ON_SYNC:
                    // For FOLLOW_ON_SYNC the payload is likewise a raw list passed to
                    // onFollowOnChange only when it has at least one element. Sync types without a
                    // case here are ignored.
                    List followOnAttachments = (List) boSyncData.getSyncData();
                    if (followOnAttachments != null && followOnAttachments.size() > 0) {
                        syncDataCallback.onFollowOnChange(followOnAttachments);
                    }
                    break;
            }
        }
    }

    /**
     * This method can be used to provide a Sync Data callback that receives asynchronously data sync from the server.
     *
     * @param syncDataCallback : callback that contains sync messages data received from the server.
     */
    public void setSyncDataCallback(final SyncDataCallback syncDataCallback) {
        // Replaces any earlier callback. Passing null turns sync notifications off.
        this.syncDataCallback = syncDataCallback;
    }

    /**
     * The method is used to delete messages. Client passes the callback.
     *
     * @param deleteList     the messages to delete
     * @param clientCallback the callback that is called
     */
    public void deleteData(final List<Message> deleteList, final DeleteDataCallback clientCallback) {
        // Unlike archiveData, this method stores the callback only after validation succeeds, and
        // it returns nothing either way.
        if (!DocumentsValidator.validateParams(clientCallback, deleteList)) {
            return;
        }

        deleteDataCallback = clientCallback;
        new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws MqttException, InterruptedException {
                if (!checkSDKInitialization()) {
                    return null;
                }
                // As with archiving, success below means the delete request was handed to
                // ReceivedDataManager without an exception. It does not mean the server confirmed
                // the deletion.
                ReceivedDataManager.getInstance().requestDeleteData(deleteList);
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                // Errors go to onFailure and return early; otherwise the fixed body "OK" is sent.
                // An uninitialized SDK, which returns null, counts as success.
                if (responseTask != null && responseTask.getError() != null && clientCallback != null) {
                    clientCallback.onFailure(responseTask.getError());
                    return;
                }
                Response response = new Response();
                response.setBody("OK");
                if (clientCallback != null) {
                    clientCallback.onSuccess(response);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This method delivers the messages without content that are based on the filter. The list of messages
     * is retrieved based on the filter that is passed as parameter.
     *
     * @param queryParameters  instance of MessagesQueryParameters containing the object for filtering the messages
     * @param messagesCallback the callback that is called
     */

    public BluePostBoxTask getAllMessagesWithoutContent(final MessagesQueryParameters queryParameters, final MessagesCallback messagesCallback) {
        // The query parameters are passed on to ReceivedDataTablesManager as given, so the filter
        // fields the caller set are the only restriction on the result.
        if (!DocumentsValidator.validateParams(messagesCallback, queryParameters)) {
            return null;
        }
        // Every call uses the same fixed task id "action_get_all_messages", whatever the filter.
        // This method does not check for an already running task with that id, unlike the count
        // methods.
        BluePostBoxTask task = new BluePostBoxTask("action_get_all_messages", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<Message>>() {
            @Override
            public List<Message> executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                return ReceivedDataTablesManager.getInstance().getMessages(queryParameters);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && messagesCallback != null) {
                    messagesCallback.onFailure(responseTask.getError());
                    return;
                }
                if (messagesCallback != null) {
                    Response response = new Response();
                    // The body may be null when the SDK was not initialized. The callback then
                    // gets a Response whose body is null, not an empty list.
                    List<Message> messages = (List<Message>) responseTask.getBody();
                    response.setBody(messages);
                    messagesCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method delivers the list of unread messages
     *
     * @param messagesCallback the callback that is called
     */
    public BluePostBoxTask getUnreadMessages(final MessagesCallback messagesCallback) {
        // No validation step comes first. A null messagesCallback is allowed, and the receiver
        // then simply does nothing.
        BluePostBoxTask task = new BluePostBoxTask("action_get_unread_messages", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<Message>>() {
            @Override
            public List<Message> executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                // The filter is built inside the background step and sets only the unread flag, so
                // every other MessagesQueryParameters field stays at its default.
                MessagesQueryParameters queryParameters = new MessagesQueryParameters();
                queryParameters.setIsRead(false);
                return ReceivedDataTablesManager.getInstance().getMessages(queryParameters);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && messagesCallback != null) {
                    messagesCallback.onFailure(responseTask.getError());
                    return;
                }
                if (messagesCallback != null) {
                    Response response = new Response();
                    List<Message> messages = (List<Message>) responseTask.getBody();
                    response.setBody(messages);
                    messagesCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method delivers the nr of unread messages
     *
     * @param messagesCountCallback the callback that is called
     */
    public BluePostBoxTask getUnreadMessagesCount(final MessagesCountCallback messagesCountCallback) {
        // If a task with this id is already registered, no second count query starts. The method
        // returns null, and this caller's callback is never invoked, so the count only reaches
        // whoever started the running task.
        if (BluePostBoxTask.containsTask("action_get_unread_messages_count")) {
            return null;
        }
        BluePostBoxTask task = new BluePostBoxTask("action_get_unread_messages_count", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<Integer>() {
            @Override
            public Integer executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                MessagesQueryParameters queryParameters = new MessagesQueryParameters();
                queryParameters.setIsRead(false);
                // The result is an Integer from the count query. It is null when the SDK is not
                // initialized, and onSuccess then carries a null body.
                return ReceivedDataTablesManager.getInstance().getMessagesCount(queryParameters);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && messagesCountCallback != null) {
                    messagesCountCallback.onFailure(responseTask.getError());
                    return;
                }
                if (messagesCountCallback != null) {
                    Response response = new Response();
                    // The cast matches the Integer returned by the executor above.
                    Integer messagesCount = (Integer) responseTask.getBody();
                    response.setBody(messagesCount);
                    messagesCountCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Marks the message as read locally and sends a read confirmation to the server.
     *
     * @param messageRowId the database id of the message
     */
    public void markMessageAsRead(final int messageRowId) {
        // The validator is given a null callback, so an invalid id makes the method return with no
        // way to tell the caller.
        if (!DocumentsValidator.validateId(messageRowId, null)) {
            return;
        }
        // The task id includes the row id, so tasks for different messages get different ids.
        String taskId = StrUtils.getString("action_mark_message_as_read_", messageRowId);
        new BluePostBoxTask(taskId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<Object>() {

            @Override
            public Object executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                MessageTable messageTable = MessageTable.getInstance();
                // The server confirmation is built and sent only when the local update reports
                // success. If the update returns false, nothing is sent.
                boolean success = messageTable.markMessageAsRead(messageRowId);
                if (success) {
                    List<Confirmation> confirmationList = new ArrayList<>();
                    // The message is read again after the update, so that its read date holds the
                    // value just written by markMessageAsRead.
                    Message message = MessageTable.getInstance().getMessageByID(messageRowId);
                    Confirmation confirmation = new Confirmation();
                    confirmation.setProviderId(message.getProviderID());
                    confirmation.setClientId(message.getClientID());
                    confirmation.setMessageId(message.getMessageID());
                    confirmation.setIsRead(true);
                    // The stored read date is reformatted to ISO 8601 by DateUtils before it goes
                    // to the server.
                    confirmation.setReadDate(DateUtils.getISO8601ForString(message.getReadDate()));
                    // Return code 0 with message "OK" is the fixed success status; this method
                    // never sends any other code.
                    confirmation.setReturnCode(0);
                    confirmation.setReturnMessage("OK");
                    confirmationList.add(confirmation);
                    // The list always holds this one confirmation, because requestConfirmData
                    // takes a list.
                    ReceivedDataManager.getInstance().requestConfirmData(confirmationList);
                }

                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {

            }
        }).executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR);
    }

    /**
     * This method delivers the list of messages that contain open todos
     *
     * @param messagesCallback the callback that is called
     */
    public BluePostBoxTask getMessagesWithOpenToDos(final MessagesCallback messagesCallback) {
        // Same flow as getUnreadMessages, except that the filter selects messages with open to-dos
        // instead of unread ones.
        BluePostBoxTask task = new BluePostBoxTask("action_get_with_todo_messages", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<Message>>() {
            @Override
            public List<Message> executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                MessagesQueryParameters queryParameters = new MessagesQueryParameters();
                // Only the open-to-dos flag is set; read state is not filtered, so read and unread
                // messages with open to-dos are both returned.
                queryParameters.setHasOpenToDos(true);
                return ReceivedDataTablesManager.getInstance().getMessages(queryParameters);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && messagesCallback != null) {
                    messagesCallback.onFailure(responseTask.getError());
                    return;
                }
                if (messagesCallback != null) {
                    Response response = new Response();
                    List<Message> messages = (List<Message>) responseTask.getBody();
                    response.setBody(messages);
                    messagesCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method delivers the nr of messages that contain open todos
     *
     * @param messagesCountCallback the callback that is called
     */
    public BluePostBoxTask getMessagesWithOpenToDosCount(final MessagesCountCallback messagesCountCallback) {
        // Same guard as getUnreadMessagesCount. A second call while the first is still registered
        // returns null, and its callback is never called.
        if (BluePostBoxTask.containsTask("action_get_with_todo_messages_count")) {
            return null;
        }
        BluePostBoxTask task = new BluePostBoxTask("action_get_with_todo_messages_count", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<Integer>() {
            @Override
            public Integer executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                MessagesQueryParameters queryParameters = new MessagesQueryParameters();
                queryParameters.setHasOpenToDos(true);
                // Counts with the same single open-to-dos filter used by getMessagesWithOpenToDos,
                // so the two results match for the same data.
                return ReceivedDataTablesManager.getInstance().getMessagesCount(queryParameters);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && messagesCountCallback != null) {
                    messagesCountCallback.onFailure(responseTask.getError());
                    return;
                }
                if (messagesCountCallback != null) {
                    Response response = new Response();
                    Integer messagesCount = (Integer) responseTask.getBody();
                    response.setBody(messagesCount);
                    messagesCountCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method delivers the messages matching the search term
     *
     * @param searchTerm       the term to search for
     * @param archived         whether archived messages are searched
     * @param messagesCallback the callback that is called
     */
    public BluePostBoxTask getMessagesBySearchTerm(final String searchTerm, final Boolean archived, final MessagesCallback messagesCallback) {
        // An empty String array is passed as the values to check, so searchTerm and archived are
        // not among the checked values here. Both reach getMessagesBySearch unchanged, including
        // null.
        if (!DocumentsValidator.validateParams(messagesCallback, new String[0])) {
            return null;
        }
        // Every search shares the fixed task id "action_get_messages_by_search_term", whatever the
        // term.
        BluePostBoxTask task = new BluePostBoxTask("action_get_messages_by_search_term", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<Message>>() {
            @Override
            public List<Message> executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                // Searching goes straight to MessageTable, not through ReceivedDataTablesManager
                // as the filtered queries above do.
                return MessageTable.getInstance().getMessagesBySearch(searchTerm, archived);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && messagesCallback != null) {
                    messagesCallback.onFailure(responseTask.getError());
                    return;
                }
                if (messagesCallback != null) {
                    Response response = new Response();
                    List<Message> messages = (List<Message>) responseTask.getBody();
                    response.setBody(messages);
                    messagesCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method requests the list of message attachments without content
     *
     * @param messageRowID:       the id of the message for which the attachments are requested
     * @param attachmentsCallBack the callback that is called
     */
    public BluePostBoxTask getMessageAttachments(final int messageRowID, final AttachmentsCallBack attachmentsCallBack) {
        // Both the id and SDK initialization are checked on the calling thread, and the
        // callback-taking variant of checkSDKInitialization is used. The background step therefore
        // skips the initialization check done by most other tasks here.
        if (!DocumentsValidator.validateId(messageRowID, attachmentsCallBack) || !checkSDKInitialization(attachmentsCallBack)) {
            return null;
        }

        // The task id carries the message row id, so requests for different messages are kept
        // apart.
        BluePostBoxTask task = new BluePostBoxTask(StrUtils.getString("action_get_message_attachments_", messageRowID), BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<Attachment>>() {
            @Override
            public List<Attachment> executeInBackground() throws Exception {
                // The second argument is false here and true in getMessageAttachmentsWithContent,
                // which is the only difference between the two methods.
                return AttachmentTable.getInstance().getAllAttachmentsFromMessage(messageRowID, false);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && attachmentsCallBack != null) {
                    attachmentsCallBack.onFailure(responseTask.getError());
                    return;
                }
                if (attachmentsCallBack != null) {
                    Response response = new Response();
                    List<Attachment> attachments = (List<Attachment>) responseTask.getBody();
                    response.setBody(attachments);
                    attachmentsCallBack.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method requests the list of message attachments with content
     *
     * @param messageRowID:       the id of the message for which the attachments are requested
     * @param attachmentsCallBack the callback that is called
     */
    public BluePostBoxTask getMessageAttachmentsWithContent(final int messageRowID, final AttachmentsCallBack attachmentsCallBack) {
        // Same early checks as getMessageAttachments, on the calling thread.
        if (!DocumentsValidator.validateId(messageRowID, attachmentsCallBack) || !checkSDKInitialization(attachmentsCallBack)) {
            return null;
        }
        // The prefix has no trailing underscore, unlike the one in getMessageAttachments, so the
        // two methods still build different task ids for the same row id.
        BluePostBoxTask task = new BluePostBoxTask(StrUtils.getString("action_get_message_attachments_with_content", messageRowID), BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<Attachment>>() {
            @Override
            public List<Attachment> executeInBackground() throws Exception {
                return AttachmentTable.getInstance().getAllAttachmentsFromMessage(messageRowID, true);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && attachmentsCallBack != null) {
                    attachmentsCallBack.onFailure(responseTask.getError());
                    return;
                }
                if (attachmentsCallBack != null) {
                    Response response = new Response();
                    List<Attachment> attachments = (List<Attachment>) responseTask.getBody();
                    response.setBody(attachments);
                    attachmentsCallBack.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method requests the attachment with content
     *
     * @param attachmentId:      the id of the attachment requested
     * @param attachmentCallback the callback that is called
     */
    public BluePostBoxTask getAttachmentWithContent(final int attachmentId, final AttachmentCallBack attachmentCallback) {
        // This uses BaseValidator directly rather than DocumentsValidator.
        if (!BaseValidator.validateId(attachmentId, attachmentCallback)) {
            return null;
        }
        // The callback and the expected id are registered in AttachmentCallbackRoute before the
        // task starts. A server reply arriving through onAttachmentResponseReceived can then be
        // matched to this request even after the task below has finished. A newer request replaces
        // both values.
        AttachmentCallbackRoute.setAttachmentCallBack(attachmentCallback);
        AttachmentCallbackRoute.setExpectedAttachmentId(attachmentId);
        String taskId = StrUtils.getString("action_get_attachment_with_content_", attachmentId);
        BluePostBoxTask task = new BluePostBoxTask(taskId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<Attachment>() {
            @Override
            public Attachment executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                Attachment attachment = AttachmentTable.getInstance().getAttachmentByID(attachmentId);
                // Content is fetched from the server when the stored path is null or empty, or
                // when no bytes are available. For example, an attachment with a stored path but
                // no loaded bytes still triggers a request. An id with no matching row returns
                // null, and no request is made.
                if (attachment != null && (StrUtils.isNullOrEmpty(attachment.getContentPath()) || attachment.getContentAsByte() == null)) {
                    // This repeats the initialization check and adds a connection check. If either
                    // fails, the executor returns null instead of the attachment, so the receiver
                    // reports success with a null body.
                    if (!checkSDKInitialization() || !checkConnectionStatus()) {
                        return null;
                    }
                    // The request is only sent here; the content arrives later through
                    // onAttachmentResponseReceived, not as this method's return value.
                    ReceivedDataManager.getInstance().requestAttachmentContent(attachmentId);
                }
                // The attachment from the database is returned whether or not a content request
                // was sent, so the receiver has to decide whether to report now.
                return attachment;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (attachmentCallback == null) {
                    return;
                }

                if (responseTask != null && responseTask.getError() != null) {
                    // Clearing the registered route callback before onFailure keeps a late server
                    // reply from calling the same callback again.
                    AttachmentCallbackRoute.setAttachmentCallBack(null);
                    attachmentCallback.onFailure(responseTask.getError());
                } else {
                    Attachment attachment = (Attachment) responseTask.getBody();
                    // Reports immediately only when there is nothing to wait for: no attachment,
                    // or an attachment that already holds its bytes. For example, a row with no
                    // bytes while a content request is outstanding skips this branch. The route
                    // callback then stays registered, and AttachmentCallbackRoute delivers the
                    // result when the server replies.
                    if (attachment == null || (attachment != null && attachment.getContentAsByte() != null)) {
                        Response response = new Response();
                        response.setBody((Attachment) responseTask.getBody());
                        // The route callback is cleared before onSuccess, for the same reason as
                        // in the failure branch.
                        AttachmentCallbackRoute.setAttachmentCallBack(null);
                        attachmentCallback.onSuccess(response);
                    }
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method requests the list of additional infos available for a specific message.
     *
     * @param messageID:              the message for which the additional infos are requested
     * @param additionalInfosCallBack the callback that is called
     */
    public BluePostBoxTask getAdditionalInfoForMessage(final String messageID, final AdditionalInfosCallBack additionalInfosCallBack) {
        if (!DocumentsValidator.validateParams(additionalInfosCallBack, messageID)) {
            return null;
        }
        // The task id is built from a fixed prefix and the message id, so lookups for different
        // messages get different ids.
        BluePostBoxTask task = new BluePostBoxTask(StrUtils.getString("action_get_additional_info_for_message_", messageID), BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<AdditionalInfo>>() {
            @Override
            public List<AdditionalInfo> executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                // The result is a list of AdditionalInfo read locally from AdditionalInfoTable,
                // with no server request.
                return AdditionalInfoTable.getInstance().getAdditionalInfoForMessage(messageID);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && additionalInfosCallBack != null) {
                    additionalInfosCallBack.onFailure(responseTask.getError());
                    return;
                }
                if (additionalInfosCallBack != null) {
                    Response response = new Response();
                    List<AdditionalInfo> additionalInfos = (List<AdditionalInfo>) responseTask.getBody();
                    response.setBody(additionalInfos);
                    additionalInfosCallBack.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Reads the additional infos stored for one attachment of one message. Both ids are validated
     * together with the callback before the task is built, and the result goes to the callback
     * like the other list queries here.
     */
    public BluePostBoxTask getAdditionalInfoForAttachment(final String messageID, final String attachmentID, final AdditionalInfosCallBack additionalInfoCallback) {
        if (!DocumentsValidator.validateParams(additionalInfoCallback, messageID, attachmentID)) {
            return null;
        }
        // The action string combines a fixed prefix with both ids, so each message and attachment
        // pair gets its own task id.
        String action = StrUtils.getString("action_get_aditional_info_for_attachment_", messageID, attachmentID);
        BluePostBoxTask task = new BluePostBoxTask(action, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<AdditionalInfo>>() {
            @Override
            public List<AdditionalInfo> executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                return AdditionalInfoTable.getInstance().getAdditionalInfoForAttachment(messageID, attachmentID);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && additionalInfoCallback != null) {
                    additionalInfoCallback.onFailure(responseTask.getError());
                    return;
                }
                if (additionalInfoCallback != null) {
                    Response response = new Response();
                    List<AdditionalInfo> additionalInfos = (List<AdditionalInfo>) responseTask.getBody();
                    response.setBody(additionalInfos);
                    additionalInfoCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method requests the list of additional infos without follow ons for a specific attachment.
     *
     * @param messageID:             the message of the attachment
     * @param attachmentID:          the attachment for which the additional infos are requested
     * @param additionalInfoCallback the callback that is called
     */
    public BluePostBoxTask getAdditionalInfoForAttachmentWithoutFallowOn(final String messageID, final String attachmentID, final AdditionalInfosCallBack additionalInfoCallback) {
        // No validator call comes first. messageID and attachmentID go straight into the task id
        // and the query, and a null callback makes the receiver do nothing.
        String action = StrUtils.getString("action_get_aditional_info_for_attachment_without_follow_on_", messageID, attachmentID);
        BluePostBoxTask task = new BluePostBoxTask(action, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<AdditionalInfo>>() {
            @Override
            public List<AdditionalInfo> executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                // The query leaves out follow-on entries, unlike getAdditionalInfoForAttachment;
                // getFollowOnsForAttachment returns only those entries.
                return AdditionalInfoTable.getInstance().getAdditionalInfoForAttachmentWithoutFallowOn(messageID, attachmentID);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && additionalInfoCallback != null) {
                    additionalInfoCallback.onFailure(responseTask.getError());
                    return;
                }
                if (additionalInfoCallback != null) {
                    Response response = new Response();
                    List<AdditionalInfo> additionalInfos = (List<AdditionalInfo>) responseTask.getBody();
                    response.setBody(additionalInfos);
                    additionalInfoCallback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method requests the list of followon additional infos for a specific attachment.
     *
     * @param messageID:        the message of the attachment
     * @param attachmentID:     the attachment for which the follow ons are requested
     * @param followOnsCallBack the callback that is called
     */
    public BluePostBoxTask getFollowOnsForAttachment(final String messageID, final String attachmentID, final FollowOnsCallBack followOnsCallBack) {
        if (!DocumentsValidator.validateParams(followOnsCallBack, messageID, attachmentID)) {
            return null;
        }

        String action = StrUtils.getString("action_get_follow_ons_for_attachment_", messageID, attachmentID);
        // The result type is FollowOn rather than AdditionalInfo, although the data is read from
        // AdditionalInfoTable.
        BluePostBoxTask task = new BluePostBoxTask(action, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<FollowOn>>() {
            @Override
            public List<FollowOn> executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                return AdditionalInfoTable.getInstance().getFollowOnsForAttachment(messageID, attachmentID);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && followOnsCallBack != null) {
                    followOnsCallBack.onFailure(responseTask.getError());
                    return;
                }
                if (followOnsCallBack != null) {
                    Response response = new Response();
                    // The body is cast to a FollowOn list to match the executor's declared result.
                    List<FollowOn> followOnsForAttachment = (List<FollowOn>) responseTask.getBody();
                    response.setBody(followOnsForAttachment);
                    followOnsCallBack.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Called by the client to update Done status for followOn.
     *
     * @param followOnNumber         number of the follow on
     * @param status                 status to be updated (done/not done)
     * @param followOnUpdateCallback callback called at the end of the operation
     */
    public void updateFollowOnDoneStatus(final String providerID,
                                         final String messageID,
                                         final String clientID,
                                         final String attachmentID,
                                         final int followOnNumber,
                                         final boolean status,
                                         final boolean isManuallyUpdated,
                                         final FollowOnUpdateCallback followOnUpdateCallback) {
        // The four string ids are validated together with the callback; followOnNumber, status and
        // isManuallyUpdated are passed on unchecked.
        if (!DocumentsValidator.validateParams(followOnUpdateCallback, providerID, messageID, clientID, attachmentID)) {
            return;
        }
        // The task id is built from the four string ids but not the follow-on number, so updates
        // to different follow-ons of the same attachment share one id.
        String action = StrUtils.getString("action_update_follow_on_done_status_", providerID, messageID, clientID, attachmentID);
        new BluePostBoxTask(action, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<Boolean>() {

            @Override
            public Boolean executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                // The update runs first and the row is then read back. This makes the server sync
                // below carry the values now stored rather than the arguments as given.
                boolean success = AdditionalInfoTable.getInstance().updateFollowOnDoneStatus(providerID, messageID, clientID, attachmentID, followOnNumber, status, isManuallyUpdated);
                // get the update Additional info from data base
                AdditionalInfo additionalInfo = AdditionalInfoTable.getInstance().getFollowOnDoneAdditionalInfo(providerID, messageID, clientID, attachmentID, followOnNumber);

                // The sync and the history entry happen only when the update succeeded and the
                // read-back found a row. A failed update returns false with no side effects beyond
                // the update attempt.
                if (success && additionalInfo != null) {
                    // sync additional info to server
                    syncDataToServer(Arrays.asList(additionalInfo));

                    // if done status is set to true, add a record in history table as "BILL_PAID"
                    if (status) {
                        // The history entry is written only when the follow-on is marked done.
                        // Setting it back to not-done adds no history record.
                        MessageStatus messageStatus = new MessageStatus();
                        Message msgObject = MessageTable.getInstance().getMessage(providerID, messageID, clientID);
                        // The correlation id is the message's local database id converted to a
                        // string. getMessageHistory later takes the same id as an int.
                        messageStatus.setCorrelationId(StrUtils.getString(msgObject.getId()));
                        messageStatus.setMessageAction("BILL_PAID");
                        messageStatus.setDate(DateUtils.getNowDateTime());
                        HistoryTable.getInstance().insertItem(messageStatus);
                    }
                }

                // The boolean is returned, but the receiver below does not read it. A false result
                // still leads to onSuccess with "OK" when no exception occurred.
                return success;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && followOnUpdateCallback != null) {
                    followOnUpdateCallback.onFailure(responseTask.getError());
                    return;
                }
                if (followOnUpdateCallback != null) {
                    Response response = new Response();
                    response.setBody("OK");
                    followOnUpdateCallback.onSuccess(response);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This method update the extra data of the additional info
     *
     * @param additionalInfoRowId: is the database rowID of the additional info that needs to be updated
     * @param extraData:           the value that needes to be updated
     */
    public BluePostBoxTask updateAdditionalInfoInternalStatus(final int additionalInfoRowId, final String extraData) {
        // The row id is boxed to an Integer so that it can go through the same object-based
        // validator as extraData. The null callback means a failure here is not reported to
        // anyone.
        if (!DocumentsValidator.validateParams(null, Integer.valueOf(additionalInfoRowId), extraData)) {
            return null;
        }
        BluePostBoxTask task = new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                // The new extra data is written only to the local table. Nothing in this method
                // sends it to the server, unlike updateFollowOnDoneStatus, which calls
                // syncDataToServer.
                AdditionalInfoTable.getInstance().updateExtraDataValue(additionalInfoRowId, extraData);
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {

            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * This method returns history of a message.
     *
     * @param correlationId the correlation id of the message
     * @param callback      the callback that is called
     */
    public BluePostBoxTask getMessageHistory(final int correlationId, final MessageHistoryCallback callback) {
        // The correlation id is checked the same way as message row ids before any task is built.
        if (!DocumentsValidator.validateId(correlationId, callback)) {
            return null;
        }
        // Every history request shares the fixed task id "action_get_messages_history", whatever
        // the correlation id.
        BluePostBoxTask task = new BluePostBoxTask("action_get_messages_history", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor<List<MessageStatus>>() {
            @Override
            public List<MessageStatus> executeInBackground() throws Exception {
                if (!checkSDKInitialization()) {
                    return null;
                }
                // Entries are looked up by the correlation id, which for the "BILL_PAID" records
                // written in updateFollowOnDoneStatus is the message's local id.
                return HistoryTable.getInstance().getMessageHistoryByCorrelationId(correlationId);
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse responseTask) {
                if (responseTask != null && responseTask.getError() != null && callback != null) {
                    callback.onFailure(responseTask.getError());
                    return;
                }
                if (callback != null) {
                    Response response = new Response();
                    List<MessageStatus> messageHistory = (List<MessageStatus>) responseTask.getBody();
                    response.setBody(messageHistory);
                    callback.onSuccess(response);
                }
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }


    /**
     * Replaces any earlier listener; null stops new messages from being passed on.
     */
    public void setNewMessageReceivedCallBack(NewMessageReceivedCallBack callBack) {
        this.newMessageReceivedCallBack = callBack;
    }

    /**
     * Replaces any earlier listener; null makes onRestoredMessageReceived ignore incoming restored
     * messages.
     */
    public void setRestoredMessageReceivedCallback(RestoredMessageCallback callBack) {
        this.restoredMessageCallback = callBack;
    }


    /**
     * Called when a new message was received from the server
     *
     * @param task the response holding the received messages
     */
    @Override
    public void onNewMessageReceived(BluePostBoxTaskResponse task) {
        // Without a registered listener the notification is dropped and not kept for later
        // delivery.
        if (newMessageReceivedCallBack == null) {
            return;
        }
        // Errors are not passed on here, unlike in onRestoredMessageReceived; the listener only
        // ever sees onSuccess.
        if (task.getError() != null || task.getBody() == null) {
            return;
        }
        List<Message> messages = (List<Message>) task.getBody();
        // An empty list counts as nothing received and produces no callback.
        if (messages != null && messages.size() > 0) {
            Response response = new Response();
            response.setBody(messages);
            newMessageReceivedCallBack.onSuccess(response);
            LoggingUtil.debug(TAG, ".onNewMessageReceived sent");
        }
    }

    /**
     * Called when a restored message is received from the server
     *
     * @param task the response holding the restored message
     */
    @Override
    public void onRestoredMessageReceived(BluePostBoxTaskResponse task){
        // Without a registered callback, both restored messages and errors are dropped.
        if (restoredMessageCallback == null) {
            return;
        }
        // Errors are checked before the body, so a response holding both reports only the failure.
        if (task.getError() != null ) {
            restoredMessageCallback.onFailure(task.getError());
            return;
        }
        if ( task.getBody() == null) {
            return;
        }
        // The body is assumed to be a single Message. Any other type makes the cast fail.
        Message message = (Message) task.getBody();
        if (message != null ) {
            Response response = new Response();
            response.setBody(message);
            restoredMessageCallback.onSuccess(response);
            LoggingUtil.debug(TAG, ".onRestoredMessageReceived sent");
        }
    }

    /**
     * Attachment replies are not handled here but passed to AttachmentCallbackRoute, which holds
     * the callback and expected id registered by getAttachmentWithContent.
     */
    @Override
    public void onAttachmentResponseReceived(BluePostBoxTaskResponse task) {
        AttachmentCallbackRoute.onAttachmentResponseReceived(task);
    }

}
