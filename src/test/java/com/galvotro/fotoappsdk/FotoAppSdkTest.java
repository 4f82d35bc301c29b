/*
 * Runs the FotoAppSdk plugin through CordovaHost against local MQTT and web services, one action
 * per call, and checks both the plugin's JSON answers and the SDK state behind them. setUp starts
 * the services and the Cordova activity. Most tests call init first, many also register, and then
 * exercise passwords, submissions, messages, registration or the mailbox connection. Asynchronous
 * SDK work is awaited by polling, usually while advancing the main looper, and finishTasks lets
 * the SDK's running tasks end after each test. Several static helpers (startHost, init, savePhoto,
 * response, first) are also used by the scan and clear-data tests.
 */
package com.galvotro.fotoappsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTasksManager;
import com.ibm.de.ish.photo.sdk.callbacks.SubmissionCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.Submission;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;
import ish.de.ibm.com.bluepostboxsdk.client.ArchiveDataCallback;
import ish.de.ibm.com.bluepostboxsdk.client.AttachmentCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.MqttConnectCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationCallback;
import ish.de.ibm.com.bluepostboxsdk.database.AttachmentTable;
import ish.de.ibm.com.bluepostboxsdk.database.UnprocessedMessagesTable;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.document.Attachment;
import ish.de.ibm.com.bluepostboxsdk.model.document.MessageToArchive;
import ish.de.ibm.com.bluepostboxsdk.mqtt.MqttHandler;

import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginResult;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import javax.crypto.Cipher;

import standin.AndroidHost;
import standin.CameraDevice;
import standin.CordovaHost;
import standin.MqttBackend;
import standin.PhotoWebService;

/**
 * The FotoAppSdk plugin as a Cordova app runs it: created by Cordova's PluginManager from
 * res/xml/config.xml, called through exec() as the JavaScript bridge calls it, against the
 * stand-in servers. A Cordova app has no Application class of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FotoAppSdkTest {

    /**
     * Service name under which config.xml registers the plugin; it is the first argument of every
     * call and exec.
     */
    static final String SERVICE = "FotoAppSdk";
    /**
     * getStatus returns the status's ordinal as an int, so the expected values are ordinals too.
     */
    static final int OK = PluginResult.Status.OK.ordinal();
    static final int ERROR = PluginResult.Status.ERROR.ordinal();

    /**
     * Created again for each test in setUp; webService and backend let tests queue data at the
     * services and inspect what the app sent.
     */
    CordovaHost host;
    MqttBackend backend;
    PhotoWebService webService;

    @Before
    public void setUp() throws Exception {
        // The services start first, so that the host's activity and a later init find them
        // listening.
        webService = PhotoWebService.start();
        backend = MqttBackend.start();
        host = startHost();
    }

    /** The stand-in servers running, the device as Android gives it, the Cordova app's activity up. */
    static CordovaHost startHost() throws Exception {
        // Started here as well, so the other test classes, which call only this method, also get
        // the web service.
        PhotoWebService.start();
        AndroidHost.bindMqttService(RuntimeEnvironment.getApplication());
        // a device has an ANDROID_ID (the mailbox SDK's device token); Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9c2a71d05e8b46");
        return CordovaHost.create();
    }

    /** The SDK's tasks end on the main looper, which the next test starts afresh: let them end in this one. */
    @After
    public void finishTasks() throws Exception {
        finishSdkTasks();
    }

    static void finishSdkTasks() throws Exception {
        // Polls for up to 30 s; unlike await, running out of time ends the wait without failing
        // the test.
        long end = System.currentTimeMillis() + 30000;
        while (PhotoSdkTasksManager.getRunningTasks() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Six arguments: a string holding a JSON array of broker URIs, the API key, the app version
     * prefix, the value read back by getIknr, the web service base URL and a token. For example,
     * with prefix ISH_ the resulting app version starts with ISH_1_0.0.1_.
     */
    static String initArgs(String appVersionPrefix) {
        return new JSONArray().put(new JSONArray().put("tcp://127.0.0.1:" + MqttBackend.PORT).toString()).put("local-api-key")
                .put(appVersionPrefix).put("109999999").put(PhotoWebService.HTTPS_BASE).put("apns-token").toString();
    }

    /** The plugin's answer as JavaScript gets it: {"messageType", "message", "data"}. */
    static JSONObject answer(PluginResult result) throws Exception {
        // The plugin packs its answer as a JSON string in the result's message, which is parsed
        // here.
        return new JSONObject(result.getStrMessage());
    }

    @Test
    public void configXmlNamesBothPlugins() {
        Map<String, String> classes = new HashMap<>();
        // Maps each configured service to its class name, as PluginManager read them from
        // config.xml.
        for (PluginEntry entry : host.pluginManager.getPluginEntries()) {
            classes.put(entry.service, entry.pluginClass);
        }
        assertEquals(FotoAppSdk.class.getName(), classes.get(SERVICE));
        assertEquals("com.ibm.ega.cordova.CordovaCentralEgaPlugin", classes.get("CordovaCentralEgaPlugin"));
        // Besides the entry, the manager must hand out a FotoAppSdk instance for the service.
        assertTrue(host.pluginManager.getPlugin(SERVICE) instanceof FotoAppSdk);
    }

    @Test
    public void initSetsUpTheSdksAndConnects() throws Exception {
        PluginResult result = host.call(SERVICE, "init", initArgs("ISH_"));
        assertEquals(OK, result.getStatus());
        // Success is data[0].response equal to SUCCESS.
        assertEquals("SUCCESS", answer(result).getJSONArray("data").getJSONObject(0).getString("response"));
        assertTrue(AppContext.getAppVersion().startsWith("ISH_1_0.0.1_"));
        assertEquals("109999999", AppContext.getIknr());
        // init sets the scan SDK's minimum of 7.8 megapixels, which
        // deviceCameraHasSufficientMegapixels compares against.
        assertEquals(7.8f, ScanDocumentSDKConfig.getCameraMinMegapixels(), 0f);

        // A second init is not an error: it answers OK, with PLUGIN_ALREADY_INITIALIZED as the
        // message.
        result = host.call(SERVICE, "init", initArgs("ISH_"));
        assertEquals(OK, result.getStatus());
        assertEquals(ISHError.PLUGIN_ALREADY_INITIALIZED.toString(), answer(result).getString("message"));
    }

    @Test
    public void initReportsABadAppVersionPrefix() throws Exception {
        // ISH-1 fails the prefix format check that ISH_ passes.
        PluginResult result = host.call(SERVICE, "init", initArgs("ISH-1"));
        assertEquals(ERROR, result.getStatus());
        // The error message is the error's text followed directly by the rejected prefix.
        assertEquals(ISHError.APP_VERSION_PREFIX_WRONG_FORMAT + "ISH-1", answer(result).getString("message"));
        // init stops at the bad prefix: the SDK is not set up with it
        assertFalse(String.valueOf(AppContext.getAppVersion()).startsWith("ISH-1_"));
    }

    /** init through the plugin, as the web app does first. */
    void init() throws Exception {
        init(host);
    }

    static void init(CordovaHost host) throws Exception {
        // Static so that the scan and clear-data tests can initialise their own host.
        assertEquals(OK, host.call(SERVICE, "init", initArgs("ISH_")).getStatus());
        // with a registration, init fetches the unsent submission itself; the SDK ignores another fetch while that runs
        finishSdkTasks();
    }

    static Object response(PluginResult result) throws Exception {
        // data[0].response may be a string, a boolean or an object, so it is returned untyped and
        // compared with equals.
        return answer(result).getJSONArray("data").getJSONObject(0).get("response");
    }

    @Test
    public void deviceCameraHasSufficientMegapixels() throws Exception {
        init();
        // init asks for 7.8 MP (counted as width x height / 1,024,000)
        CameraDevice.setPictureSizes(800, 600, 3264, 2448);
        PluginResult result = host.call(SERVICE, "deviceCameraHasSufficientMegapixels", "[]");
        assertEquals(OK, result.getStatus());
        assertEquals(true, response(result));
        CameraDevice.setPictureSizes(800, 600, 2592, 1944);
        assertEquals(false, response(host.call(SERVICE, "deviceCameraHasSufficientMegapixels", "[]")));
        // This class resets the camera nowhere else, so the sizes are reset here.
        CameraDevice.reset();
    }

    @Test
    public void passwords() throws Exception {
        init();
        // No password exists after init, so the check answers false.
        assertEquals(false, response(host.call(SERVICE, "frameworkHasASetPassword", "[]")));
        assertEquals(OK, host.call(SERVICE, "setPassword", "[\"Secret-1\"]").getStatus());
        assertEquals(true, response(host.call(SERVICE, "frameworkHasASetPassword", "[]")));

        // A wrong password gives an ERROR status, not an OK answer carrying false.
        assertEquals(ERROR, host.call(SERVICE, "checkPassword", "[\"wrong\"]").getStatus());
        assertEquals(OK, host.call(SERVICE, "checkPassword", "[\"Secret-1\"]").getStatus());

        // changePassword takes the old and then the new password; afterwards only the new one
        // passes.
        assertEquals(OK, host.call(SERVICE, "changePassword", "[\"Secret-1\", \"Secret-2\"]").getStatus());
        assertEquals(ERROR, host.call(SERVICE, "checkPassword", "[\"Secret-1\"]").getStatus());
        assertEquals(OK, host.call(SERVICE, "checkPassword", "[\"Secret-2\"]").getStatus());

        // removePassword needs the current password.
        assertEquals(OK, host.call(SERVICE, "removePassword", "[\"Secret-2\"]").getStatus());
        assertEquals(false, response(host.call(SERVICE, "frameworkHasASetPassword", "[]")));
    }

    @Test
    public void wrongInputGetsTheErrorAnswer() throws Exception {
        String invoking = ISHError.ERROR_INVOKING_PLUGIN_METHOD.toString();
        // An empty API key fails init's argument checks with the generic invoking error.
        PluginResult result = host.call(SERVICE, "init", initArgs("ISH_").replace("local-api-key", ""));
        assertEquals(ERROR, result.getStatus());
        assertEquals(invoking, answer(result).getString("message"));
        // So does the text null as the fourth argument.
        assertEquals(invoking, answer(host.call(SERVICE, "init", initArgs("ISH_").replace("109999999", "null"))).getString("message"));
        // init checks arguments 0..4 but also reads the APNS token (5): without it Cordova answers JSON_EXCEPTION
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(),
                host.call(SERVICE, "init", initArgs("ISH_").replace(",\"apns-token\"", "")).getStatus());

        init();
        // a wrong argument count is answered with error 51 before the action runs into the missing argument
        assertEquals(invoking, answer(host.call(SERVICE, "setPassword", "[]")).getString("message"));
        assertEquals(invoking, answer(host.call(SERVICE, "changePassword", "[\"Secret-1\"]")).getString("message"));
        assertEquals(invoking, answer(host.call(SERVICE, "markMessageAsRead", "[]")).getString("message"));
        assertEquals(invoking, answer(host.call(SERVICE, "getImage", "[\"1\"]")).getString("message"));
        // The failed setPassword left no password behind.
        assertEquals(false, response(host.call(SERVICE, "frameworkHasASetPassword", "[]")));

        // Unlike the actions above, deletePhoto with no arguments ends in JSON_EXCEPTION rather
        // than in error 51.
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), host.call(SERVICE, "deletePhoto", "[]").getStatus());
        // An action name the plugin does not know gives INVALID_ACTION.
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), host.call(SERVICE, "noSuchAction", "[]").getStatus());
    }

    /** A photo saved into the unsent submission as the scan flow (WrapperActivity) saves it. */
    static Submission savePhoto(int submissionId, String itemId) throws Exception {
        // A 400 by 300 white page; its width is checked again when the unsent-submission test
        // reads the stored image.
        Bitmap page = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        // Holds the Submission on success or the exception on failure; null means no callback has
        // come yet.
        AtomicReference<Object> got = new AtomicReference<>();
        PhotoSDK.getInstance().savePhoto(submissionId, itemId, page, new SubmissionCallback() {
            @Override
            public void onSuccess(Response<Submission> response) {
                got.set(response.getBody());
            }

            @Override
            public void onFailure(PhotoSdkException e) {
                got.set(e);
            }
        });
        long end = System.currentTimeMillis() + 30000;
        // The callbacks arrive through the main looper, which this loop advances, for 30 s at
        // most.
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Covers both a failure and a timeout: the message shows the exception or null.
        if (!(got.get() instanceof Submission)) {
            throw new AssertionError("savePhoto: " + got.get());
        }
        return (Submission) got.get();
    }

    static JSONObject first(PluginResult result) throws Exception {
        return answer(result).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void unsentSubmission() throws Exception {
        init();
        assertEquals(OK, host.call(SERVICE, "getUnsentSubmission", "[]").getStatus());
        Submission saved = savePhoto(-1, "-1");
        // The first photo's document id: saving with it adds a page to that document, while saving
        // with -1 starts another document.
        String itemId = saved.getFolders().get(0).getSupportingDocuments().get(0).getReferenceID();
        saved = savePhoto(saved.getId(), itemId);
        savePhoto(saved.getId(), "-1");

        JSONObject submission = first(host.call(SERVICE, "getUnsentSubmission", "[]"));
        assertEquals("ISHSubmission", submission.getString("objectType"));
        // Three photos, two in the first document and one in a second, give 3 pages and 2
        // documents.
        assertEquals(3, submission.getInt("pagesCount"));
        assertEquals(2, submission.getInt("documentsCount"));
        JSONObject document = submission.getJSONArray("folders").getJSONObject(0).getJSONArray("documents").getJSONObject(0);
        assertEquals(itemId, document.getString("itemId"));
        JSONArray photos = document.getJSONArray("photos");
        assertEquals(2, photos.length());
        JSONObject photo = photos.getJSONObject(0);

        // the image comes back decrypted, as a data URL
        String image = response(host.call(SERVICE, "getImage", new JSONArray().put(itemId).put(photo.getString("photoId")).toString())).toString();
        assertTrue(image, image.startsWith("data:image/png;base64,"));
        // 22 is the length of the data:image/png;base64, prefix, so only the Base64 payload is
        // decoded.
        byte[] png = Base64.decode(image.substring(22), Base64.DEFAULT);
        // Decodes to the 400-pixel-wide page saved earlier, so the returned image is the original.
        assertEquals(400, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        PluginResult fromPath = host.call(SERVICE, "getImageFromPath", new JSONArray().put(photo.getString("imagePath")).toString());
        // getImageFromPath answers with the bare data URL as its message, not wrapped in the
        // answer JSON.
        assertEquals(image, fromPath.getStrMessage());
        // Photo id 999 matches no photo in the document.
        assertEquals(ISHError.IMAGE_RETRIEVAL_GENERAL_FAILURE.toString(),
                answer(host.call(SERVICE, "getImage", new JSONArray().put(itemId).put("999").toString())).getString("message"));

        submission = first(host.call(SERVICE, "deletePhoto", new JSONArray().put(itemId).put(photo.getString("photoId")).toString()));
        // Deleting one of three pages leaves 2; deleting the document, which then holds one page,
        // leaves 1 page in 1 document.
        assertEquals(2, submission.getInt("pagesCount"));
        submission = first(host.call(SERVICE, "deleteDocument", new JSONArray().put(itemId).toString()));
        assertEquals(1, submission.getInt("pagesCount"));
        assertEquals(1, submission.getInt("documentsCount"));
    }

    @Test
    public void connectsAgainAfterADisconnect() throws Exception {
        init();
        assertTrue(MqttHandler.getInstance().isMqttConnected());
        // the mailbox SDK announces the disconnect's result to its listeners
        List<Intent> disconnected = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                disconnected.add(intent);
            }
        }, new IntentFilter("disconnect"));
        // Disconnecting first means the connect below has to connect again.
        MqttHandler.getInstance().disconnect();
        FotoAppSdkScanTest.await("the disconnect result", () -> !disconnected.isEmpty());
        // a connect afterwards connects again and reports it
        AtomicReference<Object> result = new AtomicReference<>();
        BluePostBoxSDK.getInstance().connect(new MqttConnectCallback() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<String> response) {
                result.set(response.getBody());
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                result.set(error);
            }
        });
        FotoAppSdkScanTest.await("the connect result", () -> result.get() != null);
        // The connect callback's body is OK on success.
        assertEquals("OK", result.get());
        assertTrue(MqttHandler.getInstance().isMqttConnected());
    }

    /** registerUser with the insurer's first four registration fields, confirmed by the insurer. */
    void register() throws Exception {
        // With auto-confirm on, the backend confirms the request by itself, which completes the
        // registration.
        backend.setAutoConfirm(true);
        // First name, last name, date of birth and insurance number, in that order, as the
        // backend's recorded fields show below.
        PluginResult result = host.call(SERVICE, "registerUser", "[\"Erika\", \"Mustermann\", \"12.08.1964\", \"1234567890\"]");
        assertEquals(OK, result.getStatus());
        // the insurer's confirmation and the key exchange follow the accepted request
        long end = System.currentTimeMillis() + 30000;
        // Polls every 200 ms for up to 30 s until the plugin reports completion.
        while (!Boolean.TRUE.equals(response(host.call(SERVICE, "isRegistrationComplete", "[]")))) {
            assertTrue("registration not completed", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    @Test
    public void registration() throws Exception {
        init();
        // Before registerUser, no registration is complete.
        assertEquals(false, response(host.call(SERVICE, "isRegistrationComplete", "[]")));
        register();
        MqttBackend.Registration registration = backend.registration(BluePostBoxSDK.getInstance().getAppIdentifier());
        // The backend's record for this app has reached its final step.
        assertEquals("Completed", registration.step);
        // The backend keeps the four values under the field names that the plugin sent them with.
        assertEquals("{firstName=Erika, lastName=Mustermann, dateOfBirth=12.08.1964, vsnr=1234567890}", registration.fields.toString());
    }

    @Test
    public void undecryptableKeysLeaveTheRegistrationIncomplete() throws Exception {
        init();
        AtomicReference<Object> answered = new AtomicReference<>();
        // Keeps the latest registration answer, whether a success body or an error.
        PhotoSDK.getInstance().setRegistrationCallback(new RegistrationCallback() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<RegistrationStatus> response) {
                answered.set(response.getBody());
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                answered.set(error);
            }
        });
        // Without auto-confirm the backend stops at Started, so the test can answer in its place.
        backend.setAutoConfirm(false);
        assertEquals(OK, host.call(SERVICE, "registerUser", "[\"Max\", \"Muster\", \"01.02.1970\", \"9876543210\"]").getStatus());
        String appId = BluePostBoxSDK.getInstance().getAppIdentifier();
        // backend.registration returns null until the request arrives, hence the null check.
        FotoAppSdkScanTest.await("the registration at the insurer", () -> backend.registration(appId) != null && "Started".equals(backend.registration(appId).step));
        MqttBackend.Registration sent = backend.registration(appId);

        // the insurer accepts with provider keys that no variant of the client key decrypts
        byte[] clientKey = new byte[32];
        // A 32-byte client key, then encrypted with the public key the app sent, so that the app
        // can decrypt it.
        Arrays.fill(clientKey, (byte) 'A');
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, sent.appPublicKey);
        JSONObject accepted = new JSONObject().put("returnCode", MqttBackend.OK).put("returnMessage", "OK")
                .put("registrationCorrelationID", sent.correlationId).put("clientID", sent.clientId)
                .put("clientKey", Base64.encodeToString(rsa.doFinal(clientKey), Base64.NO_WRAP))
                .put("publicKey", Base64.encodeToString(new byte[20], Base64.NO_WRAP))
                .put("privateKey", Base64.encodeToString(new byte[20], Base64.NO_WRAP));
        // A separate client publishes the acceptance on the app's registration response topic.
        MqttClient insurer = new MqttClient("tcp://127.0.0.1:" + MqttBackend.PORT, "insurer", new MemoryPersistence());
        insurer.connect();
        insurer.publish("/register/response/" + appId, new MqttMessage(accepted.toString().getBytes(StandardCharsets.UTF_8)));
        insurer.disconnect();
        FotoAppSdkScanTest.await("the insurer's answer", () -> answered.get() != null);
        Object answer = answered.get();
        // Either an error or a status that is not yet completed passes; only a completed
        // registration fails.
        assertFalse(String.valueOf(answer), answer instanceof RegistrationStatus && ((RegistrationStatus) answer).isCompleted());
        // the insurer's own answer then completes it
        backend.confirmRegistration(appId);
        // The backend's own confirmation must still complete the registration after the keys that
        // failed.
        FotoAppSdkScanTest.await("the completed registration", () -> answered.get() instanceof RegistrationStatus && ((RegistrationStatus) answered.get()).isCompleted());
        // Clears the registration callback, so that it gets no answers after this test.
        BluePostBoxSDK.getInstance().setRegistrationCallback(null);
    }

    /** Registered, one document of two photos sent through the plugin; its correlation id at the insurer. */
    String sendTwoPhotos() throws Exception {
        init();
        register();
        Submission saved = savePhoto(-1, "-1");
        // The second photo goes into the first photo's document: one document, two pages.
        savePhoto(saved.getId(), saved.getFolders().get(0).getSupportingDocuments().get(0).getReferenceID());
        // Counted before sending, so the check below needs exactly one new submission whatever the
        // service already holds.
        int sentBefore = webService.submissions().size();
        PluginResult result = host.call(SERVICE, "sendSubmission", "[false]");
        assertEquals(OK, result.getStatus());
        assertEquals("FotoAppSdk Plugin: successfully sent images", response(result));
        List<PhotoWebService.Submission> sent = webService.submissions();
        // Sorted by send time, so the last entry is the one just sent.
        sent.sort(Comparator.comparingLong(submission -> submission.sentTime));
        assertEquals(sentBefore + 1, sent.size());
        return sent.get(sent.size() - 1).correlationId;
    }

    @Test
    public void sendSubmission() throws Exception {
        String correlationId = sendTwoPhotos();
        PhotoWebService.Item item = webService.submission(correlationId).items.get(0);
        assertEquals(1, item.type);
        long end = System.currentTimeMillis() + 30000;
        // The photos upload after sendSubmission has answered, so the test waits until both have
        // arrived.
        while (item.uploads.size() < 2) {
            assertTrue("photos not uploaded", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // nothing left unsent
        assertEquals("SUCCESS", response(host.call(SERVICE, "getUnsentSubmission", "[]")));
    }

    /** The entry of getSentSubmissions with this correlation id, or null. */
    JSONObject sentSubmission(String correlationId) throws Exception {
        JSONArray sent = answer(host.call(SERVICE, "getSentSubmissions", "[]")).getJSONArray("data");
        for (int i = 0; i < sent.length(); i++) {
            // optString gives an empty string for an entry without correlationId, so such entries
            // never match.
            if (correlationId.equals(sent.getJSONObject(i).optString("correlationId"))) {
                return sent.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void sentSubmissions() throws Exception {
        String correlationId = sendTwoPhotos();
        JSONObject listed = sentSubmission(correlationId);
        assertEquals(1, listed.getInt("documentsCount"));

        // getSentSubmission returns the full submission, down to its photos.
        JSONObject detailed = first(host.call(SERVICE, "getSentSubmission", new JSONArray().put(correlationId).toString()));
        assertEquals(correlationId, detailed.getString("correlationId"));
        assertEquals(2, detailed.getJSONArray("folders").getJSONObject(0).getJSONArray("documents").getJSONObject(0).getJSONArray("photos").length());

        assertEquals(OK, host.call(SERVICE, "deleteSubmission", new JSONArray().put(correlationId).toString()).getStatus());
        assertEquals(null, sentSubmission(correlationId));
        // A second delete of the same id answers SUBMISSION_NOT_FOUND.
        assertEquals(ISHError.SUBMISSION_NOT_FOUND.toString(),
                answer(host.call(SERVICE, "deleteSubmission", new JSONArray().put(correlationId).toString())).getString("message"));
    }

    @Test
    public void deleteSubmissionWithALetterInTheHistory() throws Exception {
        String correlationId = sendTwoPhotos();
        // a letter of a letter group is listed in the history beside the submissions
        webService.queueMessage(AppContext.getDeviceToken(), null, 2, "B-4711", "Ihr Bescheid", "Anbei Ihr Bescheid.", null, null, null);
        // true means the fetch brought new messages.
        assertEquals(true, response(host.call(SERVICE, "getNewMessagesFromServer", "[]")));

        // The letter in the history does not stop the submission from being deleted.
        assertEquals(OK, host.call(SERVICE, "deleteSubmission", new JSONArray().put(correlationId).toString()).getStatus());
        assertEquals(null, sentSubmission(correlationId));
    }

    @Test
    public void messages() throws Exception {
        init();
        register();
        // the insurer's answer to a submission (the plugin takes 32-character ids as submission correlation ids)
        String correlationId = "5d2c8e0f4b7a49c1a3e6f08b2d9c7e14";
        // queueMessage returns the message's id at the web service.
        int id = webService.queueMessage(AppContext.getDeviceToken(), correlationId, "Ihre Rechnung", "Wir haben Ihre Rechnung erhalten.", null, null, null);

        assertEquals(true, response(host.call(SERVICE, "getNewMessagesFromServer", "[]")));
        // The fetch acknowledged the message at the web service by its id.
        assertTrue(webService.acknowledgements().contains(String.valueOf(id)));
        JSONArray all = answer(host.call(SERVICE, "getAllMessages", "[]")).getJSONArray("data");
        assertEquals(1, all.length());
        JSONObject message = all.getJSONObject(0);
        assertEquals("Ihre Rechnung", message.getString("subject"));
        assertEquals(false, message.getBoolean("isRead"));
        assertEquals(1, answer(host.call(SERVICE, "getUnreadMessageCount", "[]")).getJSONArray("data").getInt(0));
        // Filtering by the submission's correlation id finds the message; an id that no message
        // carries finds none.
        assertEquals(1, answer(host.call(SERVICE, "getMessagesForSubmission", new JSONArray().put(correlationId).toString())).getJSONArray("data").length());
        assertEquals(0, answer(host.call(SERVICE, "getMessagesForSubmission", "[\"00000000000000000000000000000000\"]")).getJSONArray("data").length());

        // Marked as read by the numeric messageId from getAllMessages.
        assertEquals(OK, host.call(SERVICE, "markMessageAsRead", new JSONArray().put(message.getInt("messageId")).toString()).getStatus());
        assertEquals(0, answer(host.call(SERVICE, "getUnreadMessageCount", "[]")).getJSONArray("data").getInt(0));
        assertEquals(true, answer(host.call(SERVICE, "getAllMessages", "[]")).getJSONArray("data").getJSONObject(0).getBoolean("isRead"));
        // nothing new on the next fetch
        assertEquals(false, response(host.call(SERVICE, "getNewMessagesFromServer", "[]")));
    }

    /** The insurer no longer has an archived attachment: its failed content reply is reported once and not kept to be handled again. */
    @Test
    public void aFailedAttachmentReplyIsNotHandledAgain() throws Exception {
        init();
        register();
        // The backend sends a letter with a three-byte attachment and returns the letter's id.
        String letterId = backend.sendLetter(BluePostBoxSDK.getInstance().getAppIdentifier(), "Ihr Bescheid", "Anbei Ihr Bescheid.", new byte[]{1, 2, 3});
        FotoAppSdkScanTest.await("the letter stored", () -> !AttachmentTable.getInstance().getAllAttachments(false).isEmpty());
        Attachment attachment = AttachmentTable.getInstance().getAllAttachments(false).get(0);
        List<Object> answers = new CopyOnWriteArrayList<>();
        // The attachment is archived first, since the reply under test concerns an archived
        // attachment.
        BluePostBoxSDK.getInstance().archiveData(Collections.singletonList(new MessageToArchive(attachment.getMessageID(),
                Collections.singletonList(attachment))), new ArchiveDataCallback() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<String> response) {
                answers.add(response.getBody());
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                answers.add(error);
            }
        });
        // The archive call's OK is the first entry in answers.
        FotoAppSdkScanTest.await("the attachment archived", () -> answers.contains("OK"));
        // The backend no longer holds the letter, so the content request fails.
        backend.letter(letterId).deleted = true;
        BluePostBoxSDK.getInstance().getAttachmentWithContent(attachment.getId(), new AttachmentCallBack() {
            @Override
            public void onSuccess(ish.de.ibm.com.bluepostboxsdk.client.Response<Attachment> response) {
                answers.add(response);
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                answers.add(error);
            }
        });
        // The second entry is the content request's answer.
        FotoAppSdkScanTest.await("the failed content reply", () -> answers.size() == 2);
        assertTrue(answers.get(1) instanceof BluePostBoxError);
        // Waits until no unprocessed message on an attachment response topic is left, so the
        // failed reply was not kept for another attempt.
        FotoAppSdkScanTest.await("the reply handled", () -> UnprocessedMessagesTable.getInstance().getAllMessages().stream()
                .noneMatch(message -> message.getTopic().startsWith("/data/attachment/response/")));
    }
}
