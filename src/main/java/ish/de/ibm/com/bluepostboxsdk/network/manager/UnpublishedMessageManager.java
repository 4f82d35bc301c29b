/*
 * Keeps messages that are waiting to be published in the unpublished-messages table and
 * republishes them once MQTT is connected. saveUnpublishedMessage stores the topic, message and
 * qos, and markMessageAsPublished deletes a row by id. tryToPublishUnpublishedMessages hands each
 * stored row to PublishManager.publishToTopic on a background task and pauses after each one. The
 * republish loop itself deletes no rows.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.UnpublishedMessagesTable;
import ish.de.ibm.com.bluepostboxsdk.network.bo.UnpublishedMessage;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.util.List;

public class UnpublishedMessageManager {

	private static String TAG = UnpublishedMessageManager.class.getName();
	private static UnpublishedMessageManager instance = null;
	/**
	 * Pause in milliseconds after each publish; with ten stored rows the loop spends at least 20
	 * seconds asleep.
	 */
	private static final int WAIT_TIME_FOR_PUBLISH = 2000;
	
	public static synchronized UnpublishedMessageManager getInstance(){
		if (instance == null){
			instance = new UnpublishedMessageManager();
		}
		
		return instance;
	}
	
	/**
	 * Inserts without the existing-message lookup that the unprocessed-message path performs.
	 */
	public void saveUnpublishedMessage(String topic, String message, int qos){
		LoggingUtil.debug(TAG, ".saveUnpublishedMessage() entered");
	
		final UnpublishedMessage um = new UnpublishedMessage();
		um.setTopic(topic);
		um.setMessage(message);
		um.setQos(qos);
		
		UnpublishedMessagesTable.getInstance().addMessage(um);
	}
	
	/**
	 * Runs synchronously on the caller's thread, unlike the deletion of unprocessed messages,
	 * which runs on a background task.
	 */
	public void markMessageAsPublished(final long messageId){
	
		UnpublishedMessagesTable.getInstance().deleteMessage(messageId);
	}

	public void tryToPublishUnpublishedMessages() {
		LoggingUtil.debug(TAG, ".tryToPublishUnpublishedMessages() entered");

	
		// Skips when the SDK is not initialised, a republish task already exists, MQTT is
		// disconnected, or new internal tasks are disallowed.
		if (AppContext.isSdkInitialised() == false
				|| BluePostBoxTask
						.containsTask("a_publish_unpublished_m")
				|| !MqttManager.getInstance().isMqttConnected()
				|| BluePostBoxTask.allowNewTaskCreationForInternalProcessing() == false
						) {
			return;
		}

		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask(
				"a_publish_unpublished_m",
				BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
				new IBackgroundExecutor() {

					@Override
					public Object executeInBackground() throws Exception {

						// Checked again because the task may start only after the connection has
						// dropped.
						if (MqttManager.getInstance().isMqttConnected()){
							
							final List<UnpublishedMessage> messages = UnpublishedMessagesTable
									.getInstance().getAllMessages();

							LoggingUtil.debug(TAG,
									".tryToPublishUnpublishedMessages() try to publish nr of messages:"
											+ messages.size());

							for (final UnpublishedMessage um : messages) {
								LoggingUtil.debug(
										TAG,
										".messages() start processing messageId :"
												+ um.getId()
												+ " on topic: "
												+ um.getTopic());

								PublishManager.getInstance().publishToTopic(um);
								
								try {
									// An exception from the sleep only cuts this pause short; the
									// loop goes on to the next row.
									Thread.sleep(WAIT_TIME_FOR_PUBLISH);
								} catch (Exception e){}
							}
						}
						return null;
					}
				}, new IDataReceiver() {

					@Override
					public void onReceiveResult(BluePostBoxTaskResponse response) {
						
					}
				});
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR);
	}
}
