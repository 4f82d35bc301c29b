/*
 * Keeps retrying the MQTT connection in the background. startScheduledReconnect schedules a
 * periodic check on one worker thread, and stopScheduledReconnect cancels it. MqttHandler starts
 * it when the connection is lost and stops it on connect success. The isRunning flag makes a
 * repeated start or stop a no-op.
 */
package ish.de.ibm.com.bluepostboxsdk.mqtt;

import ish.de.ibm.com.bluepostboxsdk.status.SDKConnectionStatus;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MqttConnectScheduler {

    private static final String TAG = MqttConnectScheduler.class.getName();

    private static MqttConnectScheduler instance;
    private final ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);
    private ScheduledFuture future = null;
	private volatile boolean isRunning = false;

    private MqttConnectScheduler() {
    }

    public static MqttConnectScheduler getInstance() {
        if (instance == null) {
            instance = new MqttConnectScheduler();
        }
        return instance;
    }

    public void stopScheduledReconnect() {
        LoggingUtil.debug(TAG, "stopScheduledReconnect() entered");
		if (!isRunning) {
			return;
		}
		if (future != null) {
			// Cancels with interruption, so a check already in progress may be interrupted.
			future.cancel(true);
		}
        isRunning = false;
    }

    public void startScheduledReconnect() {
        LoggingUtil.debug(TAG, ".scheduleReconnect() entered ");
		if (isRunning) {
			return;
		}
		isRunning = true;
		future = scheduler.scheduleAtFixedRate(new Runnable() {
			public void run() {
				LoggingUtil.debug(TAG, ".scheduleReconnect() run");
				// A tick connects only when network and server are both reported up and the client
				// is neither connected nor already connecting, which avoids overlapping attempts.
				if (SDKConnectionStatus.getInstance().hasInternetConnectionActive() && SDKConnectionStatus.getInstance().isServerUp()) {
                    MqttHandler mqttHandler = MqttHandler.getInstance();
                    if (!mqttHandler.isMqttConnected() && !mqttHandler.isMqttConnecting()) {
                        MqttHandler.getInstance().connect();
                    }
				} else {
					LoggingUtil.debug(TAG, ".scheduleReconnect() no internet connection");
				}
			}
        }, 1000, 5000, TimeUnit.MILLISECONDS);
    }
}
