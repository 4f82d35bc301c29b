/*
 * Stand-in for the secure-mailbox backend that the bluepostboxsdk talks to over MQTT: an embedded
 * MQTT broker (Moquette) on this machine plus a responder that answers the request topics the SDK
 * publishes, on the SDK's response topics ("<request>/response/<appIdentifier>"), and pushes the
 * insurer's letters on "/data/<appIdentifier>".
 * Not the real service: it keeps what it is told in memory (registrations, keys, passwords, letters
 * and their states) and computes each reply from the request and that state, for the tests and the
 * README's start. The provider's RSA key pair is generated at start.
 */
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class MqttBackend {

    /** The port that env.properties (bpb_urls) names. */
    public static final int PORT = 1883;
    public static final String PROVIDER_ID = "1";
    /** Return codes as the SDK's BackendConstants reads them; 1 stands for any other failure. */
    public static final int OK = 0, FAILED = 1, UPGRADE_REQUIRED = 13, BAD_VERIFICATION_CODE = 14, WAITING_FOR_VERIFICATION_CODE = 100;
    /** Pushes longer than this go out as segments, as the SDK's SegmentTable joins them. */
    static final int SEGMENT_SIZE = 64 * 1024;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static MqttBackend running;

    private final Server broker = new Server();
    private MqttClient responder;
    private final JSONArray providers = new JSONArray();
    /** Replies leave from here: Paho must not publish from inside its own message callback. */
    private final ExecutorService replies = Executors.newSingleThreadExecutor();
    private final KeyPair providerKeys;

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private final Map<String, Letter> letters = new ConcurrentHashMap<>();
    private final Map<String, Registration> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Registration> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> requests = new ConcurrentHashMap<>();
    private volatile boolean autoConfirm;
    private volatile boolean twoStep;
    private volatile String minimumSdkVersion;

    /** One registration of an app installation with the provider, as the insurer sees it. */
    public static final class Registration {
        public volatile String appId;
        public final String correlationId;
        public final String providerId;
        public final String clientId;
        public final String deviceToken;
        public final Map<String, String> fields;
        public final String registrationDataHash;
        public final RSAPublicKey appPublicKey;
        final byte[] clientKey = randomBytes(32);
        public volatile byte[] masterKey;
        public volatile byte[] salt;
        public volatile String verificationCode;
        /** Started, WaitingForVerificationCode, WaitingForKeys, Completed or Deregistered. */
        public volatile String step = "Started";

        Registration(String appId, String correlationId, String providerId, String deviceToken, Map<String, String> fields,
                     String registrationDataHash, RSAPublicKey appPublicKey) {
            this.appId = appId;
            this.correlationId = correlationId;
            this.providerId = providerId;
            this.clientId = "C" + Math.abs(RANDOM.nextLong() % 1_000_000_000L);
            this.deviceToken = deviceToken;
            this.fields = fields;
            this.registrationDataHash = registrationDataHash;
            this.appPublicKey = appPublicKey;
        }
    }

    /** A letter the insurer sent, with the state the app reported for it. */
    public static final class Letter {
        public final String messageId = UUID.randomUUID().toString();
        public final String attachmentId = UUID.randomUUID().toString();
        public final Registration to;
        public final String subject, text, title, contentType;
        public final byte[] content;
        public final String sentDate = iso(new Date());
        public volatile String receivedDate, readDate, archivedDate;
        public volatile boolean deleted, attachmentArchived;

        Letter(Registration to, String subject, String text, String title, String contentType, byte[] content) {
            this.to = to;
            this.subject = subject;
            this.text = text;
            this.title = title;
            this.contentType = contentType;
            this.content = content;
        }
    }

    /** Starts the broker and the responder once per JVM; later calls return the running one. */
    public static synchronized MqttBackend start() throws Exception {
        if (running == null) {
            // A backend started from another Robolectric sandbox (another class loader) holds the port: stop it first.
            stopPrevious("standin-MqttBackend");
            MqttBackend backend = new MqttBackend();
            backend.open();
            running = backend;
            keepUntilInterrupted("standin-MqttBackend", backend::stop);
        }
        return running;
    }

    /** Interrupts the keeper thread of a server started by another class loader, which then stops that server. */
    static void stopPrevious(String name) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name)) {
                thread.interrupt();
                thread.join(5000);
            }
        }
    }

    static void keepUntilInterrupted(String name, Runnable stop) {
        Thread keeper = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                stop.run();
            }
        }, name);
        keeper.setDaemon(true);
        keeper.start();
    }

    private MqttBackend() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        providerKeys = generator.generateKeyPair();
        providers.put(new JSONObject()
                .put("providerID", PROVIDER_ID)
                .put("displayName", "Test Insurance")
                .put("fullName", "Test Insurance (stand-in backend)")
                .put("icon", "provider_" + PROVIDER_ID)
                .put("type", 1)
                .put("encryptedMasterKey", false)
                .put("supportedLanguages", new JSONArray().put("Deutsch"))
                .put("supportedCountries", new JSONArray().put("DE"))
                .put("requiresTwoStep", false)
                .put("requiresPassword", false));
    }

    private void open() throws Exception {
        boolean own = portFree();
        if (own) {
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(PORT));
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("websocket_port", "disabled");
            // Moquette's default limit (8 KB) is below a segment and below a letter with an attachment.
            p.setProperty("netty.mqtt.message_size", String.valueOf(4 * SEGMENT_SIZE));
            broker.startServer(new MemoryConfig(p));
        }
        responder = new MqttClient("tcp://127.0.0.1:" + PORT, "standin-backend", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(false);
        options.setAutomaticReconnect(true);
        responder.connect(options);
        // Moquette counts the connection as open only a moment after its CONNACK went out, and drops it on a
        // SUBSCRIBE that comes before ("Connection lost"): subscribe once the broker lists the responder.
        while (own && broker.listConnectedClients().stream().noneMatch(client -> "standin-backend".equals(client.getClientID()))) {
            Thread.sleep(10);
        }
        answer("/providers", this::providers);
        answer("/providerInfo", this::providerInfo);
        answer("/register", this::register);
        answer("/verifyRegistration", this::verifyRegistration);
        answer("/resendVerificationCode", this::resendVerificationCode);
        answer("/providerKeys", this::providerKeys);
        answer("/auth", this::refreshToken);
        answer("/auth/extension", this::accessToken);
        answer("/ping", this::ping);
        answer("/changePassword", this::changePassword);
        answer("/changeAppIdentifier", this::changeAppIdentifier);
        answer("/deregister", this::deregister);
        answer("/languages", this::languages);
        answer("/webAuth", this::webAuth);
        answer("/data/sync", this::sync);
        answer("/data/confirm", this::confirm);
        answer("/data/delete", this::delete);
        answer("/data/archive", this::archive);
        answer("/data/archivedData", this::archivedData);
        answer("/data/attachment", this::attachment);
    }

    private void stop() {
        try {
            responder.disconnect();
        } catch (Exception ignored) {
        }
        replies.shutdown();
        broker.stopServer();
    }

    private static boolean portFree() {
        try (ServerSocket ignored = new ServerSocket(PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    interface Handler {
        /** @return the reply for "<topic>/response/<appIdentifier>", or null when the topic has none */
        JSONObject handle(JSONObject request) throws Exception;
    }

    private void answer(String topic, Handler handler) throws MqttException {
        IMqttMessageListener listener = (t, message) -> {
            try {
                JSONObject request = new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8));
                requests.computeIfAbsent(topic, k -> new CopyOnWriteArrayList<>()).add(request);
                String appId = request.optString("appIdentifier", request.optString("originalAppIdentifier"));
                JSONObject response = upgradeRequired(request) ? reply(UPGRADE_REQUIRED, "upgrade required") : handler.handle(request);
                if (response != null) {
                    publish(topic + "/response/" + appId, response);
                }
            } catch (Exception e) {
                // A failing request must not take the responder's connection down.
                e.printStackTrace();
            }
        };
        responder.subscribe(topic, 1, listener);
    }

    /** Publishes from the reply thread, in segments when the payload is long or could be mistaken for one. */
    void publish(String topic, JSONObject json) {
        String text = json.toString();
        replies.execute(() -> {
            try {
                if (text.length() <= SEGMENT_SIZE && !text.contains("segmented")) {
                    responder.publish(topic, new MqttMessage(text.getBytes(StandardCharsets.UTF_8)));
                    return;
                }
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                String groupId = UUID.randomUUID().toString();
                for (int start = 0, sequence = 1; start < bytes.length; start += SEGMENT_SIZE, sequence++) {
                    byte[] part = Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + SEGMENT_SIZE));
                    JSONObject segment = new JSONObject()
                            .put("segmented", true)
                            .put("groupID", groupId)
                            .put("segmentSequence", sequence)
                            .put("lastSegment", start + SEGMENT_SIZE >= bytes.length)
                            .put("segmentData", b64(part));
                    responder.publish(topic, new MqttMessage(segment.toString().getBytes(StandardCharsets.UTF_8)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private boolean upgradeRequired(JSONObject request) {
        return minimumSdkVersion != null && compareVersions(request.optString("sdkVersion", "0"), minimumSdkVersion) < 0;
    }

    private static JSONObject reply(int code, String message) throws Exception {
        return new JSONObject().put("returnCode", code).put("returnMessage", message);
    }

    // ------------------------------------------------------------------ providers

    private JSONObject providers(JSONObject request) throws Exception {
        providers.getJSONObject(0).put("requiresTwoStep", twoStep);
        return reply(OK, "OK")
                .put("providers", providers)
                .put("defaultProviderID", providers.getJSONObject(0).getString("providerID"))
                .put("checksum", sha256(providers.toString()));
    }

    private JSONObject providerInfo(JSONObject request) throws Exception {
        String providerId = request.optString("providerID");
        if (!PROVIDER_ID.equals(providerId)) {
            return reply(FAILED, "unknown provider " + providerId);
        }
        JSONArray fields = new JSONArray()
                .put(field(1, "firstName", "Vorname", 1, ""))
                .put(field(2, "lastName", "Nachname", 1, ""))
                .put(field(3, "dateOfBirth", "Geburtsdatum", 3, "dd.MM.yyyy"))
                .put(field(4, "vsnr", "Versichertennummer", 2, "[0-9]+"))
                .put(field(5, "postalCode", "Postleitzahl", 2, "[0-9]{5}"));
        JSONObject info = new JSONObject(providers.getJSONObject(0).toString())
                .put("requiresTwoStep", twoStep)
                .put("publicKeyURL", PhotoWebService.HTTP_BASE + "resources/keys/" + PROVIDER_ID)
                .put("defaultExpirationPeriod", 365)
                .put("maxRetriesTwoStep", 3)
                .put("registrationTemplate", new JSONObject()
                        .put("description", "Registrierung bei der Test Insurance")
                        .put("longDescription", "Bitte geben Sie Ihre Daten so ein, wie sie auf Ihrer Versichertenkarte stehen.")
                        .put("twoStepMessage", "Sie erhalten einen Bestätigungscode per Brief.")
                        .put("registrationFields", fields)
                        .put("tosURL", PhotoWebService.HTTP_BASE + "terms.html"));
        info.put("checksum", sha256(info.toString()));
        return reply(OK, "OK").put("provider", info).put("templateLanguage", request.optString("templateLanguage", "Deutsch"));
    }

    private static JSONObject field(int index, String key, String displayName, int type, String format) throws Exception {
        return new JSONObject().put("index", index).put("key", key).put("displayName", displayName)
                .put("type", type).put("format", format).put("mandatory", true);
    }

    /** The provider public key, Base64 of its X.509 form, as the static content server hands it out. */
    public String providerPublicKey() {
        return b64(providerKeys.getPublic().getEncoded());
    }

    // ------------------------------------------------------------------ registration

    private JSONObject register(JSONObject request) throws Exception {
        RSAPublicKey appKey = publicKeyFromPkcs1(b64(request.getString("publicKey")));
        Map<String, String> fields = new LinkedHashMap<>();
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        JSONArray data = request.getJSONArray("registrationData");
        for (int i = 0; i < data.length(); i++) {
            // The SDK encrypts each value's ISO-8859-1 bytes for the provider key and hashes it as UTF-8.
            String value = new String(decryptForProvider(data.getJSONObject(i).getString("value")), StandardCharsets.ISO_8859_1);
            fields.put(data.getJSONObject(i).getString("key"), value);
            values.write(value.getBytes(StandardCharsets.UTF_8));
        }
        String hash = b64(sha512(values.toByteArray()));
        values.write(pkcs1(appKey));
        String correlationId = request.getString("registrationCorrelationID");
        if (!b64(sha512(values.toByteArray())).equals(request.optString("registrationDataHashForProvider"))) {
            return reply(FAILED, "registration data hash does not match").put("registrationCorrelationID", correlationId);
        }
        Registration registration = new Registration(request.getString("appIdentifier"), correlationId,
                request.getString("providerID"), request.optString("deviceToken"), fields, hash, appKey);
        takeMasterKey(registration, request);
        registrations.add(registration);
        if (twoStep) {
            registration.verificationCode = String.format("%06d", RANDOM.nextInt(1_000_000));
            registration.step = "WaitingForVerificationCode";
            return reply(WAITING_FOR_VERIFICATION_CODE, "waiting for verification code")
                    .put("registrationCorrelationID", correlationId).put("clientID", registration.clientId);
        }
        return autoConfirm ? accepted(registration) : null;
    }

    /** The asynchronous confirmation of a registration: the insurer accepts the app's latest one. */
    public void confirmRegistration(String appId) throws Exception {
        Registration registration = registration(appId);
        if (registration == null || !"Started".equals(registration.step)) {
            throw new IllegalStateException("no registration waiting for confirmation for " + appId);
        }
        publish("/register/response/" + appId, accepted(registration));
    }

    /** The insurer turns the app's latest registration down. */
    public void rejectRegistration(String appId, String reason) throws Exception {
        Registration registration = registration(appId);
        if (registration == null) {
            throw new IllegalStateException("no registration for " + appId);
        }
        registrations.remove(registration);
        publish("/register/response/" + appId, reply(FAILED, reason).put("registrationCorrelationID", registration.correlationId));
    }

    private JSONObject accepted(Registration registration) throws Exception {
        registration.step = "WaitingForKeys";
        return reply(OK, "OK")
                .put("registrationCorrelationID", registration.correlationId)
                .put("clientID", registration.clientId)
                .put("clientKey", b64(rsa(Cipher.ENCRYPT_MODE, registration.appPublicKey, registration.clientKey)))
                .put("registrationDataHashForApp", registration.registrationDataHash)
                .put("accessToken", issueTokens(registration));
    }

    private JSONObject verifyRegistration(JSONObject request) throws Exception {
        Registration registration = byCorrelationId(request.optString("registrationCorrelationID"));
        if (registration == null) {
            return reply(FAILED, "unknown registration");
        }
        String code = new String(decryptForProvider(request.getString("verificationCode")), StandardCharsets.UTF_8);
        if (!code.equals(registration.verificationCode)) {
            return reply(BAD_VERIFICATION_CODE, "bad verification code").put("registrationCorrelationID", registration.correlationId);
        }
        return accepted(registration);
    }

    private JSONObject resendVerificationCode(JSONObject request) throws Exception {
        int process = request.optInt("process");
        Registration registration = byCorrelationId(request.optString("correlationID"));
        JSONObject response = process == 1 && registration != null && registration.verificationCode != null
                ? reply(OK, "OK") : reply(FAILED, "nothing to resend");
        if (response.getInt("returnCode") == OK) {
            registration.verificationCode = String.format("%06d", RANDOM.nextInt(1_000_000));
        }
        return response.put("correlationID", request.optString("correlationID")).put("process", process);
    }

    private JSONObject providerKeys(JSONObject request) throws Exception {
        Registration registration = byCorrelationId(request.optString("registrationCorrelationID"));
        if (registration == null || !registration.clientId.equals(request.optString("clientID"))) {
            return reply(FAILED, "unknown registration").put("registrationCorrelationID", request.optString("registrationCorrelationID"));
        }
        // The app sends its private key AES-encrypted with the client key: it must belong to the registered public key.
        byte[] privateKey = aes(Cipher.DECRYPT_MODE, registration.clientKey, b64(request.getString("privateKey")));
        BigInteger modulus = pkcs1Integers(privateKey)[1];
        if (!modulus.equals(registration.appPublicKey.getModulus())) {
            return reply(FAILED, "keys do not match the registration").put("registrationCorrelationID", registration.correlationId);
        }
        registration.step = "Completed";
        return reply(OK, "OK").put("registrationCorrelationID", registration.correlationId);
    }

    private JSONObject deregister(JSONObject request) throws Exception {
        Registration registration = byClientId(request.optString("providerID"), request.optString("clientID"));
        if (registration == null) {
            return reply(FAILED, "unknown registration").put("registrationCorrelationID", request.optString("registrationCorrelationID"));
        }
        registration.step = "Deregistered";
        registrations.remove(registration);
        return reply(OK, "OK").put("registrationCorrelationID", request.optString("registrationCorrelationID"));
    }

    private JSONObject changeAppIdentifier(JSONObject request) throws Exception {
        Registration registration = byClientId(request.optString("providerID"), request.optString("clientID"));
        JSONObject response;
        if (registration == null || !registration.registrationDataHash.equals(request.optString("registrationDataHash"))
                || !registration.appId.equals(request.optString("originalAppIdentifier"))) {
            response = reply(FAILED, "unknown registration");
        } else {
            registration.appId = request.getString("newAppIdentifier");
            response = reply(OK, "OK").put("accessToken", issueTokens(registration).getString("access_token"));
        }
        return response.put("correlationID", request.optString("correlationID"));
    }

    private void takeMasterKey(Registration registration, JSONObject request) throws Exception {
        if (!request.has("masterKeySignature")) {
            // A plain password change sends the master key alone.
            registration.masterKey = b64(request.getString("masterKey"));
            if (request.has("salt")) {
                registration.salt = b64(request.getString("salt"));
            }
            return;
        }
        // Encrypted master key mode: both values come RSA-encrypted for the provider and signed with the app key.
        byte[] masterKey = decryptForProvider(request.getString("masterKey"));
        byte[] salt = decryptForProvider(request.getString("salt"));
        if (!verify(registration.appPublicKey, masterKey, request.getString("masterKeySignature"))
                || !verify(registration.appPublicKey, salt, request.getString("saltSignature"))) {
            throw new SecurityException("master key signature does not verify");
        }
        registration.masterKey = masterKey;
        registration.salt = salt;
    }

    private JSONObject changePassword(JSONObject request) throws Exception {
        Registration registration = registration(request.optString("appIdentifier"));
        if (registration == null) {
            return reply(FAILED, "no registration");
        }
        try {
            takeMasterKey(registration, request);
        } catch (SecurityException e) {
            return reply(FAILED, e.getMessage());
        }
        return reply(OK, "OK");
    }

    // ------------------------------------------------------------------ tokens, ping, languages, web authorization

    private JSONObject issueTokens(Registration registration) throws Exception {
        String access = b64(randomBytes(24)), refresh = b64(randomBytes(24));
        accessTokens.put(access, registration);
        refreshTokens.put(refresh, registration);
        return new JSONObject().put("access_token", access).put("refresh_token", refresh).put("expires_in", 3600);
    }

    /** True for an access token this backend issued to a registration that still exists. */
    public boolean isAccessToken(String token) {
        Registration registration = token == null ? null : accessTokens.get(token);
        return registration != null && registrations.contains(registration);
    }

    private JSONObject refreshToken(JSONObject request) throws Exception {
        Registration registration = refreshTokens.remove(request.optString("refreshToken"));
        JSONObject response = registration == null ? reply(FAILED, "unknown refresh token")
                : reply(OK, "OK").put("accessToken", issueTokens(registration));
        return response.put("correlationID", request.optString("correlationID"));
    }

    private JSONObject accessToken(JSONObject request) throws Exception {
        Registration registration = byClientId(request.optString("providerID"), request.optString("clientID"));
        JSONObject response;
        if (registration == null || !registration.registrationDataHash.equals(request.optString("registrationDataHash"))) {
            response = reply(FAILED, "no validated registration");
        } else {
            response = reply(OK, "OK").put("accessToken", issueTokens(registration))
                    .put("accessTokenExpiryDate", iso(new Date(System.currentTimeMillis() + 3600_000L)));
        }
        return response.put("correlationID", request.optString("correlationID"));
    }

    private JSONObject ping(JSONObject request) throws Exception {
        String latest = "2.8.2";
        String sdkVersion = request.optString("sdkVersion", "0");
        if (compareVersions(sdkVersion, latest) > 0) {
            latest = sdkVersion;
        }
        return reply(OK, "OK").put("correlationID", request.optString("correlationID"))
                .put("sdkLatestVersion", latest).put("mustUpdate", upgradeRequired(request));
    }

    /** The language file the static content server hands out for "<apiKey>_1_<languageName>.xml". */
    static String languageFile(String languageName) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n    <string name=\"language\">" + languageName
                + "</string>\n    <string name=\"provider\">Test Insurance</string>\n</resources>\n";
    }

    private JSONObject languages(JSONObject request) throws Exception {
        return reply(OK, "OK").put("languages", new JSONArray().put(new JSONObject()
                .put("languageName", "Deutsch").put("languageISO", "de")
                .put("localizationFileChecksum", sha256(languageFile("Deutsch")))));
    }

    private JSONObject webAuth(JSONObject request) throws Exception {
        JSONArray data = request.optJSONArray("registrationData");
        int known = 0;
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            if (byClientId(entry.optString("providerID"), entry.optString("clientID")) != null) {
                known++;
            }
        }
        return (known > 0 ? reply(OK, "OK") : reply(FAILED, "no known registration"))
                .put("correlationID", request.optString("correlationID"));
    }

    // ------------------------------------------------------------------ letters

    /** Sends a letter with one attachment to the app's completed registration; returns its message id. */
    public String sendLetter(String appId, String subject, String text, byte[] attachment) throws Exception {
        return sendLetter(appId, subject, text, "Brief.pdf", "application/pdf", attachment);
    }

    public String sendLetter(String appId, String subject, String text, String title, String contentType, byte[] attachment) throws Exception {
        Registration registration = registration(appId);
        if (registration == null || !"Completed".equals(registration.step)) {
            throw new IllegalStateException("no completed registration for " + appId);
        }
        Letter letter = new Letter(registration, subject, text, title, contentType, attachment);
        letters.put(letter.messageId, letter);
        byte[] sessionKey = randomBytes(32);
        publish("/data/" + appId, envelope(letter, sessionKey)
                .put("messages", new JSONArray().put(messageJson(letter, sessionKey)))
                .put("additionalInfos", new JSONArray()));
        return letter.messageId;
    }

    /** Sends the letters of the app's client that it has not deleted on the server-data topic, as after a restore. */
    public void sendServerData(String appId) throws Exception {
        Registration registration = registration(appId);
        JSONArray serverData = new JSONArray();
        for (Letter letter : letters.values()) {
            if (!letter.deleted && letter.to.clientId.equals(registration.clientId)) {
                byte[] sessionKey = randomBytes(32);
                serverData.put(envelope(letter, sessionKey)
                        .put("messages", new JSONArray().put(messageJson(letter, sessionKey)))
                        .put("additionalInfos", new JSONArray()));
            }
        }
        publish("/data/serverData/" + appId, new JSONObject().put("serverData", serverData));
    }

    private JSONObject envelope(Letter letter, byte[] sessionKey) throws Exception {
        return new JSONObject()
                .put("providerID", letter.to.providerId)
                .put("clientID", letter.to.clientId)
                .put("sentDate", letter.sentDate)
                .put("sessionKey", b64(rsa(Cipher.ENCRYPT_MODE, letter.to.appPublicKey, sessionKey)));
    }

    /** The message as the SDK's Message model reads it: longDescription and the attachment fields encrypted with the session key. */
    private static JSONObject messageJson(Letter letter, byte[] sessionKey) throws Exception {
        JSONObject attachment = new JSONObject()
                .put("attachmentID", letter.attachmentId)
                .put("title", b64(aes(Cipher.ENCRYPT_MODE, sessionKey, letter.title.getBytes(StandardCharsets.UTF_8))))
                .put("attachmentType", 1)
                .put("content", b64(aes(Cipher.ENCRYPT_MODE, sessionKey, letter.content)))
                .put("contentType", b64(aes(Cipher.ENCRYPT_MODE, sessionKey, letter.contentType.getBytes(StandardCharsets.UTF_8))))
                .put("zip", false)
                .put("archived", letter.attachmentArchived);
        JSONObject message = new JSONObject()
                .put("messageID", letter.messageId)
                .put("subject", letter.subject)
                .put("shortDescription", letter.subject)
                .put("longDescription", b64(aes(Cipher.ENCRYPT_MODE, sessionKey, letter.text.getBytes(StandardCharsets.UTF_8))))
                .put("messageType", 1)
                .put("importance", 0)
                .put("read", letter.readDate != null)
                .put("archived", letter.archivedDate != null)
                .put("attachments", new JSONArray().put(attachment));
        if (letter.readDate != null) {
            message.put("readDate", letter.readDate);
        }
        if (letter.archivedDate != null) {
            message.put("archivedDate", letter.archivedDate);
        }
        return message;
    }

    private Letter letterOf(JSONObject entry) {
        Letter letter = letters.get(entry.optString("messageID"));
        return letter != null && letter.to.clientId.equals(entry.optString("clientID", letter.to.clientId)) ? letter : null;
    }

    private JSONObject confirm(JSONObject request) throws Exception {
        JSONArray confirmations = request.optJSONArray("confirmations");
        for (int i = 0; confirmations != null && i < confirmations.length(); i++) {
            JSONObject confirmation = confirmations.getJSONObject(i);
            Letter letter = letterOf(confirmation);
            if (letter != null && confirmation.optInt("returnCode") == OK) {
                if (confirmation.optBoolean("received")) {
                    letter.receivedDate = confirmation.optString("receivedDate");
                }
                if (confirmation.optBoolean("read")) {
                    letter.readDate = confirmation.optString("readDate", iso(new Date()));
                }
            }
        }
        return null;
    }

    private JSONObject delete(JSONObject request) throws Exception {
        JSONArray list = request.optJSONArray("deleteList");
        for (int i = 0; list != null && i < list.length(); i++) {
            Letter letter = letterOf(list.getJSONObject(i));
            if (letter != null) {
                letter.deleted = true;
            }
        }
        return null;
    }

    private JSONObject archive(JSONObject request) throws Exception {
        JSONArray list = request.optJSONArray("archiveList");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            Letter letter = letterOf(entry);
            if (letter != null) {
                if (entry.has("attachmentID")) {
                    letter.attachmentArchived = true;
                }
                letter.archivedDate = iso(new Date());
            }
        }
        return null;
    }

    /** Answers the app's sync with the server's view of its client's letters and the follow-on infos it sent. */
    private JSONObject sync(JSONObject request) throws Exception {
        String appId = request.optString("appIdentifier");
        Registration registration = registration(appId);
        if (registration == null) {
            return null;
        }
        JSONArray syncList = new JSONArray();
        for (Letter letter : letters.values()) {
            if (letter.to.clientId.equals(registration.clientId)) {
                JSONObject entry = new JSONObject().put("providerID", letter.to.providerId).put("clientID", letter.to.clientId)
                        .put("messageID", letter.messageId).put("deleted", letter.deleted)
                        .put("read", letter.readDate != null).put("archived", letter.archivedDate != null);
                if (letter.readDate != null) {
                    entry.put("readDate", letter.readDate);
                }
                if (letter.archivedDate != null) {
                    entry.put("archivedDate", letter.archivedDate);
                }
                syncList.put(entry);
            }
        }
        publish("/data/sync/" + appId, new JSONObject().put("syncList", syncList).put("deregisterList", new JSONArray())
                .put("additionalInfos", request.optJSONArray("additionalInfos") == null ? new JSONArray() : request.getJSONArray("additionalInfos")));
        return null;
    }

    private JSONObject archivedData(JSONObject request) throws Exception {
        Letter letter = letters.get(request.optString("messageID"));
        if (letter == null || letter.deleted) {
            return reply(FAILED, "unknown message").put("correlationID", request.optString("correlationID"));
        }
        letter.archivedDate = null;
        letter.attachmentArchived = false;
        byte[] sessionKey = randomBytes(32);
        return envelope(letter, sessionKey).put("returnCode", OK).put("returnMessage", "OK")
                .put("correlationID", request.optString("correlationID"))
                .put("message", messageJson(letter, sessionKey));
    }

    private JSONObject attachment(JSONObject request) throws Exception {
        Letter letter = letters.get(request.optString("messageID"));
        if (letter == null || letter.deleted || !letter.attachmentId.equals(request.optString("attachmentID"))) {
            return reply(FAILED, "unknown attachment").put("correlationID", request.optString("correlationID"));
        }
        byte[] sessionKey = randomBytes(32);
        return envelope(letter, sessionKey).put("returnCode", OK).put("returnMessage", "OK")
                .put("correlationID", request.optString("correlationID"))
                .put("messageID", letter.messageId)
                .put("attachmentID", letter.attachmentId)
                .put("tile", letter.title)
                .put("attachmentType", 1)
                .put("content", b64(aes(Cipher.ENCRYPT_MODE, sessionKey, letter.content)))
                .put("contentType", letter.contentType)
                .put("zip", false)
                .put("read", letter.readDate != null)
                .put("archived", letter.attachmentArchived);
    }

    // ------------------------------------------------------------------ what the tests read and set

    /** The latest registration of the app installation, or null. */
    public Registration registration(String appId) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).appId.equals(appId)) {
                return registrations.get(i);
            }
        }
        return null;
    }

    public List<Registration> registrations() {
        return new ArrayList<>(registrations);
    }

    /** The registration that the photo SDK's web service requests name by their device token, or null. */
    public Registration registrationByDeviceToken(String deviceToken) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).deviceToken.equals(deviceToken)) {
                return registrations.get(i);
            }
        }
        return null;
    }

    public Letter letter(String messageId) {
        return letters.get(messageId);
    }

    /** Every request received on a topic, e.g. "/data/confirm", in arrival order. */
    public List<JSONObject> requests(String topic) {
        return new ArrayList<>(requests.getOrDefault(topic, new ArrayList<>()));
    }

    /** With auto confirmation on, /register is answered at once instead of waiting for confirmRegistration. */
    public void setAutoConfirm(boolean autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    /** Two-step registration: /register is answered with "waiting for verification code" and the code kept on the registration. */
    public void setTwoStep(boolean twoStep) {
        this.twoStep = twoStep;
    }

    /** Requests from SDK versions below this one get "upgrade required" (13); null turns the check off. */
    public void setMinimumSdkVersion(String version) {
        this.minimumSdkVersion = version;
    }

    // ------------------------------------------------------------------ crypto as the SDK's security code does it

    /** RSA/ECB/PKCS1Padding decryption of a Base64 value encrypted for the provider key. */
    public byte[] decryptForProvider(String base64) throws Exception {
        return rsa(Cipher.DECRYPT_MODE, providerKeys.getPrivate(), b64(base64));
    }

    static byte[] rsa(int mode, java.security.Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    /** AES-256/CBC/PKCS#7 with a zero IV and the key cut or padded to 32 bytes, as CryptoStandards and the photo SDK use it. */
    static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 32), "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    private static boolean verify(PublicKey key, byte[] data, String signature) throws Exception {
        Signature verifier = Signature.getInstance("SHA512withRSA");
        verifier.initVerify(key);
        verifier.update(data);
        return verifier.verify(b64(signature));
    }

    /** Reads the INTEGERs of a PKCS#1 RSA key (public: n, e; private: version, n, e, d, ...). */
    static BigInteger[] pkcs1Integers(byte[] der) {
        List<BigInteger> integers = new ArrayList<>();
        int[] position = {0};
        readHeader(der, position); // SEQUENCE
        while (position[0] < der.length) {
            int length = readHeader(der, position);
            integers.add(new BigInteger(Arrays.copyOfRange(der, position[0], position[0] + length)));
            position[0] += length;
        }
        return integers.toArray(new BigInteger[0]);
    }

    private static int readHeader(byte[] der, int[] position) {
        position[0]++; // tag
        int length = der[position[0]++] & 0xff;
        if (length > 0x7f) {
            int bytes = length & 0x7f;
            length = 0;
            for (int i = 0; i < bytes; i++) {
                length = (length << 8) | (der[position[0]++] & 0xff);
            }
        }
        return length;
    }

    static RSAPublicKey publicKeyFromPkcs1(byte[] der) throws Exception {
        BigInteger[] integers = pkcs1Integers(der);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(integers[0], integers[1]));
    }

    /** The PKCS#1 form of a public key, as the SDK's convertPublicKeyPKCS8ToPKCS1 writes it. */
    static byte[] pkcs1(RSAPublicKey key) {
        byte[] n = derInteger(key.getModulus()), e = derInteger(key.getPublicExponent());
        byte[] body = new byte[n.length + e.length];
        System.arraycopy(n, 0, body, 0, n.length);
        System.arraycopy(e, 0, body, n.length, e.length);
        return der(0x30, body);
    }

    private static byte[] derInteger(BigInteger value) {
        return der(0x02, value.toByteArray());
    }

    private static byte[] der(int tag, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (body.length > 127) {
            int size = body.length > 0xffff ? 3 : body.length > 0xff ? 2 : 1;
            out.write(0x80 | size);
            for (int i = size - 1; i >= 0; i--) {
                out.write(body.length >> (8 * i));
            }
        } else {
            out.write(body.length);
        }
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    static byte[] b64(String data) {
        return Base64.getDecoder().decode(data);
    }

    private static byte[] sha512(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-512").digest(data);
    }

    static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Registration byCorrelationId(String correlationId) {
        for (Registration registration : registrations) {
            if (registration.correlationId.equals(correlationId)) {
                return registration;
            }
        }
        return null;
    }

    private Registration byClientId(String providerId, String clientId) {
        for (Registration registration : registrations) {
            if (registration.clientId.equals(clientId) && registration.providerId.equals(providerId)) {
                return registration;
            }
        }
        return null;
    }
}
