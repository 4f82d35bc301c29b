/*
 * Exposes a set of actions to a Cordova web app: execute maps each action name to a private
 * handler that calls the PhotoSDK, ScanDocumentSDK or BluePostBoxSDK singletons and answers
 * through the caller's CallbackContext, mostly as PluginSuccess or PluginException JSON. init
 * configures both SDKs and connects, and sets isInitialized only after a successful connect.
 * Fields hold the unsent submission's id, its photo count and a cached ISHSubmission; document
 * scans, barcode captures, deletions and sends all read and update them, so each new scan is added
 * to the same submission. Barcode capture loops between scanBarcode and the saveBarcode callback
 * until the newest document has both codes. Sent-submission lists are built one asynchronous
 * lookup at a time into a shared JSON array.
 */
package com.galvotro.fotoappsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.ibm.de.ish.photo.gui.core.foto.camera.tasks.CheckMegaPixelsTask;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.PhotoSdkParameters;
import com.ibm.de.ish.photo.sdk.bridge.BarcodeType;
import com.ibm.de.ish.photo.sdk.callbacks.DeleteCallback;
import com.ibm.de.ish.photo.sdk.callbacks.HistoryCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessageReadCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessagesCallback;
import com.ibm.de.ish.photo.sdk.callbacks.NewMessagesArrivedCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SendInvoiceCallback;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.database.MessageTable;
import com.ibm.de.ish.photo.sdk.database.SubmissionTable;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.BaseHistory;
import com.ibm.de.ish.photo.sdk.model.BriefsGroup;
import com.ibm.de.ish.photo.sdk.model.Photo;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoFolder;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;
import com.ibm.de.ish.photo.sdk.utils.BarCodeUtils;
import com.ibm.de.ish.photo.sdk.utils.FileUtils;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDK;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKParameters;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.saveBarcode.ISaveBarcodeCallback;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;
import ish.de.ibm.com.bluepostboxsdk.client.MqttConnectCallback;
import ish.de.ibm.com.bluepostboxsdk.client.PasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.ProviderInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.ProvidersCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.ProviderInfo;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationField;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements ISaveBarcodeCallback so that ScanDocumentSDK can hand each captured code back through
 * saveBarcode, where the capture loop continues or ends.
 */
public class FotoAppSdk extends CordovaPlugin implements ISaveBarcodeCallback {

    public static final String TAG = "FotoAppSdk Plugin";
    /**
     * Request code used when starting WrapperActivity. onActivityResult checks it to tell a scan
     * result apart from any other activity result.
     */
    public static final int REQUEST_CODE_SCAN_DOCUMENT = 1;
    public static final int UNKNOWN_SDK_ERROR_STATUS = 0;
    public static final int BAD_REQUEST_STATUS = 400;
    public static final int REQUEST_TIMEOUT_STATUS = 408;
    /**
     * Compared with the activity result code, not with an HTTP status. In onActivityResult only a
     * result code of 200 counts as a successful scan; any other value is reported as a cancelled
     * picker.
     */
    public static final int REQUEST_CODE_SUCCESS = 200;
    /**
     * Bundle key under which onSaveInstanceState stores submissionId and
     * onRestoreStateForActivityResult reads it back.
     */
    public static final String STATE_SUBMISSION_ID = "STATE_SUBMISSION_ID";

    /**
     * Application context, set in initialize. It is used for SDK init, for the WrapperActivity
     * intent and for toasts, because it outlives the activity.
     */
    private Application application;
    private Activity activity;
    /**
     * Set by registerUser from the provider info. Only the keys of the first four fields are read,
     * and they are paired with the caller's arguments.
     */
    private List<RegistrationField> registrationFields;
    private RegistrationData registrationData;
    /**
     * Held from scanDocument until onActivityResult answers it. After activity recreation it is
     * replaced by the context that Cordova passes to onRestoreStateForActivityResult.
     */
    private CallbackContext scanDocumentCallback;
    /**
     * Set in execute before scanBarcode runs. It is answered by saveBarcode, by scanBarcode's
     * failure branch or by onResume. While a capture loops back into scanBarcode it stays
     * unanswered until the document is complete.
     */
    private CallbackContext scanBarcodeCallback;
    /**
     * Pending one-shot request from getNewMessagesFromServer. It is answered by the
     * NewMessagesArrivedCallback registered in init and then cleared, so each context gets at most
     * one answer.
     */
    private CallbackContext newMessagesFromServerCallback = null;
    /**
     * Shared with submissionArray by getSentSubmissions and getSentSubmission.
     * buildSentSubmissionList answers this context when iteration ends or a lookup fails.
     */
    private CallbackContext sentSubmissionCallback;
    private AsyncTask checkMegaPixelsTask;
    /**
     * Last known detailed view of the unsent submission. saveBarcode uses it for the duplicate
     * barcode check, and deleteUnmatchedBarcodeDocument uses it to find incomplete barcode
     * documents. It is cleared whenever the submission disappears.
     */
    private ISHSubmission currentSubmission;
    /**
     * -1 means no unsent submission is known. This value goes to WrapperActivity and to
     * PhotoSDK.saveBarcode so that new content joins the current submission.
     */
    private int submissionId = -1;
    /**
     * Updated only from a successful scan result and reset to 0 when the submission is sent or
     * emptied. It is passed to WrapperActivity with each scan.
     */
    private int numberOfPhotosInSubmission;
    /**
     * Accumulates the JSON of each history entry while buildSentSubmissionList walks the iterator.
     * It is replaced with a fresh array at the start of each list request.
     */
    private JsonArray submissionArray = new JsonArray();
    /**
     * True from the moment the scanner is about to start until saveBarcode or a failure clears it.
     * onResume treats a still-true flag as a cancelled capture.
     */
    private boolean scanBarcodeInProgress = false;

    /**
     * Set only in the connect success callback. A failed connect leaves it false, so a later init
     * call runs the full setup again.
     */
    private boolean isInitialized = false;

    /*
    A barcode scan that is still in progress when the app resumes was cancelled by the user.
    */
    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);

        // saveBarcode clears the flag before onResume can see it after a normal capture. Clearing
        // it here stops a second resume from sending a second cancellation.
        if (scanBarcodeInProgress && scanBarcodeCallback != null) {
            scanBarcodeInProgress = false;
            scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_CAPTURING_CANCELLED.toString()).toJson());
        }
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // The cast relies on getApplicationContext returning the Application object. The activity
        // is kept separately for preferences, the scanner and the error manager.
        super.initialize(cordova, webView);
        this.application = (Application) cordova.getActivity().getApplicationContext();
        this.activity = cordova.getActivity();
    }

    /**
     * Returns true for every known action so that Cordova leaves the callback open for the
     * asynchronous answer. Unknown actions return false, which Cordova reports to JavaScript as an
     * invalid action.
     */
    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (action.equals("init")) {
            initPhotoSDK(data, callbackContext);
            return true;
        } else if (action.equals("registerUser")) {
            registerUser(data, callbackContext);
            return true;
        } else if (action.equals("isRegistrationComplete")) {
            isRegistrationComplete(callbackContext);
            return true;
        } else if (action.equals("getNewMessagesFromServer")) {
            getNewMessagesFromServer(callbackContext);
            return true;
        } else if (action.equals("clearAppData")) {
            clearAppData(callbackContext);
            return true;
        } else if (action.equals("deviceCameraHasSufficientMegapixels")) {
            deviceCameraHasSufficientMegapixels(callbackContext);
            return true;
        } else if (action.equals("scanDocument")) {
            scanDocument(data, callbackContext);
            return true;
        } else if (action.equals("scanBarcode")) {
            // scanBarcode takes no arguments and saveBarcode is invoked later by the scanner, so
            // the context is stored in the field first.
            this.scanBarcodeCallback = callbackContext;
            scanBarcode();
            return true;
        } else if (action.equals("getUnsentSubmission")) {
            getUnsentSubmission(callbackContext);
            return true;
        } else if (action.equals("sendSubmission")) {
            sendSubmission(data, callbackContext);
            return true;
        } else if (action.equals("getSentSubmissions")) {
            getSentSubmissions(callbackContext);
            return true;
        } else if (action.equals("getSentSubmission")) {
            getSentSubmission(data, callbackContext);
            return true;
        } else if (action.equals("getImage")) {
            getImage(data, callbackContext);
            return true;
        } else if (action.equals("getImageFromPath")) {
            getImageFromPath(data, callbackContext);
            return true;
        } else if (action.equals("deletePhoto")) {
            deletePhoto(data, callbackContext);
            return true;
        } else if (action.equals("deleteDocument")) {
            deleteDocument(data, callbackContext);
            return true;
        } else if (action.equals("deleteSubmission")) {
            deleteSubmission(data, callbackContext);
            return true;
        } else if (action.equals("frameworkHasASetPassword")) {
            frameworkHasASetPassword(callbackContext);
            return true;
        } else if (action.equals("setPassword")) {
            setPassword(data, callbackContext);
            return true;
        } else if (action.equals("checkPassword")) {
            checkPassword(data, callbackContext);
            return true;
        } else if (action.equals("changePassword")) {
            changePassword(data, callbackContext);
            return true;
        } else if (action.equals("removePassword")) {
            removePassword(data, callbackContext);
            return true;
        } else if (action.equals("getAllMessages")) {
            getAllMessages(callbackContext);
            return true;
        } else if (action.equals("getUnreadMessageCount")) {
            getUnreadMessageCount(callbackContext);
            return true;
        } else if (action.equals("markMessageAsRead")) {
            markMessageAsRead(data, callbackContext);
            return true;
        } else if (action.equals("getMessagesForSubmission")) {
            getMessagesForSubmission(data, callbackContext);
            return true;
        }

        return false;
    }

    /**
     * Expects data as [endpoint URLs as a JSON array string, API key, app version prefix, IK
     * number, base web service URL, push token]. Each step must succeed before the next:
     * validation, preference flags, PhotoSDK init, scanner init, then connect.
     */
    private void initPhotoSDK(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        // The first five entries must be non-empty and not the text "null", which is what
        // org.json's getString yields for a JSON null. A missing index throws JSONException out of
        // execute.
        for (int i = 0; i < 5; i++) {
            if (data.getString(i) == null || data.getString(i).length() <= 0 || data.getString(i).equals("null")) {
                callbackContext.error(new PluginException(ISHError.ERROR_INVOKING_PLUGIN_METHOD.toString()).toJson());
                return;
            }
        }

        // This check runs after validation. A repeat call answers through success, not error, with
        // a PLUGIN_ALREADY_INITIALIZED payload, and it registers no second message callback.
        if (this.isInitialized) {
            callbackContext.success(new PluginException(ISHError.PLUGIN_ALREADY_INITIALIZED.toString()).toJson());
            return;
        }

        // Bridges the SDK's push notification to whichever getNewMessagesFromServer request is
        // waiting. With none waiting, the notification is dropped.
        NewMessagesArrivedCallback newMessagesArrivedCallback = new NewMessagesArrivedCallback() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                handleNewMessageArrived(response.getBody());
            }

            @Override
            public void onFailure(PhotoSdkException e) {
                handleNewMessageArrived(e);
            }
        };

        // Registered before connect. If connect fails, isInitialized stays false and a retried
        // init registers another callback instance.
        PhotoSDK.getInstance().registerNewMessagesArrivedCallback(newMessagesArrivedCallback);

        // Writes true under "Dialog 1", "Dialog 2" and "Dialog 3" in the private preferences file
        // named after the scan document activity. commit stores each value synchronously before
        // the SDKs are started.
        activity.getSharedPreferences("com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("Dialog 1", true)
                .commit();
        activity.getSharedPreferences("com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("Dialog 2", true)
                .commit();
        activity.getSharedPreferences("com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("Dialog 3", true)
                .commit();

        // The first argument is itself a JSON array encoded as a string. For example,
        // "[\"a\",\"b\"]" becomes the two-element array {"a","b"}.
        JSONArray endpoint = new JSONArray(data.getString(0));
        final String[] endpointUrls = new String[endpoint.length()];
        for (int i = 0; i < endpoint.length(); i++) {
            endpointUrls[i] = endpoint.getString(i);
        }
        final String apiKey = data.getString(1);
        String appVersion = data.getString(2);
        final String ikNumber = data.getString(3);
        final String baseWebserviceUrl = data.getString(4);
        final String apnsToken = data.getString(5);
        // The prefix must be letters only, followed by one trailing underscore. "abc_" becomes
        // "abc_1_0.0.1"; "abc" or "ab1_" is rejected, with the offending value appended to the
        // error text.
        Pattern pattern = Pattern.compile("^[a-zA-Z]+_$");
        Matcher matcher = pattern.matcher(appVersion);
        if (matcher.matches()) {
            appVersion = appVersion.concat("1_0.0.1");
        } else {
            callbackContext.error(new PluginException(ISHError.APP_VERSION_PREFIX_WRONG_FORMAT.toString() + appVersion).toJson());
            return;
        }

        PhotoSdkParameters photoSdkParameters = new PhotoSdkParameters();
        photoSdkParameters.setEndpointURLs(endpointUrls);
        photoSdkParameters.setApiKey(apiKey);
        photoSdkParameters.setAppVersion(appVersion);
        photoSdkParameters.setIKNR(ikNumber);
        photoSdkParameters.setBaseWebserviceUrl(baseWebserviceUrl);
        photoSdkParameters.setAPNSToken(apnsToken);

        // PhotoSDK must be initialised before connect below. The scanner SDK is set up in between
        // with the same application context.
        PhotoSDK.getInstance().init(application, photoSdkParameters);

        initScanDocumentSDK();
        initScanBarcodeSDK();

        // On a successful connect with a completed registration, the unsent submission is looked
        // up so that submissionId survives an app restart. That lookup is asynchronous, so the
        // success at the end of this method is sent without waiting for it.
        PhotoSDK.getInstance().connect(new MqttConnectCallback() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<String> response) {
                if (PhotoSDK.getInstance().existsRegistrationCompleted()) {
                    PhotoSDK.getInstance().getUnsentSubmission(new SubmissionCallback() {
                        @Override
                        public void onSuccess(Response<Submission> response) {
                            if (response != null && response.getBody() != null) {
                                submissionId = response.getBody().getId();
                            }
                        }

                        // A failed lookup leaves submissionId at its current value, -1 on a fresh
                        // start, and init still reports success.
                        @Override
                        public void onFailure(PhotoSdkException e) {
                        }
                    });
                }
                isInitialized = true;
                callbackContext.success(new PluginSuccess().toJson());
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                // The failure is reported as "code: message", and the plugin stays uninitialised
                // so init can be retried.
                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
            }
        });

    }

    /**
     * One-shot delivery: after answering, the field is cleared so the next push is not sent to an
     * already answered context.
     */
    private void handleNewMessageArrived(boolean hasNewMessageArrived) {
        if (newMessagesFromServerCallback != null) {
            newMessagesFromServerCallback.success(new PluginSuccess(hasNewMessageArrived).toJson());
            newMessagesFromServerCallback = null;
        }
    }

    /**
     * This failure path sends the bare exception message rather than PluginException JSON.
     */
    private void handleNewMessageArrived(PhotoSdkException e) {
        if (newMessagesFromServerCallback != null) {
            newMessagesFromServerCallback.error(e.getMessage());
            newMessagesFromServerCallback = null;
        }
    }

    private void initScanBarcodeSDK() {
    }

    /**
     * The scanner limits are fixed here rather than taken from init's arguments: at most 49 photos
     * per submission and a camera of at least 7.8 megapixels.
     */
    private void initScanDocumentSDK() {
        ScanDocumentSDKParameters scanDocumentSDKParameters = new ScanDocumentSDKParameters();
        scanDocumentSDKParameters.setScreenshotsAllowed(false)
                .setPngPaletteSize(2)
                .setMaxPhotosPerSubmission(49)
                .setCameraMinMegapixels(7.8F);
        ScanDocumentSDK.getInstance().init(application, scanDocumentSDKParameters);
    }

    /**
     * Chains three SDK calls: list providers, fetch the first provider's info with the language
     * "Deutsch", then register with that provider. data must hold four values in the order of the
     * provider's first four registration fields.
     */
    private void registerUser(JSONArray data, final CallbackContext callbackContext) throws JSONException {

        PhotoSDK.getInstance().getProviders(new ProvidersCallback() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<List<Provider>> response) {
                final Provider provider = response.getBody().get(0);
                PhotoSDK.getInstance().getProviderInfo(provider.getProviderID(), "Deutsch", new ProviderInfoCallback() {
                    @Override
                    public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<ProviderInfo> providerInfoResponse) {
                        if (providerInfoResponse != null && providerInfoResponse.getBody() != null) {
                            registrationFields = providerInfoResponse.getBody().getRegistrationFields();
                            try {
                                registrationData = new RegistrationData();
                                // Pairs field i's key with data[i] for i from 0 to 3. For example,
                                // data ["a","b","c","d"] maps field 0 to "a" through field 3 to
                                // "d". Fewer than four arguments raise JSONException, which is
                                // reported as "0: message".
                                for (int i = 0; i <= 3; i++) {
                                    registrationData.addItem(registrationFields.get(i).getKey(), data.getString(i));
                                }
                            } catch (JSONException e) {
                                callbackContext.error(new PluginException("0: " + e.getMessage()).toJson());
                                return;
                            }
                        } else {
                            callbackContext.error(new PluginException(ISHError.USER_REGISTRATION_FAILED.toString()).toJson());
                            return;
                        }

                        PhotoSDK.getInstance().registerWithProviderId(provider.getProviderID(), false, registrationData, new RegistrationRequestCallback() {
                            @Override
                            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<RegistrationStatus> response) {
                                if (response != null && response.getBody() != null) {
                                    callbackContext.success(new PluginSuccess().toJson());
                                }
                            }

                            @Override
                            public void onFailure(BluePostBoxError error) {
                                // When registration fails but the SDK has a default registration,
                                // the call still succeeds. It answers with a plain text string of
                                // the client id and correlation id, not with JSON.
                                RegistrationStatus status = PhotoSDK.getInstance().getDefaultRegistration();
                                if (status == null) {
                                    callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
                                    return;
                                }
                                callbackContext.success("ClientId:" + status.getClientId() + "  regCorrelationId:" + status.getCorrelationId());
                            }
                        });
                    }

                    @Override
                    public void onFailure(BluePostBoxError error) {
                        // The error manager gets the activity so it can act on the error in the
                        // UI. The JavaScript caller still receives the error separately.
                        AppErrorManager.getInstance().processErrorCode(activity, error);
                        callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
                    }
                });
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                AppErrorManager.getInstance().processErrorCode(activity, error);
                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
            }
        });
    }

    /**
     * Answers synchronously with true or false. A BluePostBoxError thrown by the SDK becomes a
     * "code: message" error instead of escaping execute.
     */
    private void isRegistrationComplete(CallbackContext callbackContext) throws JSONException {
        try {
            if (PhotoSDK.getInstance().existsRegistrationCompleted()) {
                callbackContext.success(new PluginSuccess(true).toJson());
            } else {
                callbackContext.success(new PluginSuccess(false).toJson());
            }

        } catch (BluePostBoxError bluePostBoxError) {
            callbackContext.error(new PluginException(bluePostBoxError.getErrorCode() + ": " + bluePostBoxError.getMessage()).toJson());
        }
    }

    /**
     * The answer arrives only through the NewMessagesArrivedCallback registered in init. A second
     * call before the first is answered replaces the stored context, and the earlier context then
     * gets no reply.
     */
    private void getNewMessagesFromServer(CallbackContext callbackContext) {
        newMessagesFromServerCallback = callbackContext;
        PhotoSDK.getInstance().getNewMessagesFromServer();
    }

    /**
     * closeApp is called before success is sent, so the message is queued while the app is being
     * closed.
     */
    private void clearAppData(CallbackContext callbackContext) throws JSONException {
        try {
            PhotoSDK.getInstance().clearAppData();
            AppUtils.getInstance().closeApp(activity);
            callbackContext.success(new PluginSuccess("PhotoSDK was triggered to clear app data. It additionally requires an app restart to complete. App will be closed now.").toJson());
        } catch (BluePostBoxError bluePostBoxError) {
            callbackContext.error(new PluginException(bluePostBoxError.getErrorCode() + ": " + bluePostBoxError.getMessage()).toJson());
        }
    }

    private void deviceCameraHasSufficientMegapixels(CallbackContext callbackContext) throws JSONException {
        // Runs CheckMegaPixelsTask as an AsyncTask. The overridden onPostExecute and onCancelled
        // run on the UI thread and call super before answering the captured context.
        checkMegaPixelsTask = new CheckMegaPixelsTask() {
            @Override
            protected void onPostExecute(Boolean hasSufficientMegaPixels) {
                super.onPostExecute(hasSufficientMegaPixels);
                try {
                    deviceCameraSuccessCallback(callbackContext, hasSufficientMegaPixels);
                } catch (JSONException e) {
                    callbackContext.error(new PluginException(ISHError.MEGAPIXEL_TASK_COULD_NOT_BE_EXECUTED.toString()).toJson());
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                callbackContext.error(new PluginException(ISHError.MEGAPIXEL_TASK_WAS_CANCELLED_UNEXPECTEDLY.toString()).toJson());
            }
        }.execute();
    }

    /**
     * Wraps the Boolean result in PluginSuccess. The JSONException declared by toJson is turned
     * into a MEGAPIXEL_TASK_COULD_NOT_BE_EXECUTED error by the caller.
     */
    private void deviceCameraSuccessCallback(CallbackContext callbackContext, Boolean hasSufficientMegaPixels) throws JSONException {
        callbackContext.success(new PluginSuccess(hasSufficientMegaPixels).toJson());
    }

    /**
     * Starts WrapperActivity with the current submission id and photo count as extras. The result
     * comes back through onActivityResult, which answers the stored scanDocumentCallback.
     */
    public void scanDocument(JSONArray data, CallbackContext callbackContext) throws JSONException {
        scanDocumentCallback = callbackContext;
        Intent intent = new Intent(application, WrapperActivity.class);
        // An empty first argument is replaced by "-1" before it is sent as the itemId extra.
        intent.putExtra("itemId", (data.getString(0) != null && data.getString(0).length() > 0) ? data.getString(0) : "-1");
        intent.putExtra("submissionId", submissionId);
        intent.putExtra("numberOfPhotosInSubmission", numberOfPhotosInSubmission);
        intent.putExtra("action", "scanDocument");
        cordova.startActivityForResult(this, intent, REQUEST_CODE_SCAN_DOCUMENT);
    }

    /**
     * Fetches the unsent submission before each capture. If the newest document is still missing a
     * code, a toast names the code to scan next; then the scanner starts with this plugin as the
     * save callback.
     */
    public void scanBarcode() {
        PhotoSDK.getInstance().getUnsentSubmission(new SubmissionCallback() {

            @Override
            public void onSuccess(Response<Submission> response) {
                // The flag is set before the scanner starts, so resuming from the scanner without
                // a saved code is reported as a cancellation.
                scanBarcodeInProgress = true;

                if (response != null && response.getBody() != null) {
                    // The newest document of the first folder is taken as the barcode document
                    // being completed. The parity result is ignored here; the check is made only
                    // for its toast.
                    List<BoSupportingDocument> documentsList = response.getBody().getFolders().get(0).getSupportingDocuments();
                    BoSupportingDocument lastDocument = documentsList.get(documentsList.size() - 1);
                    checkBarcodeParity(lastDocument, true);

                    ScanDocumentSDK.getInstance().scanBarcode(activity, FotoAppSdk.this);
                } else {
                    ScanDocumentSDK.getInstance().scanBarcode(activity, FotoAppSdk.this);
                }
            }

            @Override
            public void onFailure(PhotoSdkException error) {
                // Clears the in-progress flag so that onResume does not report a second error for
                // the same attempt.
                scanBarcodeInProgress = false;
                scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_CAPTURING_GENERAL_FAILURE.toString()).toJson());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_SCAN_DOCUMENT) {
            if (resultCode == REQUEST_CODE_SUCCESS) {
                // Replaces the plugin's submission state with what WrapperActivity returned. -1
                // and 0 are used when the extras are absent. The picked item id is sent as a plain
                // string.
                submissionId = intent.getIntExtra("submissionId", -1);
                numberOfPhotosInSubmission = intent.getIntExtra("numberOfPhotosInSubmission", 0);
                String pickedItem = intent.getStringExtra("itemId");
                scanDocumentCallback.success(pickedItem);
            } else {
                // Any result code other than 200 is reported with the code appended to
                // IMAGE_PICKER_CANCELLED.
                scanDocumentCallback.error(new PluginException(ISHError.IMAGE_PICKER_CANCELLED.toString() + resultCode).toJson());
            }
        } else {
            // Results for other request codes are also sent through scanDocumentCallback, with the
            // request code appended.
            scanDocumentCallback.error(new PluginException(ISHError.IMAGE_PICKER_FAILED.toString() + requestCode).toJson());
        }
    }

    /**
     * Answers with the detailed unsent submission and caches it in currentSubmission. With no
     * submission it sends an empty PluginSuccess. The delete handlers reuse this to return the
     * updated state.
     */
    private void getUnsentSubmission(final CallbackContext callbackContext) {

        PhotoSDK.getInstance().getUnsentSubmission(new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> response) {
                if (response != null && response.getBody() != null) {
                    currentSubmission = new ISHSubmission(response.getBody(), true);
                    callbackContext.success(new PluginSuccess(currentSubmission).toJson());
                } else {
                    callbackContext.success(new PluginSuccess().toJson());
                }
            }

            @Override
            public void onFailure(PhotoSdkException error) {
                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
            }
        });
    }

    private void sendSubmission(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        // The optional first argument selects the secure PDF format; a missing or non-boolean
        // value means false.
        boolean useSecurePDFFormat = data.optBoolean(0, false);

        // make sure no submission with not all barcode is present
        // when sending the submission
        deleteUnmatchedBarcodeDocument();

        // deleteUnmatchedBarcodeDocument only starts asynchronous deletions, so this send begins
        // without waiting for them to finish.
        PhotoSDK.getInstance().sendSubmission(useSecurePDFFormat, new SendInvoiceCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // clean the memory
                currentSubmission = null;
                // Resets the submission state so that the next scan or barcode capture starts a
                // new submission.
                submissionId = -1;
                numberOfPhotosInSubmission = 0;
                callbackContext.success(new PluginSuccess("FotoAppSdk Plugin: successfully sent images").toJson());
            }

            @Override
            public void onFailure(PhotoSdkException error) {
                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
            }
        });
    }

    private void getUnreadMessageCount(final CallbackContext callbackContext) {

        PhotoSDK.getInstance().getAllMessages(new MessagesCallback() {
            @Override
            public void onSuccess(Response<List<BoMessage2>> response) {
                // Counts messages whose read flag is false. A null response or body yields 0.
                Integer count = 0;
                if (response != null && response.getBody() != null) {
                    for (BoMessage2 message : response.getBody()) {
                        if (!message.getIsRead()) {
                            count++;
                        }
                    }
                }
                callbackContext.success(new PluginSuccess(count).toJson());
            }

            @Override
            public void onFailure(PhotoSdkException error) {
                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
            }
        });
    }

    // recursively build sent submission list
    private void buildSentSubmissionList(final Iterator<? extends BaseHistory> iterator, final boolean isDetailed) {

        // Each step handles one history entry. For a Submission, the next step starts from inside
        // the SDK callback, so lookups run one at a time and the array keeps history order. When
        // the iterator is exhausted, the whole array is sent; with an empty history that is an
        // empty array.
        if (iterator.hasNext()) {
            BaseHistory baseHistory = iterator.next();

            try {
                // The cast throws ClassCastException for entries that are not a Submission. The
                // catch below then treats the entry as a BriefsGroup.
                final Submission castedSubmission = (Submission) baseHistory;
                PhotoSDK.getInstance().getSentSubmissionByID(castedSubmission.getId(), new SubmissionCallback() {
                    @Override
                    public void onSuccess(Response<Submission> response) {
                        Gson gson = new Gson();
                        submissionArray.add(gson.toJsonTree(new ISHSubmission(response.getBody(), isDetailed)));
                        buildSentSubmissionList(iterator, isDetailed);
                    }

                    @Override
                    public void onFailure(PhotoSdkException error) {
                        // A failed lookup answers the error and stops the recursion. Entries
                        // collected so far are discarded.
                        sentSubmissionCallback.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
                    }
                });
            } catch (Exception e) {
                // A letter group becomes a synthetic Submission so JavaScript gets one shape. The
                // context identifier serves as correlation id, the sent time also serves as
                // creation time, and both photo counts are 0.
                BriefsGroup briefSubmission = (BriefsGroup) baseHistory;

                Submission submissionFromBrief = new Submission();
                submissionFromBrief.setCorrelationID(briefSubmission.getContextIdentifier());
                submissionFromBrief.setSentTime(briefSubmission.getSentTime());
                submissionFromBrief.setCreationTime(briefSubmission.getSentTime());
                submissionFromBrief.setPhotosCount(0);
                submissionFromBrief.setUploadedPhotosCount(0);

                Gson gson = new Gson();
                submissionArray.add(gson.toJsonTree(new ISHSubmission(submissionFromBrief, isDetailed)));
                buildSentSubmissionList(iterator, isDetailed);
            }
        } else {
            sentSubmissionCallback.success(new PluginSuccess(submissionArray).toJson());
        }
    }

    private void getAllMessages(final CallbackContext callbackContext) {
        PhotoSDK.getInstance().getAllMessages(new MessagesCallback() {
            @Override
            public void onSuccess(Response<List<BoMessage2>> response) {
                // Every message is converted through ISHMessage into JSON. A null body gives an
                // empty array rather than an error.
                JsonArray messageArray = new JsonArray();
                if (response != null && response.getBody() != null) {
                    for (BoMessage2 message : response.getBody()) {
                        ISHMessage ishMessage = new ISHMessage(message);
                        Gson gson = new Gson();
                        messageArray.add(gson.toJsonTree(ishMessage));
                    }
                }
                callbackContext.success(new PluginSuccess(messageArray).toJson());
            }

            @Override
            public void onFailure(PhotoSdkException error) {
                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
            }
        });
    }

    private void getMessagesForSubmission(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        // evaluateArguments sends an error but does not stop this method, so the length is checked
        // again before continuing.
        evaluateArguments(data, 1, callbackContext);
        if (data.length() != 1) {
            return;
        }
        final String correlationIdentifier = data.getString(0);
        // A trimmed length of exactly 32 selects filtering all messages by address; any other
        // length queries letter messages by context identifier. The address comparison uses the
        // untrimmed value, so an id with surrounding spaces passes the length test but matches no
        // address.
        if (correlationIdentifier.trim().length() == 32) {
            PhotoSDK.getInstance().getAllMessages(new MessagesCallback() {
                @Override
                public void onSuccess(Response<List<BoMessage2>> response) {
                    JsonArray messageArray = new JsonArray();
                    if (response != null && response.getBody() != null) {
                        for (BoMessage2 message : response.getBody()) {
                            if (correlationIdentifier.equals(message.getAddress())) {
                                ISHMessage ishMessage = new ISHMessage(message);
                                Gson gson = new Gson();
                                messageArray.add(gson.toJsonTree(ishMessage));
                            }
                        }
                    }
                    callbackContext.success(new PluginSuccess(messageArray).toJson());
                }

                @Override
                public void onFailure(PhotoSdkException error) {
                    callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
                }
            });
        } else {
            PhotoSDK.getInstance().getLetterMessagesByContextIdentifier(correlationIdentifier, new MessagesCallback() {
                @Override
                public void onSuccess(Response<List<BoMessage2>> response) {
                    JsonArray messageArray = new JsonArray();
                    if (response != null && response.getBody() != null) {
                        for (BoMessage2 message : response.getBody()) {
                            ISHMessage ishMessage = new ISHMessage(message);
                            Gson gson = new Gson();
                            messageArray.add(gson.toJsonTree(ishMessage));
                        }
                    }
                    callbackContext.success(new PluginSuccess(messageArray).toJson());
                }

                @Override
                public void onFailure(PhotoSdkException error) {
                    callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
                }
            });
        }


    }

    private void markMessageAsRead(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        evaluateArguments(data, 1, callbackContext);
        if (data.length() != 1) {
            return;
        }
        // org.json's getInt also accepts a numeric string such as "12". A non-numeric value throws
        // JSONException out of execute after the argument check.
        final int messageID = data.getInt(0);
        PhotoSDK.getInstance().markMessageAsRead(messageID, new MessageReadCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callbackContext.success(new PluginSuccess("FotoAppSdk Plugin: marked message read").toJson());
            }

            @Override
            public void onFailure(PhotoSdkException error) {
                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
            }
        });
    }

    private void getSentSubmissions(final CallbackContext callbackContext) {
        // Both the shared callback and the array are reset before the asynchronous history
        // request. List entries are built without detail.
        this.sentSubmissionCallback = callbackContext;
        this.submissionArray = new JsonArray();

        PhotoSDK.getInstance().getHistory(new HistoryCallback() {
            @Override
            public void onSuccess(Response<List<? extends BaseHistory>> response) {
                Iterator<? extends BaseHistory> iterator = response.getBody().iterator();
                // recursively build submission array from the history entries
                buildSentSubmissionList(iterator, false);
            }

            @Override
            public void onFailure(PhotoSdkException error) {
                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
            }
        });

    }

    private void getSentSubmission(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        evaluateArguments(data, 1, callbackContext);
        if (data.length() != 1) {
            return;
        }
        // Resolves a correlation id to at most one entry. It first looks for a sent submission in
        // the local SubmissionTable, then falls back to letter messages in MessageTable. Either
        // way, the entry is passed to the detailed builder.
        String correlationIdentifier = data.getString(0);
        this.sentSubmissionCallback = callbackContext;
        this.submissionArray = new JsonArray();
        try {
            Submission submissionToReturn = SubmissionTable.getInstance().getSubmissionByCorrelationID(correlationIdentifier);

            List<BaseHistory> expectedList = new ArrayList<>(1);

            if (submissionToReturn != null) {
                expectedList.add(submissionToReturn);
            } else {
                List<BoMessage2> boMessageList = MessageTable.getInstance().getBriefsMessagesByContextIdentifier(correlationIdentifier);

                // Collapses all letter messages of the context into one BriefsGroup, using the
                // earliest sent time and an unread flag set if any message is unread. For example,
                // timestamps 300, 100 and 200, with the 200 message unread, give sent time 100 and
                // hasUnreadMessages true.
                if (boMessageList.size() > 0) {
                    BoMessage2 containedMessage = boMessageList.get(0);
                    boolean unreadFlag = false;
                    for (BoMessage2 message : boMessageList) {
                        if (!message.getIsRead()) {
                            unreadFlag = true;
                        }
                        if (message.getSentTimestamp() < containedMessage.getSentTimestamp()) {
                            containedMessage = message;
                        }
                    }

                    BriefsGroup newBriefsGroup = new BriefsGroup();
                    newBriefsGroup.setSentTime(containedMessage.getSentTimestamp());
                    newBriefsGroup.setContextIdentifier(containedMessage.getContextIdentifier());
                    newBriefsGroup.hasUnreadMessages = unreadFlag;
                    expectedList.add(newBriefsGroup);
                }
            }


            // With zero entries the builder answers at once with an empty array. A Submission
            // entry is fetched again through getSentSubmissionByID.
            buildSentSubmissionList(expectedList.iterator(), true);
        } catch (PhotoSdkException e) {
            sentSubmissionCallback.error(new PluginException(e.getErrorCode() + ": " + e.getMessage()).toJson());
        }
    }

    /**
     * Expects [document reference id, photo id as text]. It walks folders, then documents, then
     * photos of the unsent submission, reads the photo file, decrypts it with the BluePostBoxSDK
     * security API and answers with base64.
     */
    private void getImage(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        evaluateArguments(data, 2, callbackContext);
        if (data.length() != 2) {
            return;
        }
        final String imageId = data.getString(0);
        final String photoId = data.getString(1);

        PhotoSDK.getInstance().getUnsentSubmission(new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> response) {
                if (response != null && response.getBody() != null) {
                    for (BoFolder folder : response.getBody().getFolders()) {
                        for (BoSupportingDocument doc : folder.getSupportingDocuments()) {
                            if (doc.getReferenceID().equals(imageId)) {
                                for (Photo photo : doc.getPhotos()) {
                                    // The photo id is compared as decimal text, so id 7 matches
                                    // "7" but not "07".
                                    if (Integer.toString(photo.getId()).equals(photoId)) {
                                        byte[] encrypted_bytes = FileUtils.getContentFromFile(photo.getContentPath());
                                        String base64 = FotoAppSdkUtils.byteToBase64(BluePostBoxSDK.getInstance().securityAPI.byteDecrypt(encrypted_bytes));

                                        callbackContext.success(new PluginSuccess(base64).toJson());
                                        return;
                                    }
                                }
                                // The search stops at the first document whose reference matches.
                                // If that document has no matching photo, the result is this
                                // error, even when a later document might match.
                                callbackContext.error(new PluginException(ISHError.IMAGE_RETRIEVAL_GENERAL_FAILURE.toString()).toJson());
                                return;
                            }
                        }
                    }
                    // No match found: an unsent submission without folders reports
                    // SUBMISSION_NOT_FOUND, and one with folders reports
                    // DOCUMENT_OR_PHOTO_NOT_FOUND.
                    if (response.getBody().getFolders().isEmpty()) {
                        callbackContext.error(new PluginException(ISHError.SUBMISSION_NOT_FOUND.toString()).toJson());
                    } else {
                        callbackContext.error(new PluginException(ISHError.DOCUMENT_OR_PHOTO_NOT_FOUND.toString()).toJson());
                    }
                } else {
                    // No unsent submission exists, so there is nothing to search.
                    callbackContext.error(new PluginException(ISHError.DOCUMENT_RETRIEVAL_GENERAL_FAILURE.toString()).toJson());
                }
            }

            @Override
            public void onFailure(PhotoSdkException error) {
                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
            }
        });

    }

    /**
     * Reads and decrypts the file at the given path. Unlike getImage, it answers with a bare
     * base64 string and reports any read or decrypt exception by its plain message.
     */
    private void getImageFromPath(JSONArray data, CallbackContext callbackContext) throws JSONException {
        evaluateArguments(data, 1, callbackContext);
        if (data.length() != 1) {
            return;
        }
        String contentPath = data.getString(0);

        if (contentPath == null) {
            callbackContext.error("No contentPath received.");
            return;
        }

        try {

            byte[] encryptedFileBytes = FileUtils.getContentFromFile(contentPath);
            String base64FileContents = FotoAppSdkUtils.byteToBase64(BluePostBoxSDK.getInstance().securityAPI.byteDecrypt(encryptedFileBytes));
            callbackContext.success(base64FileContents);
        } catch (Exception e) {
            callbackContext.error(e.getMessage());
        }

    }

    private void frameworkHasASetPassword(CallbackContext callbackContext) throws JSONException {
        // Answers synchronously with the SDK's boolean.
        callbackContext.success(new PluginSuccess(PhotoSDK.getInstance().frameworkHasASetPassword()).toJson());
    }

    /**
     * Each password action below passes the SDK's response body through unchanged on success. On
     * failure it reports only the error message, without the code.
     */
    private void setPassword(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        evaluateArguments(data, 1, callbackContext);
        if (data.length() != 1) {
            return;
        }
        String passwordString = data.getString(0);
        PhotoSDK.getInstance().setPassword(passwordString, new PasswordCallback() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<String> response) {
                callbackContext.success(new PluginSuccess(response.getBody()).toJson());
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                callbackContext.error(new PluginException(error.getMessage()).toJson());
            }
        });
    }

    private void checkPassword(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        evaluateArguments(data, 1, callbackContext);
        if (data.length() != 1) {
            return;
        }
        String passwordString = data.getString(0);

        PhotoSDK.getInstance().checkPassword(passwordString, new PasswordCallback() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<String> response) {
                callbackContext.success(new PluginSuccess(response.getBody()).toJson());
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                callbackContext.error(new PluginException(error.getMessage()).toJson());
            }
        });
    }

    private void changePassword(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        evaluateArguments(data, 2, callbackContext);
        if (data.length() != 2) {
            return;
        }
        // The first argument is the current password and the second the new one.
        String passwordString = data.getString(0);
        String newPasswordString = data.getString(1);

        PhotoSDK.getInstance().changePassword(passwordString, newPasswordString, new PasswordCallback() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<String> response) {
                callbackContext.success(new PluginSuccess(response.getBody()).toJson());
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                callbackContext.error(new PluginException(error.getMessage()).toJson());
            }
        });
    }

    private void removePassword(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        evaluateArguments(data, 1, callbackContext);
        if (data.length() != 1) {
            return;
        }
        String passwordString = data.getString(0);

        PhotoSDK.getInstance().removePassword(passwordString, new PasswordCallback() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<String> response) {
                callbackContext.success(new PluginSuccess(response.getBody()).toJson());

            }

            @Override
            public void onFailure(BluePostBoxError error) {
                callbackContext.error(new PluginException(error.getMessage()).toJson());
            }
        });
    }

    /**
     * Only the photo id at index 1 is used. Integer.parseInt throws NumberFormatException for
     * non-numeric text, and that exception is not a JSONException.
     */
    private void deletePhoto(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (data.getString(1) == null) {
            callbackContext.error(new PluginException(ISHError.DOCUMENT_OR_PHOTO_TO_DELETE_NOT_FOUND.toString()).toJson());
        } else {
            int photoId = Integer.parseInt(data.getString(1));
            PhotoSDK.getInstance().deletePhotoById(photoId, new SubmissionCallback() {
                @Override
                public void onSuccess(Response<Submission> response) {
                    // A null body means the last photo took the submission with it, so the
                    // submission state is reset. getUnsentSubmission then answers the caller with
                    // the current submission or an empty success.
                    if (response.getBody() == null) {
                        currentSubmission = null;

                        submissionId = -1;
                        numberOfPhotosInSubmission = 0;
                    }

                    getUnsentSubmission(callbackContext);
                }

                @Override
                public void onFailure(PhotoSdkException error) {
                    callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
                }
            });
        }
    }

    private void deleteDocument(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (data.getString(0) == null) {
            callbackContext.error(new PluginException(ISHError.DOCUMENT_OR_PHOTO_NOT_FOUND.toString()).toJson());
        } else {
            String documentId = data.getString(0);

            // Deletes by document id. Like deletePhoto, it resets state when the submission is
            // gone and answers with the updated unsent submission.
            PhotoSDK.getInstance().deleteDocument(documentId, new SubmissionCallback() {
                @Override
                public void onSuccess(Response<Submission> response) {
                    if (response.getBody() == null) {
                        currentSubmission = null;
                        submissionId = -1;
                        numberOfPhotosInSubmission = 0;
                    }

                    getUnsentSubmission(callbackContext);
                }

                @Override
                public void onFailure(PhotoSdkException error) {
                    callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
                }
            });
        }
    }

    private void deleteSubmission(JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if (data.getString(0) == null) {
            callbackContext.error(new PluginException(ISHError.SUBMISSION_NOT_FOUND.toString()).toJson());
        } else {
            final String submissionCorrelationIdToBeDeleted = data.getString(0);
            // Finds the sent submission through the full history. Only Submission entries whose
            // correlation id equals the argument are collected; letter groups never match.
            PhotoSDK.getInstance().getHistory(new HistoryCallback() {

                @Override
                public void onSuccess(Response<List<? extends BaseHistory>> response) {
                    List<? extends BaseHistory> fullSubmissionList = response.getBody();
                    List<Submission> requestedSubmissionList = new ArrayList<Submission>(1);

                    for (BaseHistory historyEntry : fullSubmissionList) {
                        if (historyEntry instanceof Submission && ((Submission) historyEntry).getCorrelationID().equals(submissionCorrelationIdToBeDeleted)) {
                            requestedSubmissionList.add((Submission) historyEntry);
                        }
                    }

                    if (requestedSubmissionList.isEmpty()) {
                        callbackContext.error(new PluginException(ISHError.SUBMISSION_NOT_FOUND.toString()).toJson());
                    } else {
                        // The first match is deleted by its local id. This local variable shadows
                        // the submissionId field, which stays unchanged.
                        int submissionId = requestedSubmissionList.get(0).getId();
                        PhotoSDK.getInstance().deleteSubmissionById(submissionId, new DeleteCallback() {

                            @Override
                            public void onSuccess(Response<String> response) {

                                callbackContext.success(new PluginSuccess(response.getBody()).toJson());
                            }

                            @Override
                            public void onFailure(PhotoSdkException error) {
                                callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
                            }

                        });
                    }
                }

                @Override
                public void onFailure(PhotoSdkException error) {
                    callbackContext.error(new PluginException(error.getErrorCode() + ": " + error.getMessage()).toJson());
                }
            });
        }
    }

    // check if barcode document has both EA and EP barcodes. If not, the user has to scan at
    // least one more barcode
    private boolean checkBarcodeParity(BoSupportingDocument boSupportingDocument, Boolean notifyUser) {
        // Returns true only when the document has a barcode with both codes. The eA code is
        // checked first, so when both are missing only the eA toast appears. A document without a
        // barcode returns false with no toast.
        boolean parityValid = true;


        if (boSupportingDocument.getBarcode() != null) {
            if (TextUtils.isEmpty(boSupportingDocument.getBarcode().getEaCode())) {
                if (notifyUser) {
                    Toast.makeText(application, "Bitte scannen Sie nun den eA Barcode", Toast.LENGTH_LONG).show();
                }
                parityValid = false;
            } else if (TextUtils.isEmpty(boSupportingDocument.getBarcode().getEpCode())) {
                if (notifyUser) {
                    Toast.makeText(application, "Bitte scannen Sie nun den eP Barcode", Toast.LENGTH_LONG).show();
                }
                parityValid = false;
            }
        } else {
            parityValid = false;
        }

        return parityValid;
    }

    // delete every barcode document that lacks an EA or EP code
    private void deleteUnmatchedBarcodeDocument() {
        // Works from the cached currentSubmission, not from fresh SDK data. Each deletion finishes
        // asynchronously and replaces the cache with the returned submission, or resets the state
        // when none remains. Deletion failures are ignored.
        if (currentSubmission != null) {
            for (ISHDocument doc : currentSubmission.getBarcodeDocuments()) {
                if (TextUtils.isEmpty(doc.getBarcode().getEaCode()) || TextUtils.isEmpty(doc.getBarcode().getEpCode())) {
                    PhotoSDK.getInstance().deleteDocument(doc.getItemId(), new SubmissionCallback() {
                        @Override
                        public void onSuccess(Response<Submission> response) {
                            if (response.getBody() == null) {
                                currentSubmission = null;

                                submissionId = -1;
                                numberOfPhotosInSubmission = 0;
                            } else {
                                currentSubmission = new ISHSubmission(response.getBody(), true);
                            }
                        }

                        @Override
                        public void onFailure(PhotoSdkException e) {
                        }
                    });
                }
            }
        }
    }

    // from here barcode methods
    @Override
    public void saveBarcode(final String barcode) {
        // Cleared first so that the resume after the scanner closes is not reported as a cancelled
        // capture.
        scanBarcodeInProgress = false;
        BarcodeType type = BarCodeUtils.getBarcodeType(barcode);

        if (type != BarcodeType.UNKNOWN) {
            // check for duplicates on the front end
            if (currentSubmission != null && currentSubmission.getBarcodes().contains(barcode)) {
                scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_DUPLICATE_FOUND.toString()).toJson());
                return;
            }

            // With submissionId -1, no existing submission is passed to the SDK. On success the id
            // is taken from the returned submission.
            PhotoSDK.getInstance().saveBarcode(submissionId, barcode, new SubmissionCallback() {
                @Override
                public void onSuccess(Response<com.ibm.de.ish.photo.sdk.model.Submission> response) {
                    Intent returnIntent = new Intent();

                    // Only a response with at least one folder updates the state and continues the
                    // loop.
                    if (response.getBody() != null && response.getBody().getFolders() != null && response.getBody().getFolders().size() > 0) {
                        submissionId = response.getBody().getId();
                        currentSubmission = new ISHSubmission(response.getBody(), true);

                        List<BoSupportingDocument> documentsList = response.getBody().getFolders().get(0).getSupportingDocuments();
                        BoSupportingDocument lastDocument = documentsList.get(documentsList.size() - 1);

                        // if barcode document does not have both EA and EP barcodes
                        // user has to scan at least one more barcode
                        boolean parityValid = checkBarcodeParity(lastDocument, false);
                        // An incomplete document restarts the capture through scanBarcode without
                        // answering JavaScript. The same scanBarcodeCallback is answered once the
                        // document has both codes.
                        if (!parityValid) {
                            scanBarcode();
                        } else {
                            ISHDocument doc = new ISHDocument(lastDocument, true);
                            scanBarcodeCallback.success(new PluginSuccess(doc).toJson());
                        }
                    }
                }

                @Override
                public void onFailure(PhotoSdkException e) {
                    // Codes 4010 and 4011 restart the capture without answering. Every other code
                    // first removes incomplete barcode documents and then answers with an error:
                    // 4000 as a general failure, 4006 as a duplicate, 4007 to 4009 as a validation
                    // failure, and anything else as unsupported encoding.
                    switch (e.getErrorCode()) {
                        case 4000:
                            deleteUnmatchedBarcodeDocument();
                            scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_CAPTURING_GENERAL_FAILURE.toString()).toJson());
                            break;
                        case 4006:
                            deleteUnmatchedBarcodeDocument();
                            scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_DUPLICATE_FOUND.toString()).toJson());
                            break;
                        case 4007:
                            deleteUnmatchedBarcodeDocument();
                            scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_VALIDATION_FAILED.toString()).toJson());
                            break;
                        case 4008:
                            deleteUnmatchedBarcodeDocument();
                            scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_VALIDATION_FAILED.toString()).toJson());
                            break;
                        case 4009:
                            deleteUnmatchedBarcodeDocument();
                            scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_VALIDATION_FAILED.toString()).toJson());
                            break;
                        case 4010:
                            scanBarcode();
                            break;
                        case 4011:
                            scanBarcode();
                            break;
                        default:
                            deleteUnmatchedBarcodeDocument();
                            scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_ENCODING_UNSUPPORTED.toString()).toJson());
                    }
                }
            });
        } else {
            // A code of unknown type never reaches the SDK. Incomplete barcode documents are still
            // removed before the error is sent.
            deleteUnmatchedBarcodeDocument();
            scanBarcodeCallback.error(new PluginException(ISHError.BARCODE_CAPTURING_GENERAL_FAILURE.toString()).toJson());
        }

    }

    /**
     * Sends an error when the argument count differs but does not stop the caller. Each caller
     * repeats the length check and returns; for example, getImage with one argument reports the
     * error and stops.
     */
    private void evaluateArguments(JSONArray initOptions, int count, CallbackContext callbackContext) {
        if (initOptions.length() != count) {
            callbackContext.error(new PluginException(ISHError.ERROR_INVOKING_PLUGIN_METHOD.toString()).toJson());
        }
    }

    //save instance state to handle activity destruction
    @Override
    public Bundle onSaveInstanceState() {
        // Only submissionId is saved. The photo count, the cached submission and the callbacks are
        // not.
        Bundle state = new Bundle();
        state.putInt(STATE_SUBMISSION_ID, this.submissionId);
        return state;
    }

    // handle activity destruction and restore data state and callback context
    @Override
    public void onRestoreStateForActivityResult(Bundle state, CallbackContext callbackContext) {
        // Restores the id, defaulting to -1. It also adopts the context Cordova supplies, so a
        // scan result that arrives after the activity is recreated answers the new context.
        this.submissionId = state.getInt(STATE_SUBMISSION_ID, -1);
        this.scanDocumentCallback = callbackContext;
    }
}
