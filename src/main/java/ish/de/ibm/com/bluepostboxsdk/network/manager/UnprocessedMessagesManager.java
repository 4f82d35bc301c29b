/*
 * Stores each incoming message with its topic in the unprocessed-messages table before handing it
 * to RegisterManager, ReceivedDataManager, ServerDataManager or RecoverPasswordManager. A message
 * whose processing is gated off therefore still survives in storage. Each saveAndProcess method
 * wraps this save-then-dispatch step in a BluePostBoxTask on the message-arrived executor and
 * passes the stored row id along with the message. tryToProcessUnprocessedMessages later reads the
 * stored rows and routes each by topic to the same handlers, while markMessageAsProcessed deletes
 * a row by id. canProcessMessage, which only tests whether the app key can be read, gates the
 * replay and several of the live paths.
 */
package ish.de.ibm.com.bluepostboxsdk.network.manager;

import android.os.AsyncTask;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.UnprocessedMessagesTable;
import ish.de.ibm.com.bluepostboxsdk.network.bo.UnprocessedMessage;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityParametersHandler;
import ish.de.ibm.com.bluepostboxsdk.status.SDKMemoryMonitor;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.util.List;

/**
 * Process-wide singleton whose table work all runs inside background tasks, so callers on any
 * thread only build and submit a task.
 */
public class UnprocessedMessagesManager {

	private static String TAG = UnprocessedMessagesManager.class.getName();
	/**
	 * Created lazily in getInstance; the synchronized accessor keeps two threads from each
	 * building their own instance.
	 */
	private static UnprocessedMessagesManager instance = null;
	
	private UnprocessedMessagesManager(){
		
	}
	
	public static synchronized UnprocessedMessagesManager getInstance(){
		if (instance == null){
			instance = new UnprocessedMessagesManager();
		}
		
		return instance;
	}
	
	/**
	 * The synchronized lock covers only building and submitting the task; the save and the handler
	 * call run later on MESSAGE_ARRIVED_EXECUTOR outside the lock. The message is stored first and
	 * reaches processReqisterResponse only if canProcessMessage is true; otherwise the row stays
	 * in the table for tryToProcessUnprocessedMessages to retry.
	 */
	public synchronized void saveAndProcessRegisterMessage(final String topic, final String message){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {
				
				long messageId = saveUnprocessedMessage(topic, message);
				
				if (canProcessMessage()){
					RegisterManager.getInstance().processReqisterResponse(message,messageId);
				}
				return null;
			}
		},
		new IDataReceiver() {
			
			// Nothing is reported back; the outcome exists only in the table and in what the
			// handler does.
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});

		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.MESSAGE_ARRIVED_EXECUTOR);
	}
	
	/**
	 * Same save-then-dispatch pattern, gated by canProcessMessage, ending in
	 * processVerifyRegistration.
	 */
	public synchronized void saveAndProcessVerifyRegistrationMessage(final String topic, final String message){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {
				long messageId = saveUnprocessedMessage(topic, message);
				
				if (canProcessMessage()){
					RegisterManager.getInstance().processVerifyRegistration(message,messageId);
				}
				return null;
			}
		},
		new IDataReceiver() {
			
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.MESSAGE_ARRIVED_EXECUTOR);
	}
	
	/**
	 * Same save-then-dispatch pattern, gated by canProcessMessage, ending in
	 * processProviderKeysResponse.
	 */
	public synchronized void saveAndProcessProviderKeysMessage(final String topic, final String message){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {
				long messageId = saveUnprocessedMessage(topic, message);
				
				if (canProcessMessage()){
					RegisterManager.getInstance().processProviderKeysResponse(message,messageId);
				}
				return null;
			}
		},
		new IDataReceiver() {
			
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.MESSAGE_ARRIVED_EXECUTOR);
		
	}
	
	public synchronized void saveAndProcessReceivedDataMessage(final String topic, final String message){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {
				long messageId = saveUnprocessedMessage(topic, message);
				
				// No gate on this path: the received data message goes to the handler, with its
				// topic, right after saving.
				ReceivedDataManager.getInstance().processReceivedDataMessage(message,messageId, topic);
				return null;
			}
		},
		new IDataReceiver() {
			
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.MESSAGE_ARRIVED_EXECUTOR);
		
	}
	
	public synchronized void saveAndProcessServerDataMessage(final String topic, final String message){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {
				long messageId = saveUnprocessedMessage(topic, message);
				
				// This path checks allowNewTaskCreationForInternalProcessing instead of the app
				// key; when new internal tasks are not allowed, the row is left for the replay,
				// which checks the app key instead.
				if (BluePostBoxTask.allowNewTaskCreationForInternalProcessing()){
					ServerDataManager.getInstance().processServerDataMessage(message,messageId, topic);
				}
				
				return null;
			}
		},
		new IDataReceiver() {
			
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.MESSAGE_ARRIVED_EXECUTOR);
		
	}
	
	public synchronized void saveAndProcessArchivedDataMessage(final String topic, final String message){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {
				long messageId = saveUnprocessedMessage(topic, message);
				
				// Archived-data restores use the app-key gate, like the register messages.
				if (canProcessMessage()){
					ReceivedDataManager.getInstance().processRestoreArchivedDataResponse(message,messageId, topic);
				}
				
				return null;
			}
		},
		new IDataReceiver() {
			
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.MESSAGE_ARRIVED_EXECUTOR);
		
	}
	
	public synchronized void saveAndProcessSyncDataFromServerMessage(final String topic, final String message){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {
				long messageId = saveUnprocessedMessage(topic, message);
				
				// Sync data uses the internal-task gate rather than the app key, and its handler
				// takes no topic.
				if (BluePostBoxTask.allowNewTaskCreationForInternalProcessing()){
					ReceivedDataManager.getInstance().processSyncDataFromServerMessage(message,messageId);
				}
				
				return null;
			}
		},
		new IDataReceiver() {
			
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.MESSAGE_ARRIVED_EXECUTOR);
		
	}
	
	public synchronized void saveAndProcessRecoverPasswordMessage(final String topic, final String message){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {
				long messageId = saveUnprocessedMessage(topic, message);
				
				// Dispatched unconditionally after saving, as with received data.
				RecoverPasswordManager.getInstance().processRecoverPasswordResponse(message,messageId);
				return null;
			}
		},
		new IDataReceiver() {
			
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.MESSAGE_ARRIVED_EXECUTOR);
		
	}
	
	public synchronized void saveAndProcessAttachmentMessage(final String topic, final String message){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {
				long messageId = saveUnprocessedMessage(topic, message);
				
				// Attachments use the internal-task gate, like server and sync data.
				if (BluePostBoxTask.allowNewTaskCreationForInternalProcessing()){
					ReceivedDataManager.getInstance().processAttachmentResponse(message,messageId, topic);
				}
				
				return null;
			}
		},
		new IDataReceiver() {
			
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.MESSAGE_ARRIVED_EXECUTOR);
		
	}
	
	/**
	 * Asks the table for a row that getExistingMessage matches to this topic and message before
	 * inserting, so a redelivered message reuses its id. For example, a lookup that finds row 7
	 * returns 7 and adds nothing, while a lookup that returns -1 leads to addMessage and its
	 * returned id.
	 */
	private long saveUnprocessedMessage(String topic, String message){
		LoggingUtil.debug(TAG, ".saveUnprocessedMessage() entered");
	
		UnprocessedMessage um = new UnprocessedMessage();
		um.setTopic(topic);
		um.setMessage(message);

		// -1 is the not-found value that the check below relies on; the lookup overwrites it at
		// once.
		long messageId = -1;
		
		messageId = UnprocessedMessagesTable.getInstance().getExistingMessage(um);

		if (messageId == -1){
			messageId = UnprocessedMessagesTable.getInstance().addMessage(um);
		}
		
		return messageId;
	}
	
	/**
	 * Deletes the row on a background task so that tryToProcessUnprocessedMessages no longer
	 * replays it. It runs on AsyncTask.THREAD_POOL_EXECUTOR, not on the message-arrived executor
	 * used by the save methods.
	 */
	public synchronized void markMessageAsProcessed(final long messageId){
		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask("",BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, 
				new IBackgroundExecutor() {
			
			@Override
			public Object executeInBackground() throws Exception {

				UnprocessedMessagesTable.getInstance().deleteMessage(messageId);
				
				return null;
			}
		},
		new IDataReceiver() {
			
			@Override
			public void onReceiveResult(BluePostBoxTaskResponse response) {
		
			}
		});
		bluePostBoxTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Not synchronized; overlapping runs are kept apart by the containsTask check on the task name
	 * used below.
	 */
	public void tryToProcessUnprocessedMessages() {
		LoggingUtil.debug(TAG, ".tryToProcessUnprocessedMessages() entered");

		// Returns without doing anything when the SDK is not initialised, memory is low, a replay
		// task named a_p_unprocessed_m already exists, or new internal tasks are disallowed. In
		// each of these cases every stored row stays in place for a later call.
		if (AppContext.isSdkInitialised() == false
				|| SDKMemoryMonitor.getInstance().isInLowMemory()
				|| BluePostBoxTask
						.containsTask("a_p_unprocessed_m")
				|| BluePostBoxTask.allowNewTaskCreationForInternalProcessing() == false
						) {
			return;
		}

		BluePostBoxTask bluePostBoxTask = new BluePostBoxTask(
				"a_p_unprocessed_m",
				BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING,
				new IBackgroundExecutor() {

					@Override
					public Object executeInBackground() throws Exception {

						// The replay checks the app key before every topic it dispatches,
						// including received, server, sync and attachment data, which the live
						// paths hand over without this check.
						if (canProcessMessage()){
							
							final List<UnprocessedMessage> messages = UnprocessedMessagesTable
									.getInstance().getAllMessages();

							LoggingUtil.debug(TAG,
									".tryToProcessUnprocessedMessages() try to process nr of messages:"
											+ messages.size());

							for (final UnprocessedMessage um : messages) {
								LoggingUtil.debug(
										TAG,
										".tryToProcessUnprocessedMessages() start processing messageId :"
												+ um.getId()
												+ " on topic: "
												+ um.getTopic());

								// Topics are tested in this order and the first match wins; a row
								// whose topic matches none of the eight tests is neither
								// dispatched nor removed here. The stored id travels with each
								// message, as on the live path.
								if (TopicFactory.isRegisterTopic(um.getTopic())){
									RegisterManager.getInstance()
											.processReqisterResponse(um.getMessage(),um.getId());
								} else if (TopicFactory.isProviderKeysTopic(um.getTopic())) {
									RegisterManager.getInstance()
									.processProviderKeysResponse(um.getMessage(),um.getId());
								} else if (TopicFactory.isVerifyRegistrationTopic(um.getTopic())) {
									RegisterManager.getInstance()
									.processVerifyRegistration(um.getMessage(),um.getId());
								} else if (TopicFactory.isDataTopic(um.getTopic())){
									ReceivedDataManager.getInstance().processReceivedDataMessage(um.getMessage(),um.getId(), um.getTopic());
								} else if (TopicFactory.isSyncDataTopic_Subscribe(um.getTopic())){
									ReceivedDataManager.getInstance().processSyncDataFromServerMessage(um.getMessage(),um.getId());
								} else if (TopicFactory.isRestoreArchivedDataTopic_Subscribe(um.getTopic())){
									ReceivedDataManager.getInstance().processRestoreArchivedDataResponse(um.getMessage(),um.getId(), um.getTopic());
								} else if (TopicFactory.isGetAttachmentTopic_Subscribe(um.getTopic())){
									ReceivedDataManager.getInstance().processAttachmentResponse(um.getMessage(),um.getId(), um.getTopic());
								} else if (TopicFactory.isServerDataTopic_Subscribe(um.getTopic())){
									ServerDataManager.getInstance().processServerDataMessage(um.getMessage(),um.getId(), um.getTopic());

								}
							}
						}else {
							LoggingUtil.debug(
									TAG,
									".tryToProcessUnprocessedMessages() processing conditions not met");
						}
						return null;
					}
				}, new IDataReceiver() {

					@Override
					public void onReceiveResult(BluePostBoxTaskResponse response) {
						
					}
				});
		// Runs on BACKGROUND_EXECUTOR, apart from the message-arrived executor that handles fresh
		// messages.
		bluePostBoxTask.executeOnExecutor(BluePostBoxTask.BACKGROUND_EXECUTOR);
	}
	
	/**
	 * Returns true exactly when getAppKey returns without throwing; any exception, whatever its
	 * cause, counts as not ready.
	 */
	public boolean canProcessMessage(){
		boolean canProcess = false;
		try {
			// processing is only possible once the app key is available
			SecurityParametersHandler.getInstance().getAppKey();
			canProcess = true;
		} catch (Exception e) {
			canProcess = false;
		}
		return canProcess;
	}
}
