/*
 * Acts as the SDK's central coordinator: it initialises shared singletons, starts the MQTT
 * connection and answers the app's requests for language lists and language files. Each public
 * request runs its work in a BluePostBoxTask on the AsyncTask thread pool, and the result comes
 * back through that task's IDataReceiver. Server replies for the language list and the MQTT
 * connect come back later through the ILanguagesResponseReceived and IMqttConnectResponseReceived
 * methods, so the client callbacks are kept in fields until those replies arrive. The
 * disableLanguagesCallback flag stops a background language refresh from reaching the app's
 * callback.
 */
package ish.de.ibm.com.bluepostboxsdk.bridge;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.BluePostBoxParameters;
import ish.de.ibm.com.bluepostboxsdk.bridge.validation.LanguageValidator;
import ish.de.ibm.com.bluepostboxsdk.client.LanguageFileCallback;
import ish.de.ibm.com.bluepostboxsdk.client.LanguagesCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MqttConnectCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.connection.ConnectionChangeReceiver;
import ish.de.ibm.com.bluepostboxsdk.connection.ConnectionUtils;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.database.LanguageTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Language;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;
import ish.de.ibm.com.bluepostboxsdk.network.ILanguagesResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.IMqttConnectResponseReceived;
import ish.de.ibm.com.bluepostboxsdk.network.RequestHandler;
import ish.de.ibm.com.bluepostboxsdk.network.manager.MqttManager;
import ish.de.ibm.com.bluepostboxsdk.network.manager.SDKManager;
import ish.de.ibm.com.bluepostboxsdk.status.SDKForegroundStatus;
import ish.de.ibm.com.bluepostboxsdk.status.SDKMemoryMonitor;
import ish.de.ibm.com.bluepostboxsdk.utils.Constants;
import ish.de.ibm.com.bluepostboxsdk.utils.DeviceUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LanguageUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Main class of the BluePostBox SDK that is responsible to handle the SDK logic and connection between the other different components of the SDK
 */
public class SDKBridge extends Bridge implements ILanguagesResponseReceived, IMqttConnectResponseReceived {

    /**
     * Used as the log tag in every LoggingUtil call in this class.
     */
    public static final String TAG = SDKBridge.class.getName();

    /**
     * Created lazily by getInstance and kept for the life of the process, so the callback fields
     * below are shared by all callers.
     */
    private static SDKBridge instance = null;

    /**
     * Set by getAvailableLanguages and read by onLanguagesListReceived when the server's list
     * arrives; each later request replaces it, so only the most recent caller is answered.
     */
    private LanguagesCallback languagesCallback;
    /**
     * Shared between getLanguageFile and requestLanguageFile; both are synchronized on this
     * instance, so setting the field and reading it in requestLanguageFile happen under one lock.
     */
    private LanguageFileCallback languageFileCallback;
    /**
     * Read by onSuccessfullyConnect and onFailureConnect; it stays set after a reply until
     * removeConnectCallback or the next connect replaces it.
     */
    private MqttConnectCallback connectCallback;

    /**
     * Set to true only by refreshLanguagesIfNeeded, so that the server reply to a background
     * refresh is dropped instead of being sent to an old languagesCallback.
     */
    private boolean disableLanguagesCallback = false;

    /**
     * @return singleton class instance
     */
    public synchronized static SDKBridge getInstance() {
        // Lazy creation inside a synchronized static method, so two threads asking at once still
        // get the same instance.
        if (instance == null) {
            instance = new SDKBridge();
        }
        return instance;
    }

    /**
     * Reports success at once if MQTT is already connected; otherwise it starts a background
     * connect whose outcome reaches the callback through onSuccessfullyConnect or
     * onFailureConnect.
     */
    public void connect(final MqttConnectCallback connectCallback) {
        // Returns early when the initialization check fails, before any callback is stored or any
        // task is started.
        if (!checkSDKInitialization(connectCallback)) {
            return;
        }

        // The short path does not store connectCallback or start a task; the caller gets an "OK"
        // body straight away on the calling thread.
        if (MqttManager.getInstance().isMqttConnected()) {
            if (connectCallback != null) {
                Response<String> successResponse = new Response<>();
                successResponse.setBody("OK");
                connectCallback.onSuccess(successResponse);
            }
            return;
        }

        // Stored before the task starts, so the asynchronous connect result can find the callback
        // even though the task itself returns nothing.
        this.connectCallback = connectCallback;
        new BluePostBoxTask("action_mqtt_connect", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws Exception {

                try {
                    // With no internet, a scheduled reconnect is started and the exception is
                    // rethrown, so the task response carries the error and onReceiveResult sends
                    // it to onFailureConnect.
                    ConnectionUtils.checkInternetConnectionStatus();
                } catch (Exception e) {
                    MqttManager.getInstance().startScheduledReconnect();
                    throw e;
                }

                // A client that already exists while isMqttConnected reported false is treated as
                // not connected and is reported as an error; MqttManager.connect is called only
                // when no client has been created.
                if (MqttHandler.getInstance().isClientCreated()) {
                    throw BluePostBoxError.mqttNotConnecttedError();
                } else {
                    MqttManager.getInstance().connect();
                }
                return null;
            }
        }, new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                // Only errors are handled here: the background step returns null on success, and
                // success is reported by onSuccessfullyConnect instead.
                if (response != null && response.getError() != null) {
                    onFailureConnect(response.getError());
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Removes the callback registered for the MQTT connect
     */
    public void removeConnectCallback() {
        // After this, later connect results are dropped, because both result handlers check the
        // field for null.
        this.connectCallback = null;
    }

    /**
     * Should be called to initialize the SDK with the required parameters
     *
     * @param application     application context used by SDK
     * @param sdkParams       BluePostBoxParameters class instance
     * @return initialization status
     */
    public boolean init(final Application application, final BluePostBoxParameters sdkParams) {
        // AppContext is set up before the initialization check runs; the remaining setup steps run
        // whatever that check returns, and its result is returned only at the end.
        AppContext.init(application, sdkParams);
        startMonitoringAppState(application);
        boolean isInitialized = checkSDKInitialization(null);
        SharedPreferencesUtil.getInstance().init();
        MqttManager.getInstance();
        DeviceUtils.setEnvironment();
        SecurityBridge.getInstance().initSecurityModule();
        return isInitialized;
    }


    /**
     * Should be called to initialize different task that handles the app state
     *
     * @param application application context used by SDK
     */
    private void startMonitoringAppState(final Application application) {
        // With a null application, no foreground, memory or connectivity monitoring is registered,
        // but init still continues.
        if (application != null) {
            //Initialize the SDK Foreground status that tracks the numbers of activities running
            SDKForegroundStatus.getInstance(application);
            application.registerComponentCallbacks(SDKMemoryMonitor.getInstance());
            // The receiver is registered for connectivity-change broadcasts, so network changes
            // reach ConnectionChangeReceiver for as long as the application object lives.
            application.registerReceiver(ConnectionChangeReceiver.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }


    /**
     * Sends ping request to the server. It is sent after each MQTT connect in order to validate the connectivity of the SDK
     */
    public void ping() {
        // Sends without telling anyone: the receiver below is empty, so a failed ping never
        // reaches any caller.
        LoggingUtil.debug(TAG, ".ping()");
        new BluePostBoxTask("action_ping_request", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {
            @Override
            public Object executeInBackground() throws MqttException, InterruptedException {
                // If either check returns false, no ping is sent and the task ends with a null
                // body.
                if (!checkSDKInitialization() || !checkConnectionStatus()) {
                    return null;
                }
                SDKManager.getInstance().requestPing();
                return null;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Attempt to get the list of available languages from local DB and if not found is going to request them from server
     *
     * @param clientCallback LanguagesCallback
     */
    public void getAvailableLanguages(final LanguagesCallback clientCallback) {
        LoggingUtil.debug(TAG, ".getAvailableLanguages()");
        // If validation fails, the previous languagesCallback is left unchanged and no task is
        // started.
        if (!LanguageValidator.validateParams(clientCallback)) {
            return;
        }
        // Stored so that a server reply, if the local table is empty, reaches this caller through
        // onLanguagesListReceived.
        this.languagesCallback = clientCallback;
        new BluePostBoxTask("action_get_available_languages", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {

            @Override
            public List<Language> executeInBackground() throws MqttException, InterruptedException {
                if (!checkSDKInitialization()) {
                    return null;
                }
                return LanguageTable.getInstance().getAllLanguages();
            }
        }, new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                // A null list (initialization check failed) and an empty table are handled the
                // same way: both fall through to a server request.
                List<Language> languageList = (List<Language>) response.getBody();
                if (languageList == null || languageList.isEmpty()) {
                    // The server list is not delivered here; the task below only reports errors,
                    // and the list itself arrives through onLanguagesListReceived.
                    requestAvailableLanguages(clientCallback);
                } else if (clientCallback != null) {
                    Response<List<Language>> successResponse = new Response<>();
                    successResponse.setBody(languageList);
                    clientCallback.onSuccess(successResponse);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Requests the available languages from server
     */
    private void requestAvailableLanguages(final LanguagesCallback clientCallback) {
        // Called with a null callback for a background refresh, in which case errors are swallowed
        // and the reply is muted by disableLanguagesCallback.
        LoggingUtil.debug(TAG, ".requestAvailableLanguages()");
        if (!LanguageValidator.validateParams(clientCallback)) {
            return;
        }
        new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.PUBLISH_WITH_LOCK_REQUEST, new IBackgroundExecutor() {

            @Override
            public Object executeInBackground() throws MqttException, InterruptedException {
                try {
                    // A false check or a required upgrade sends nothing and ends silently; only a
                    // thrown BluePostBoxError takes the catch branch.
                    if (!checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired()) {
                        return null;
                    }
                } catch (BluePostBoxError e) {
                    if (clientCallback == null) {
                        // Background refresh sent nothing, so no reply will clear the flag.
                        disableLanguagesCallback = false;
                    }
                    throw e;
                }
                // Only publishes the request; the list returns asynchronously through
                // onLanguagesListReceived, not through this task's body.
                SDKManager.getInstance().requestAvailableLanguages();
                return null;
            }
        }, new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                // Background refreshes have no one to tell about errors, so they are dropped.
                if (clientCallback == null) {
                    return;
                }
                if (response != null && response.getError() != null) {
                    clientCallback.onFailure(response.getError());
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Should be called to check and refresh the languages if necessary
     */
    public void refreshLanguagesIfNeeded() {
        LoggingUtil.debug(TAG, ".refreshLanguagesIfNeeded() entered");
        long lastUpdateTime = SharedPreferencesUtil.getInstance().getLanguagesLastUpdateTime();
        // refresh at most once a day (86400000 ms)
        if (lastUpdateTime == 0 || (lastUpdateTime + Constants.LANGUAGES_REFRESH_TIME > System.currentTimeMillis())) {
            return;
        }
        // Set before the request so that the reply, arriving later in onLanguagesListReceived,
        // finds the flag and is dropped.
        disableLanguagesCallback = true;
        requestAvailableLanguages(null);
    }

    /**
     * Should be called to get the language file based on its ISO code
     *
     * @param languageISO    ISO code of the language file
     * @param clientCallback LanguageFileCallback
     */
    public synchronized void getLanguageFile(final String languageISO, final LanguageFileCallback clientCallback) {
        LoggingUtil.debug(TAG, ".getLanguageFile()");
        // The callback is stored even when validation then fails.
        this.languageFileCallback = clientCallback;
        if (!LanguageValidator.validateParams(clientCallback, languageISO)) {
            return;
        }
        new BluePostBoxTask("action_get_language_file", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {

            @Override
            public String executeInBackground() throws MqttException, InterruptedException {
                if (!checkSDKInitialization()) {
                    return null;
                }
                // Looks for the language file on the device first; a null or empty path means it
                // has to be downloaded.
                return LanguageUtils.getLanguageFilePath(languageISO);
            }
        }, new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                String filePath = (String) response.getBody();
                if (!StrUtils.isNullOrEmpty(filePath)) {
                    if (clientCallback != null) {
                        Response<String> successResponse = new Response<>();
                        successResponse.setBody(filePath);
                        clientCallback.onSuccess(successResponse);
                    }
                } else {
                    // Runs on the receiver's thread, so the lock is taken again here; the field
                    // may have been replaced by another getLanguageFile call in the meantime, and
                    // it is reset to this caller's callback before requestLanguageFile copies it.
                    synchronized (SDKBridge.this) {
                        languageFileCallback = clientCallback;
                        requestLanguageFile(languageISO);
                    }
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Requests the language file from server based on its ISO code
     *
     * @param languageISO ISO code of the language file
     */
    public synchronized void requestLanguageFile(final String languageISO) {
        // A null or empty ISO code returns with no task and no callback call.
        if (StrUtils.isNullOrEmpty(languageISO)) {
            return;
        }
        // The callback is copied now, so a later getLanguageFile that replaces the field cannot
        // redirect this download's reply.
        final LanguageFileCallback callback = languageFileCallback;
        new BluePostBoxTask("", BluePostBoxTask.ACTION_TYPE.INTERNAL_PROCESSING, new IBackgroundExecutor() {

            @Override
            public String executeInBackground() throws Exception {
                if (!checkSDKInitialization() || !checkConnectionStatus() || checkUpgradeRequired()) {
                    return null;
                }
                // The body of the GET response is the content of the file; a null result from the
                // checks above comes out as an empty body below.
                return RequestHandler.getInstance().sendGETRequest(LanguageUtils.getLanguageFileUrl(languageISO));
            }
        }, new IDataReceiver() {

            @Override
            public void onReceiveResult(BluePostBoxTaskResponse response) {
                // Uses the callback that was stored when this request was started.
                if (callback == null) {
                    return;
                }
                String languageFileContent = (String) response.getBody();
                // An empty or null body, whether from a failed check or a failed download, is
                // reported as a missing language file.
                if (StrUtils.isNullOrEmpty(languageFileContent)) {
                    LoggingUtil.error(TAG, ".getLanguage() Could not retrieve language file from server");
                    callback.onFailure(BluePostBoxError.missingLanguageFileError());
                } else {
                    Response<String> successResponse = new Response<>();
                    // The content is written through LanguageUtils, and whatever that save returns
                    // is given to the caller as the success body.
                    successResponse.setBody(LanguageUtils.saveLanguageFileContent(languageISO, languageFileContent));
                    callback.onSuccess(successResponse);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Should be called after the response to request to get available languages is received
     *
     * @param response response class
     */
    @Override
    public void onLanguagesListReceived(BluePostBoxTaskResponse response) {
        // Covers two cases: there is no caller, or a background refresh is running. Either way the
        // flag is cleared so the next user request gets its reply; for example, refresh sets true,
        // its reply clears it, and a later getAvailableLanguages is answered normally.
        if (languagesCallback == null || disableLanguagesCallback) {
            disableLanguagesCallback = false;
            return;
        }

        if (response.getError() != null) {
            LoggingUtil.error(TAG, ".processLanguagesResponse() Exception occurred when processing languages response. Message: " + response.getError().getMessage());
            languagesCallback.onFailure(response.getError());
            return;
        }
        Response<List<Language>> successResponse = new Response<>();
        // The body is cast to a language list without checking; the server reply handler is
        // trusted to put a List<Language> there.
        successResponse.setBody((List<Language>) response.getBody());
        languagesCallback.onSuccess(successResponse);

    }


    @Override
    public void onSuccessfullyConnect() {
        LoggingUtil.error(TAG, ".onSuccessfullyConnect() ");
        // A ping follows every successful connect, before the caller is told, to check the new
        // connection.
        ping();
        // Copied into a local so that a removeConnectCallback on another thread between the null
        // check and the call cannot cause a NullPointerException.
        MqttConnectCallback callback = this.connectCallback;
        if (callback != null) {
            LoggingUtil.error(TAG, ".onSuccessfullyConnect() sent ");
            Response<String> successResponse = new Response<>();
            successResponse.setBody("OK");
            callback.onSuccess(successResponse);
        }
    }

    @Override
    public void onFailureConnect(BluePostBoxError error) {
        LoggingUtil.error(TAG, ".onFailureConnect() ");
        // Same local copy as in onSuccessfullyConnect; the callback stays registered after a
        // failure.
        MqttConnectCallback callback = this.connectCallback;
        if (callback != null) {
            callback.onFailure(error);
        }
    }


    /**
     * @return SDK version of the imported Library
     */
    public String getVersionName() {
        // A fixed literal in code, so it does not change unless this line is edited.
        return "2.8.2";
    }


}
