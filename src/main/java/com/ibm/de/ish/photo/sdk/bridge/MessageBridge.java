/*
 * Gives callers asynchronous access to the locally stored messages, and starts one fetch of new
 * messages through the message manager. Each public method builds a PhotoSdkTask from two parts, a
 * background step and a result receiver, starts it on AsyncTask.THREAD_POOL_EXECUTOR and returns
 * it. Some methods first look for a task with the same unique action key and return null at once
 * if one is still running. Every background step calls checkSDKInit before it touches a table. The
 * receivers turn the task response into either onFailure or a typed Response for onSuccess. The
 * single shared instance keeps only the new-messages callback, and getNewMessagesFromServer reads
 * it when its result comes in.
 */
package com.ibm.de.ish.photo.sdk.bridge;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ibm.de.ish.photo.sdk.callbacks.CountCallback;
import com.ibm.de.ish.photo.sdk.callbacks.DeleteCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessageCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessageReadCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessagesCallback;
import com.ibm.de.ish.photo.sdk.callbacks.NewMessagesArrivedCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.UnreadMessagesCallback;
import com.ibm.de.ish.photo.sdk.core.IBackgroundExecutor;
import com.ibm.de.ish.photo.sdk.core.IDataReceiver;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTask;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTaskResponse;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTasksManager;
import com.ibm.de.ish.photo.sdk.database.KeyValueGroupTable;
import com.ibm.de.ish.photo.sdk.database.MessageTable;
import com.ibm.de.ish.photo.sdk.database.PhotoGroupTable;
import com.ibm.de.ish.photo.sdk.database.PhotoTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.database.SupportingDocumentTable;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.KeyValueGroup;
import com.ibm.de.ish.photo.sdk.model.PhotoGroup;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.network.manager.MessageManager;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.MessageUtils;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge to Messages <br>
 * <p/>
 * Is responsible for getting messages, either by communcating with the Local Database or through BluePostBox SDK's to
 * load them from Back-end Servers.<br>
 */
public class MessageBridge extends Bridge {

    /**
     * Log tag passed to LoggingUtil when a request is refused because the same one is still
     * running, and when a server fetch is rejected because registration is missing.
     */
    private static final String TAG = "com.ibm.de.ish.photo.sdk.bridge.MessageBridge";

    /////////////////////////////////////////////////////////
    // SINGLETON
    /////////////////////////////////////////////////////////

    private static MessageBridge instance = null;

    /**
     * Creates the bridge lazily on the first call. The check and the creation both run under the
     * class lock, so threads that call this at the same time get the same instance and share one
     * new-messages callback.
     */
    public static synchronized MessageBridge getInstance() {
        if (instance == null) {
            instance = new MessageBridge();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a bridge, and every caller shares the one
     * stored callback.
     */
    private MessageBridge() {
    }

    /////////////////////////////////////////////////////////
    // INSTANCE VARIABLES
    /////////////////////////////////////////////////////////

    private NewMessagesArrivedCallback newMessagesArrivedCallback;

    /////////////////////////////////////////////////////////
    // PUBLIC METHODS
    /////////////////////////////////////////////////////////

    /**
     * Set the callback to be invoked when new messages arrive.<br>
     */
    public void setNewMessagesArrivedCallback(NewMessagesArrivedCallback callback) {
        // The callback is stored on the shared instance, and the server fetch's receiver reads it
        // only when the fetch finishes. A callback set after the fetch started therefore still
        // gets that fetch's outcome. Setting null means later outcomes are dropped.
        this.newMessagesArrivedCallback = callback;
    }

    /**
     * Delete message with a specific ID.<br>
     */
    public PhotoSdkTask deleteMessageById(final int messageId, final DeleteCallback clientCallback) throws PhotoSdkException {
        // The bundle is null, so there is no unique action key and no in-progress check. Each call
        // starts its own delete task, even for the same messageId.
        PhotoSdkTask task = new PhotoSdkTask(null,
                new IBackgroundExecutor<String>() {
                    @Override
                    public String executeInBackground() throws Exception {
                        // This call runs before any table is touched, and every background step in
                        // this class begins with it.
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        messageTable.deleteMessageByID(messageId);

                        // Whatever deleteMessageByID does, a normal return from it always produces
                        // the fixed body "OK". No row count or other detail of the delete reaches
                        // the caller.
                        return "OK";
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    // With no callback the task is fire-and-forget: the background delete still
                    // runs, and only its outcome is dropped.
                    return;
                }

                // The failure branch is taken only when a response exists and carries an error.
                // Otherwise the body is cast to the expected type and passed to onSuccess. Every
                // receiver in this class uses this same branch shape.
                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<String> outRes = new Response<>();
                    // The cast matches the String "OK" that the background step above returns.
                    outRes.setBody((String) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        // THREAD_POOL_EXECUTOR lets this task run in parallel with other SDK tasks instead of
        // waiting behind them on AsyncTask's serial executor. The parameter array is empty because
        // the background step captures its inputs as final locals.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        // Returned so the caller holds a handle to the task that is now running.
        return task;
    }

    /**
     * Delete all messages associated to a brief group through its context identifier<br>
     */
    public PhotoSdkTask deleteBriefGroupByContextIdentifier(final String contextIdentifier, final DeleteCallback clientCallback) throws PhotoSdkException {
        // There is no in-progress check here either, so repeated deletes for the same
        // contextIdentifier each start a task.
        PhotoSdkTask task = new PhotoSdkTask(null,
                new IBackgroundExecutor<String>() {
                    @Override
                    public String executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // Removes the messages of the brief group that contextIdentifier names.
                        // The success body is "OK" however many rows were affected.
                        messageTable.deleteAllMessagesForBriefGroup(contextIdentifier);

                        return "OK";
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<String> outRes = new Response<>();
                    outRes.setBody((String) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Get the amount of unread messages.<br>
     */
    public PhotoSdkTask getUnreadMessagesCount(final CountCallback clientCallback) throws PhotoSdkException {

        // The key is fixed, so only one unread-count task can be in flight at a time. A second
        // call while it runs returns null without starting anything and never calls its callback,
        // so callers must handle a null task.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_get_unread_messages_count")) {
            LoggingUtil.debug(TAG, ".getUnreadMessagesCount already in progress");

            return null;
        }

        // add unique action key to avoid duplicate task in progress
        Bundle bundleWithUniqueTaskIdentifier = new Bundle();
        // This literal is the same one checked just above. The two strings must stay identical for
        // this task to count as the running one in that check.
        bundleWithUniqueTaskIdentifier.putString("unique_action_key", "unique_action_get_unread_messages_count");

        PhotoSdkTask task = new PhotoSdkTask(bundleWithUniqueTaskIdentifier,
                new IBackgroundExecutor<Integer>() {
                    @Override
                    public Integer executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // The count is computed in the database on the worker thread, and the
                        // Integer it returns becomes the response body.
                        return messageTable.getUnreadMessagesCount();
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<Integer> outRes = new Response<>();
                    // The cast unboxes the Integer from the background step, so the body must be a
                    // non-null Integer here. For example, a count of 4 reaches onSuccess as 4.
                    outRes.setBody((int) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Get the amount of unread messages, not taking in account informational ones.<br>
     */
    public PhotoSdkTask getUnreadMessagesCountExceptInfoMessages(final CountCallback clientCallback) throws PhotoSdkException {

        // This key differs from the plain unread-count key. This count and getUnreadMessagesCount
        // can therefore run at the same time, while a repeat of this one is refused with null.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_get_unread_messages_count_without_infos")) {
            LoggingUtil.debug(TAG, ".getUnreadMessagesCount already in progress");

            return null;
        }

        // add unique action key to avoid duplicate task in progress
        Bundle bundleWithUniqueTaskIdentifier = new Bundle();
        bundleWithUniqueTaskIdentifier.putString("unique_action_key", "unique_action_get_unread_messages_count_without_infos");

        PhotoSdkTask task = new PhotoSdkTask(bundleWithUniqueTaskIdentifier,
                new IBackgroundExecutor<Integer>() {
                    @Override
                    public Integer executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // The table query leaves informational messages out of the unread count.
                        return messageTable.getUnreadMessagesCountWithoutInfoMessages();
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<Integer> outRes = new Response<>();
                    outRes.setBody((int) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Get the amount of unread informational messages.<br>
     */
    public PhotoSdkTask getUnreadInfoMessagesCount(final CountCallback callback) throws PhotoSdkException {

        // A third, separate key, so the three unread counters each reject only repeats of
        // themselves.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_get_unread_info_messages_count")) {
            LoggingUtil.debug(TAG, ".getUnreadInfoMessagesCount already in progress");

            return null;
        }

        // add unique action key to avoid duplicate task in progress
        Bundle bundleWithUniqueTaskIdentifier = new Bundle();
        bundleWithUniqueTaskIdentifier.putString("unique_action_key", "unique_action_get_unread_info_messages_count");


        PhotoSdkTask task = new PhotoSdkTask(bundleWithUniqueTaskIdentifier,
                new IBackgroundExecutor<Integer>() {
                    @Override
                    public Integer executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // The table counts only the unread messages it treats as informational.
                        return messageTable.getUnreadInfoMessagesCount();
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (callback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    callback.onFailure(response.getError());
                } else {
                    // success
                    Response<Integer> outRes = new Response<>();
                    outRes.setBody((int) response.getBody());

                    callback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Get the amount of unread messages for a specific submission invoices.<br>
     */
    public PhotoSdkTask getUnreadMessagesCountForSubmissionInvoices(final String submissionCorrelationID, final CountCallback callback) throws PhotoSdkException {
        // There is no in-progress check, so calls for the same or different submissions each start
        // their own task.
        PhotoSdkTask task = new PhotoSdkTask(null,
                new IBackgroundExecutor<Integer>() {
                    @Override
                    public Integer executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // Filters by the String correlation ID passed in, not by a numeric
                        // submission row ID.
                        return messageTable.getUnreadMessagesCountForSubmissionInvoices(submissionCorrelationID);
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (callback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    callback.onFailure(response.getError());
                } else {
                    // success
                    Response<Integer> outRes = new Response<>();
                    outRes.setBody((int) response.getBody());

                    callback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Get the list of informational messages.<br>
     */
    public PhotoSdkTask getInfoMessages(final MessagesCallback callback) {

        // A fixed key, so a second request for the info messages while one is running returns null
        // and its callback is never called.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_get_info_messages")) {
            LoggingUtil.debug(TAG, ".getInfoMessages already in progress");

            return null;
        }

        // add unique action key to avoid duplicate task in progress
        Bundle bundleWithUniqueTaskIdentifier = new Bundle();
        bundleWithUniqueTaskIdentifier.putString("unique_action_key", "unique_action_get_info_messages");

        PhotoSdkTask task = new PhotoSdkTask(bundleWithUniqueTaskIdentifier,
                new IBackgroundExecutor<List<BoMessage2>>() {
                    @Override
                    public List<BoMessage2> executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // The list comes straight from MessageTable, and the receiver passes it on
                        // unchanged as the response body.
                        return messageTable.getInfoMessages();
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (callback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    callback.onFailure(response.getError());
                } else {
                    // success
                    Response<List<BoMessage2>> outRes = new Response<>();
                    // Unchecked cast: the body is the list returned by the background step above.
                    outRes.setBody((List<BoMessage2>) response.getBody());

                    callback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Get the list of messages related to a specific submission.<br>
     */
    public PhotoSdkTask getMessagesForSubmission(final String submissionCorrelationID, final MessagesCallback clientCallback) throws PhotoSdkException {
        // There is no in-progress check, so every call starts a task for its
        // submissionCorrelationID.
        PhotoSdkTask task = new PhotoSdkTask(null,
                new IBackgroundExecutor<List<BoMessage2>>() {
                    @Override
                    public List<BoMessage2> executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // Messages are selected by the submission's correlation ID.
                        return messageTable.getMessagesForSubmission(submissionCorrelationID);
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<List<BoMessage2>> outRes = new Response<>();
                    outRes.setBody((List<BoMessage2>) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Get the whole list of stored messages.<br>
     */
    public PhotoSdkTask getAllMessages(final MessagesCallback callback) throws PhotoSdkException {
        // A fixed key: only one full load can be in flight, and extra calls get null back with no
        // callback.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_get_all_messages")) {
            LoggingUtil.debug(TAG, ".getAllMessages already in progress");

            return null;
        }

        // add unique action key to avoid duplicate task in progress
        Bundle bundleWithUniqueTaskIdentifier = new Bundle();
        bundleWithUniqueTaskIdentifier.putString("unique_action_key", "unique_action_get_all_messages");


        PhotoSdkTask task = new PhotoSdkTask(bundleWithUniqueTaskIdentifier,
                new IBackgroundExecutor<List<BoMessage2>>() {
                    @Override
                    public List<BoMessage2> executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // Every stored message is loaded into a single list on the worker thread
                        // before the callback runs.
                        return messageTable.getAllMessages();
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (callback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    callback.onFailure(response.getError());
                } else {
                    // success
                    Response<List<BoMessage2>> outRes = new Response<>();
                    outRes.setBody((List<BoMessage2>) response.getBody());

                    callback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Get the list of messages associated to a Supporting Document.<br>
     */
    public PhotoSdkTask getMessagesForSupportingDocumentItem(final int submissionID, final String referenceID,
                                                             final MessagesCallback clientCallback) throws PhotoSdkException {

        // The key is built from a fixed prefix and referenceID only, and submissionID plays no
        // part in it. Two calls with the same referenceID but different submissions therefore
        // count as duplicates, and the second one returns null.
        String uniqueAction = StrUtils.getString("unique_action_get_messages_for_document_", referenceID);

        if (PhotoSdkTasksManager.isTaskInProgress(uniqueAction)) {
            LoggingUtil.debug(TAG, ".getMessagesForSupportingDocumentItem already in progress");

            return null;
        }

        // add unique action key to avoid duplicate task in progress
        Bundle bundleWithUniqueTaskIdentifier = new Bundle();
        bundleWithUniqueTaskIdentifier.putString("unique_action_key", uniqueAction);


        PhotoSdkTask task = new PhotoSdkTask(bundleWithUniqueTaskIdentifier,
                new IBackgroundExecutor<List<BoMessage2>>() {
                    @Override
                    public List<BoMessage2> executeInBackground() throws Exception {
                        checkSDKInit();

                        List<BoMessage2> responseMessages;

                        // get parent submission
                        SubmissionTable submissionsTable = SubmissionTable.getInstance();
                        // Every branch below looks up messages by the parent submission's
                        // correlation ID. The submission is loaded first, so an unknown
                        // submissionID fails the task before the reference type is examined.
                        Submission parentSubmission = submissionsTable.getSubmissionByID(submissionID);
                        if (parentSubmission == null) {
                            throw PhotoSdkException.nonexistentSubmissionError();
                        }

                        BoSupportingDocument requestedDocument;
                        // The reference type decides how referenceID becomes a query.
                        // RestructuredItem uses referenceID unchanged. The barcode, photo group,
                        // key-value and invoice cases each strip their own prefix of one to four
                        // '#' characters followed by '_'.
                        switch (BoSupportingDocument.getReferenceType(referenceID)) {

                            // Restructured Item
                            case RestructuredItem:
                                // get the requested supporting document from the referenceID
                                SupportingDocumentTable supportingDocumentTable = SupportingDocumentTable.getInstance();
                                // For a restructured item the full referenceID is the document
                                // key. The document is loaded together with its items, and that
                                // object is what the pair calculation receives.
                                requestedDocument =
                                        supportingDocumentTable.getSupportingDocumentWithItems(submissionID, referenceID);

                                // A missing document fails the task instead of returning an empty
                                // list. Callers can then tell an unknown reference apart from a
                                // document that has no messages.
                                if (requestedDocument == null) {
                                    throw PhotoSdkException.nonexistentSupportingDocument();
                                }

                                // calculate MessageContextPairs for supporting document and get messages for them
                                List<MessageUtils.MessageContextPair> messageContextPairsRestructuredItem =
                                        MessageUtils.getMessageContextPairsForSupportingDocument(requestedDocument);

                                // get messages
                                MessageTable messageTable = MessageTable.getInstance();
                                // Messages are restricted to this submission and then matched
                                // against the context pairs computed for the document.
                                responseMessages = messageTable.getMessagesByContextTypesAndIDs(parentSubmission.getCorrelationID(),
                                        messageContextPairsRestructuredItem);
                                break;

                            // Not Restructured Barcode
                            case NotRestructuredBarcode:
                                // String.replace removes every occurrence of "#_", not only a
                                // leading one. For example, "#_A1" becomes the barcode ID "A1".
                                String barcodeId = referenceID.replace("#_", "");

                                // get messages
                                messageTable = MessageTable.getInstance();
                                // Barcodes need no document lookup and no context pairs: the
                                // stripped ID goes to a query of its own.
                                responseMessages = messageTable.getMessagesForBarcode(parentSubmission.getCorrelationID(), barcodeId);
                                break;

                            // Not Restructured PhotoGroup
                            case NotRestructuredPhotoGroup:
                                // For example, "##_42" leaves "42".
                                String photoGroupId = referenceID.replace("##_", "");

                                PhotoGroupTable photoGroupTable = PhotoGroupTable.getInstance();
                                // parseInt turns "42" into row ID 42. A remainder that is not
                                // numeric throws NumberFormatException, which ends the background
                                // step.
                                PhotoGroup photoGroup = photoGroupTable.getPhotoGroupByID(Integer.parseInt(photoGroupId));
                                if (photoGroup == null) {
                                    throw PhotoSdkException.nonexistentPhotoGroupException();
                                }

                                // retrieve photos for photoGroup
                                PhotoTable photoTable = PhotoTable.getInstance();
                                // The photos are attached to the group before the next step, so
                                // the pair calculation works on the group together with its
                                // photos.
                                photoGroup.setPhotos(photoTable.getAllPhotosFromPhotoGroup(photoGroup.getId()));

                                // calculate MessageContextPairs for photoGroup and get messages related with it
                                List<MessageUtils.MessageContextPair> messageContextPairsPhotoGroup = MessageUtils.getMessageContextPairsForPhotoGroup(photoGroup);

                                // get messages
                                messageTable = MessageTable.getInstance();
                                responseMessages = messageTable.getMessagesByContextTypesAndIDs(parentSubmission.getCorrelationID(),
                                        messageContextPairsPhotoGroup);
                                break;

                            // Non Restructured KeyValueGroup
                            case NonRestructuredKeyValue:
                                // For example, "###_7" leaves "7", which is parsed as the
                                // key-value group's row ID. Non-numeric text throws
                                // NumberFormatException.
                                String nonRestructuredKeyValueGroupId = referenceID.replace("###_", "");

                                KeyValueGroupTable keyValueGroupTable = KeyValueGroupTable.getInstance();
                                KeyValueGroup keyValueGroup = keyValueGroupTable.getKeyValueGroupByID(Integer.parseInt(nonRestructuredKeyValueGroupId));
                                if (keyValueGroup == null) {
                                    throw PhotoSdkException.nonexistentKeyValueGroupException();
                                }

                                // get messages for this keyValueGroup
                                List<MessageUtils.MessageContextPair> nonRestructuredKeyValuePair = new ArrayList<>();
                                // The query uses one pair: context type 1 with the group's item
                                // ID. No document or photo lookup is needed.
                                nonRestructuredKeyValuePair.add(new MessageUtils.MessageContextPair(1, keyValueGroup.getItemID()));

                                messageTable = MessageTable.getInstance();
                                responseMessages = messageTable.getMessagesByContextTypesAndIDs(parentSubmission.getCorrelationID(),
                                        nonRestructuredKeyValuePair);
                                break;

                            // Restructured KeyValue document
                            case RestructuredKeyValue:
                                // Stripping "####_" gives the invoice result set ID. Unlike the
                                // restructured item case, the document is looked up by this
                                // stripped value and not by the full referenceID.
                                String invoiceResultSetId = referenceID.replace("####_", "");

                                // get the invoice document
                                supportingDocumentTable = SupportingDocumentTable.getInstance();
                                // The document is loaded with its items, scoped to submissionID. A
                                // null result fails the task just below.
                                requestedDocument = supportingDocumentTable.getSupportingDocumentWithItems(submissionID, invoiceResultSetId);
                                if (requestedDocument == null) {
                                    throw PhotoSdkException.nonexistentSupportingDocument();
                                }

                                // The pair list always starts with the invoice itself: type 6,
                                // keyed by its server ID written as a String.
                                List<MessageUtils.MessageContextPair> messageContextPairs = new ArrayList<>();

                                // get messages for the invoice
                                messageContextPairs.add(new MessageUtils.MessageContextPair(6, String.valueOf(requestedDocument.getServerID())));

                                // get messages for the keyvaluegroup linked to the submission
                                KeyValueGroup supportingDocumentsKeyValueGroup = KeyValueGroupTable.getInstance().getKeyValueGroupFromSubmission(submissionID);

                                // The key-value group's pair (type 1, its item ID) is added only
                                // when the submission has such a group. For example, a server ID
                                // of 15 and no group gives the single pair (6, "15"). With a
                                // group, the query uses two pairs.
                                if (supportingDocumentsKeyValueGroup != null) {
                                    messageContextPairs.add(new MessageUtils.MessageContextPair(1, supportingDocumentsKeyValueGroup.getItemID()));
                                }

                                // get messages
                                messageTable = MessageTable.getInstance();
                                // The one or two pairs are looked up together, limited to this
                                // submission.
                                responseMessages = messageTable.getMessagesByContextTypesAndIDs(parentSubmission.getCorrelationID(), messageContextPairs);
                                break;

                            default:
                                // Any reference type not handled above is reported as a malformed
                                // reference ID instead of an empty result.
                                throw PhotoSdkException.malformedReferenceIDException();
                        }

                        // Each handled branch assigns responseMessages before it breaks, and every
                        // other path throws, so the list is always assigned when control reaches
                        // here.
                        return responseMessages;
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<List<BoMessage2>> outRes = new Response<>();
                    outRes.setBody((List<BoMessage2>) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Check if the is any unread message having to do with a specific Supporting Document.<br>
     */
    public PhotoSdkTask areUnreadMessagesForSupportingDocumentItem(final int submissionID, final String referenceID, final UnreadMessagesCallback clientCallback) throws PhotoSdkException {
        // Follows the message lookup above case by case, but asks the table only whether matching
        // unread messages exist and returns a Boolean. It has no in-progress check, so every call
        // starts a task.
        PhotoSdkTask task = new PhotoSdkTask(null,
                new IBackgroundExecutor<Boolean>() {
                    @Override
                    public Boolean executeInBackground() throws Exception {
                        checkSDKInit();

                        // get parent submission
                        SubmissionTable submissionsTable = SubmissionTable.getInstance();
                        // The correlation ID of this submission limits every existence check
                        // below. An unknown submissionID fails the task before any reference
                        // parsing.
                        Submission parentSubmission = submissionsTable.getSubmissionByID(submissionID);
                        if (parentSubmission == null) {
                            throw PhotoSdkException.nonexistentSubmissionError();
                        }

                        boolean areUnreadMessagesForDoc;
                        // The reference type is resolved the same way as in
                        // getMessagesForSupportingDocumentItem, so both methods read a given
                        // referenceID identically.
                        switch (BoSupportingDocument.getReferenceType(referenceID)) {

                            // Restructured Item
                            case RestructuredItem:
                                // get the requested supporting document from the referenceID
                                SupportingDocumentTable supportingDocumentTable = SupportingDocumentTable.getInstance();
                                // The document is fetched with its items using the full
                                // referenceID, as in the message lookup.
                                BoSupportingDocument requestedDocument = supportingDocumentTable.getSupportingDocumentWithItems(submissionID, referenceID);

                                // calculate MessageContextPairs for supporting document
                                List<MessageUtils.MessageContextPair> messageContextPairsRestructuredItem =
                                        MessageUtils.getMessageContextPairsForSupportingDocument(requestedDocument);

                                // check if messages are unread or not
                                MessageTable messageTable = MessageTable.getInstance();
                                // The table returns one boolean for the whole list of pairs within
                                // this submission.
                                areUnreadMessagesForDoc = messageTable.existsUnreadMessages(parentSubmission.getCorrelationID(),
                                        messageContextPairsRestructuredItem);
                                break;

                            // Not Restructured Barcode
                            case NotRestructuredBarcode:
                                // The prefix is stripped as in the message lookup, for example
                                // "#_A1" becomes "A1". Barcodes have a dedicated unread check with
                                // no context pairs.
                                String barcodeId = referenceID.replace("#_", "");

                                messageTable = MessageTable.getInstance();
                                areUnreadMessagesForDoc = messageTable.existsUnreadMessagesForBarcode(parentSubmission.getCorrelationID(), barcodeId);
                                break;

                            // Not Restructured PhotoGroup
                            case NotRestructuredPhotoGroup:
                                // For example, "##_42" leaves "42", which parseInt then reads as
                                // the photo group row ID.
                                String photoGroupId = referenceID.replace("##_", "");

                                PhotoGroupTable photoGroupTable = PhotoGroupTable.getInstance();
                                PhotoGroup photoGroup = photoGroupTable.getPhotoGroupByID(Integer.parseInt(photoGroupId));
                                if (photoGroup == null) {
                                    throw PhotoSdkException.nonexistentPhotoGroupException();
                                }

                                // retrieve photos for photoGroup
                                PhotoTable photoTable = PhotoTable.getInstance();
                                // The photos are attached before the pairs are computed, on the
                                // same path the message lookup takes.
                                photoGroup.setPhotos(photoTable.getAllPhotosFromPhotoGroup(photoGroup.getId()));

                                // calculate MessageContextPairs for photoGroup and get messages related with it
                                List<MessageUtils.MessageContextPair> messageContextPairsPhotoGroup = MessageUtils.getMessageContextPairsForPhotoGroup(photoGroup);

                                // get messages
                                messageTable = MessageTable.getInstance();

                                // check if messages are unread or not
                                areUnreadMessagesForDoc = messageTable.existsUnreadMessages(parentSubmission.getCorrelationID(),
                                        messageContextPairsPhotoGroup);
                                break;

                            // Non Restructured KeyValueGroup
                            case NonRestructuredKeyValue:
                                // For example, "###_7" leaves "7", which is parsed as the
                                // key-value group row ID. Non-numeric text throws
                                // NumberFormatException.
                                String nonRestructuredKeyValueGroupId = referenceID.replace("###_", "");

                                KeyValueGroupTable keyValueGroupTable = KeyValueGroupTable.getInstance();
                                KeyValueGroup keyValueGroup = keyValueGroupTable.getKeyValueGroupByID(Integer.parseInt(nonRestructuredKeyValueGroupId));
                                if (keyValueGroup == null) {
                                    throw PhotoSdkException.nonexistentKeyValueGroupException();
                                }

                                // get messages for this keyValueGroup
                                List<MessageUtils.MessageContextPair> nonRestructuredKeyValuePair = new ArrayList<>();
                                // This is the same single type-1 pair the message lookup builds.
                                // Both methods therefore consider the same messages for a
                                // key-value group.
                                nonRestructuredKeyValuePair.add(new MessageUtils.MessageContextPair(1, keyValueGroup.getItemID()));

                                messageTable = MessageTable.getInstance();

                                // check if messages are unread or not
                                areUnreadMessagesForDoc = messageTable.existsUnreadMessages(parentSubmission.getCorrelationID(), nonRestructuredKeyValuePair);
                                break;

                            // Restructured KeyValue document
                            case RestructuredKeyValue:
                                // Stripping "####_" gives the invoice result set ID, which is then
                                // used as the document key.
                                String invoiceResultSetId = referenceID.replace("####_", "");

                                // get the invoice document
                                supportingDocumentTable = SupportingDocumentTable.getInstance();
                                // A missing invoice document fails the task instead of answering
                                // false.
                                requestedDocument = supportingDocumentTable.getSupportingDocumentWithItems(submissionID, invoiceResultSetId);
                                if (requestedDocument == null) {
                                    throw PhotoSdkException.nonexistentSupportingDocument();
                                }

                                List<MessageUtils.MessageContextPair> messageContextPairs = new ArrayList<>();

                                // get messages for the invoice
                                messageContextPairs.add(new MessageUtils.MessageContextPair(6, String.valueOf(requestedDocument.getServerID())));

                                // get messages for the keyvaluegroup linked to the submission
                                KeyValueGroup supportingDocumentsKeyValueGroup = KeyValueGroupTable.getInstance().getKeyValueGroupFromSubmission(submissionID);

                                // As in the message lookup, the key-value pair is added only when
                                // the submission has a group. Otherwise only the invoice pair (6,
                                // server ID) is checked.
                                if (supportingDocumentsKeyValueGroup != null) {
                                    messageContextPairs.add(new MessageUtils.MessageContextPair(1, supportingDocumentsKeyValueGroup.getItemID()));
                                }

                                // get messages
                                messageTable = MessageTable.getInstance();

                                // check if messages are unread or not
                                areUnreadMessagesForDoc = messageTable.existsUnreadMessages(parentSubmission.getCorrelationID(), messageContextPairs);
                                break;

                            default:
                                // Unhandled reference types are reported as malformed, never
                                // answered with false.
                                throw PhotoSdkException.malformedReferenceIDException();
                        }

                        // The primitive flag is boxed to Boolean here, and the receiver casts it
                        // back before calling onSuccess.
                        return areUnreadMessagesForDoc;
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<Boolean> outRes = new Response<>();
                    outRes.setBody((Boolean) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Check if the is any unread message for Submission Documents.<br>
     */
    public PhotoSdkTask areUnreadMessagesForSubmissionDocuments(final int submissionID, final UnreadMessagesCallback clientCallback) {
        // There is no referenceID and no in-progress check. The question covers the submission's
        // documents as a whole, scoped only by its correlation ID.
        PhotoSdkTask task = new PhotoSdkTask(null,
                new IBackgroundExecutor<Boolean>() {
                    @Override
                    public Boolean executeInBackground() throws Exception {
                        checkSDKInit();

                        // get parent submission
                        SubmissionTable submissionsTable = SubmissionTable.getInstance();
                        Submission parentSubmission = submissionsTable.getSubmissionByID(submissionID);
                        if (parentSubmission == null) {
                            throw PhotoSdkException.nonexistentSubmissionError();
                        }

                        MessageTable messageTable = MessageTable.getInstance();
                        // The table answers directly from the correlation ID. No context pairs are
                        // built here.
                        return messageTable.existsUnreadMessagesForSubmissionDocuments(parentSubmission.getCorrelationID());
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<Boolean> outRes = new Response<>();
                    outRes.setBody((Boolean) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Retrieve a single message by means of its row ID.
     */
    public PhotoSdkTask getMessageById(final int messageRowId, final MessageCallback clientCallback) throws PhotoSdkException {
        // There is no in-progress check, so each lookup by row ID starts its own task.
        PhotoSdkTask task = new PhotoSdkTask(null,
                new IBackgroundExecutor<BoMessage2>() {
                    @Override
                    public BoMessage2 executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // The body handed to onSuccess is whatever the table returns for this row
                        // ID. This method adds no check of its own for a missing row.
                        return messageTable.getMessageById(messageRowId);
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<BoMessage2> outRes = new Response<>();
                    outRes.setBody((BoMessage2) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Get the list of messages belonging to the brief group with the given context identifier.<br>
     */
    public PhotoSdkTask getBriefsMessagesByContextIdentifier(final String contextIdentifier, final MessagesCallback clientCallback)
            throws PhotoSdkException {

        // The key is built from a fixed prefix and contextIdentifier. Requests for different brief
        // groups can run side by side, while a repeat for the same group returns null.
        String uniqueAction = StrUtils.getString("unique_action_get_letter_messages_", contextIdentifier);

        if (PhotoSdkTasksManager.isTaskInProgress(uniqueAction)) {
            LoggingUtil.debug(TAG, ".getLetterMessagesByContextIdentifier already in progress");

            return null;
        }

        // add unique action key to avoid duplicate task in progress
        Bundle bundleWithUniqueTaskIdentifier = new Bundle();
        bundleWithUniqueTaskIdentifier.putString("unique_action_key", uniqueAction);


        PhotoSdkTask task = new PhotoSdkTask(bundleWithUniqueTaskIdentifier,
                new IBackgroundExecutor<List<BoMessage2>>() {
                    @Override
                    public List<BoMessage2> executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();
                        // Only the messages of the brief group with this context identifier are
                        // returned.
                        return messageTable.getBriefsMessagesByContextIdentifier(contextIdentifier);
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<List<BoMessage2>> outRes = new Response<>();
                    outRes.setBody((List<BoMessage2>) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Fetch new messages from the server. <br>
     * The registered NewMessagesArrivedCallback is told whether any new messages arrived. <br>
     */
    public PhotoSdkTask getNewMessagesFromServer() {
        // A fixed key: only one server fetch can run at a time. While it runs, further calls
        // return null and nothing is reported to the registered callback.
        if (PhotoSdkTasksManager.isTaskInProgress("unique_action_get_messages_from_server")) {
            LoggingUtil.debug(TAG, ".getNewMessagesFromServer already in progress");

            return null;
        }

        // add unique action key to avoid duplicate task in progress
        Bundle bundleWithUniqueTaskIdentifier = new Bundle();
        bundleWithUniqueTaskIdentifier.putString("unique_action_key", "unique_action_get_messages_from_server");


        PhotoSdkTask task = new PhotoSdkTask(bundleWithUniqueTaskIdentifier,
                new IBackgroundExecutor<Integer>() {
                    @Override
                    public Integer executeInBackground() throws Exception {
                        // The checks run in a fixed order: SDK initialisation, then connectivity,
                        // then postbox registration. If any of them throws, no request reaches
                        // MessageManager.
                        checkSDKInit();

                        checkInternetConnectionStatus();

                        BluePostBoxSDK postBoxSDK = BluePostBoxSDK.getInstance();

                        // Without completed postbox registration the fetch is treated as an error,
                        // not as "no new messages".
                        if (!postBoxSDK.existsRegistrationCompleted()) {
                            LoggingUtil.error(TAG, ".getNewMessagesFromServer NOT ALLOWED - NOT YET REGISTERED.");
                            throw PhotoSdkException.getMessagesFromServerNotAllowedException();
                        }

                        MessageManager messageManager = MessageManager.getInstance();

                        // The Integer returned here is only tested for being above zero when it
                        // reaches the registered callback.
                        return messageManager.requestMessages();
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (newMessagesArrivedCallback == null) {
                    // Unlike the other receivers, this one takes its callback from the shared
                    // field at the moment the result arrives. When none is registered, the
                    // background fetch has still run and only the outcome is dropped.
                    return;
                }

                // The failure branch sends errors from the init, connectivity and registration
                // checks, and from the request itself, to the registered callback.
                if (response != null && response.getError() != null) {
                    // fail
                    newMessagesArrivedCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<Boolean> outRes = new Response<>();
                    // The count becomes a flag: 3 gives true, and 0 gives false. A null body also
                    // gives false, because the null test short-circuits before the int cast
                    // unboxes it.
                    outRes.setBody(response.getBody() != null && (int) response.getBody() > 0);

                    newMessagesArrivedCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

    /**
     * Mark a message as read.<br>
     */
    public PhotoSdkTask markMessageAsRead(final int messageID, final MessageReadCallback clientCallback) throws PhotoSdkException {
        // There is no in-progress check, so marking the same message twice starts two tasks.
        PhotoSdkTask task = new PhotoSdkTask(null,
                new IBackgroundExecutor<String>() {
                    @Override
                    public String executeInBackground() throws Exception {
                        checkSDKInit();

                        MessageTable messageTable = MessageTable.getInstance();

                        // The String the table returns becomes the success body unchanged. The
                        // delete methods, by contrast, always answer "OK".
                        return messageTable.markMessageAsRead(messageID);
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(PhotoSdkTaskResponse response) {
                // if the callback was not set, do not do anything
                if (clientCallback == null) {
                    return;
                }

                if (response != null && response.getError() != null) {
                    // fail
                    clientCallback.onFailure(response.getError());
                } else {
                    // success
                    Response<String> outRes = new Response<>();
                    // The cast matches the String returned by markMessageAsRead in the background
                    // step.
                    outRes.setBody((String) response.getBody());

                    clientCallback.onSuccess(outRes);
                }
            }
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return task;
    }

}
