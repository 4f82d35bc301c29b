/*
 * Turns incoming MQTT server-data payloads into stored messages. processServerDataMessage starts
 * one background task per MQTT message id and skips ids whose task is already registered. When the
 * task finishes, the resulting list goes to DocumentBridge. processServerDataResponse either
 * parses a whole payload directly, or stores a segment and waits until ReceivedDataHelper can
 * rebuild its group. insertServerData stores each entry and, based on the insert status, marks the
 * message processed and clears or trims the segment group. The static methods lock on the class,
 * so at most one thread runs them at a time.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.bridge.DocumentBridge;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.ReceivedDataTablesManager;
import ish.de.ibm.com.bluepostboxsdk.database.SegmentTable;
import ish.de.ibm.com.bluepostboxsdk.model.Segment;
import ish.de.ibm.com.bluepostboxsdk.model.document.Message;
import ish.de.ibm.com.bluepostboxsdk.model.document.ServerData;
import ish.de.ibm.com.bluepostboxsdk.network.bo.BoServerDataListResponse;
import ish.de.ibm.com.bluepostboxsdk.network.bo.UnprocessedMessage;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;

public class ServerDataManager extends BaseManager {

    private static ServerDataManager instance;

    public static synchronized ServerDataManager getInstance() {
        if (instance == null) {
            instance = new ServerDataManager();
        }
        return instance;
    }

    private static final String TAG = ServerDataManager.class.getName();

    public synchronized void processServerDataMessage(final String message, final long messageId, final String topic) {
        // The task id joins a fixed prefix with the MQTT message id. The same message id therefore
        // always maps to the same task key.
        String resultStatusTaskId = StrUtils.getString("a_p_m_", messageId);

        // A redelivered message whose task is still registered returns here without starting a
        // second task.
        if(BluePostBoxTask.containsTask(resultStatusTaskId)) return;

        // This runs on BluePostBoxTask.BACKGROUND_EXECUTOR, unlike the AsyncTask thread pool used
        // in SDKManager.
        new BluePostBoxTask(resultStatusTaskId, BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
                new IBackgroundExecutor<List<Message>>() {
                    @Override
                    public List<Message> executeInBackground() throws Exception {
                        return processServerDataResponse(message, messageId, topic);
                    }
                }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse bluePostBoxTaskResponse) {
                DocumentBridge.getInstance().onNewMessageReceived(bluePostBoxTaskResponse);
            }
        }).executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR);
    }

    /**
     * The result is null when a segment arrives and its group cannot yet be rebuilt. It is an
     * empty list when the parsed payload holds no server data.
     */
    public synchronized static ArrayList<Message> processServerDataResponse(String message, long messageId, String topic) throws MqttException, InterruptedException {

        ArrayList<Message> messageList = null;

        boolean isSegment = ReceivedDataHelper.isSegment(message);
        if (!isSegment) {
            // A whole payload passes false and a null group id, so insertServerData never touches
            // SegmentTable for it.
            messageList = insertServerData(message, messageId, false, null);
        } else {
            // Store the segment and try to rebuild the full message from its group
            Gson gson = new Gson();
            Segment segment = gson.fromJson(message, Segment.class);
            // The topic is not part of the segment JSON, so it is set on the segment before the
            // segment is stored.
            segment.setTopic(topic);
            SegmentTable.getInstance().insertSegment(segment);

            UnprocessedMessage unprocessedMessage = ReceivedDataHelper.generateMessageFromSegments(segment.getGroupID());
            if (unprocessedMessage != null) {
                LoggingUtil.info(TAG, "All segments from group id: " + segment.getGroupID() + " are received. Process message ");
                // The rebuilt payload is processed under the message id of the segment that
                // completed the group. Earlier segments' ids were already marked processed when
                // they arrived.
                messageList = insertServerData(unprocessedMessage.getMessage(), messageId, true, segment.getGroupID());
            }else {
                LoggingUtil.info(TAG, ".processServerDataResponse() message not generated for group id: " + segment.getGroupID());

                // While the group is still incomplete, this segment's MQTT message is marked
                // processed because its content now lives in SegmentTable. If the group counts as
                // complete but could not be rebuilt, the message is left unprocessed.
                if (!SegmentTable.getInstance().isSegmentComplete(segment.getGroupID())) {
                    UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageId);
                }
            }
        }
        LoggingUtil.debug(TAG, ".processServerDataResponse() success");

        return messageList;
    }

    private synchronized static ArrayList<Message> insertServerData(String message, long messageId, boolean isSegmented, String segmentGroupID) throws MqttException, InterruptedException {
        Gson gson = new Gson();
        BoServerDataListResponse serverDataListResponse = gson.fromJson(message, BoServerDataListResponse.class);
        ArrayList<Message> messageList = new ArrayList<Message>();

        List<ServerData> serverData = serverDataListResponse.getServerDataList();
        // With a null or empty list, nothing is stored, the message id is not marked processed,
        // and an empty list is returned.
        if (serverData != null && serverData.size() > 0) {
            for (int i = 0; i < serverData.size(); i++) {
                InsertDataStatus status = ReceivedDataTablesManager.getInstance().insertServerData(serverData.get(i));
                // Each server-data entry is inserted and handled separately. The same messageId
                // can be marked processed once per successful or failed entry.
                switch (status) {
                    case SUCCESS:
                        messageList.addAll(serverData.get(i).getMessages());
                        UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageId);
                        if (isSegmented) {
                            SegmentTable.getInstance().deleteAllSegmentsWithGroupID(segmentGroupID);
                        }

                        LoggingUtil.debug(TAG, ".insertServerData SUCCESS");

                        break;
                    case COMPLETE_WITH_ERRORS:
                        // removeAll with a singleton null strips every null element from the
                        // entry's message list before the list is returned to the caller.
                        serverData.get(i).getMessages().removeAll(Collections.<Message>singleton(null));
                        messageList.addAll(serverData.get(i).getMessages());
                        UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageId);
                        if (isSegmented) {
                            SegmentTable.getInstance().deleteAllSegmentsWithGroupID(segmentGroupID);
                        }

                        LoggingUtil.debug(TAG, ".insertServerData COMPLETE_WITH_ERRORS");
                        break;
                    // A failed insert adds no messages but still marks the message processed and
                    // drops its segments, so the payload is not retried.
                    case FAIL:
                        UnprocessedMessagesManager.getInstance().markMessageAsProcessed(messageId);
                        if (isSegmented) {
                            SegmentTable.getInstance().deleteAllSegmentsWithGroupID(segmentGroupID);
                        }
                        LoggingUtil.debug(TAG, ".insertServerData FAIL");
                        break;
                    // INCOMPLETE leaves the message unprocessed and removes only the most recently
                    // inserted segment of the group. The other segments remain for a later
                    // rebuild.
                    case INCOMPLETE:
                        if (isSegmented) {
                            SegmentTable.getInstance().deleteLastInsertedSegmentFromGroup(segmentGroupID);
                        }
                        LoggingUtil.debug(TAG, ".insertServerData INCOMPLETE");
                        break;
                }
            }
        }
        return messageList;
    }
}
