/*
 * Stand-in for the insurer's photo web service that com.ibm.de.ish.photo.sdk.network calls
 * (mobileInvoice, uploadDocument, getMessages, getCallbackConfig, acknowledgeMessages, each the
 * base URL from webservice_base_url plus the operation name), and for the static content around
 * it: the pages the app's string resources link to, the OAuth test URL and the mailbox's static
 * content (provider public key, language files). One JDK HTTP server on 127.0.0.1:8089 and the
 * same handler over HTTPS on 127.0.0.1:8443 with a certificate made at start (the SDK's
 * RequestHandler types its connections as HttpsURLConnection).
 * Not the real service: it keeps submissions, uploads, queued messages (info, submission and letter
 * messages), the metainfos queued for a submission's items and acknowledgements in memory and answers
 * from that state; the keys are the mailbox stand-in's (MqttBackend).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class PhotoWebService {

    public static final int PORT = 8089, HTTPS_PORT = 8443;
    /** Base of the pages the string resources name, and a webservice_base_url over plain HTTP. */
    public static final String HTTP_BASE = "http://localhost:" + PORT + "/";
    /** A webservice_base_url over HTTPS, trusted once trustStandInCertificate ran. */
    public static final String HTTPS_BASE = "https://localhost:" + HTTPS_PORT + "/";
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("about.html", "Über die App");
        PAGES.put("data_protection.html", "Datenschutz");
        PAGES.put("imprint.html", "Impressum");
        PAGES.put("terms.html", "Nutzungsbedingungen");
        PAGES.put("newsletter.html", "Newsletter");
        PAGES.put("rate_app.html", "App bewerten");
        PAGES.put("help/faq.html", "Häufige Fragen");
        PAGES.put("help/tutorial.html", "Anleitung");
        PAGES.put("help/registration.html", "Hilfe zur Registrierung");
        PAGES.put("help/submit_invoices.html", "Hilfe zum Einreichen von Rechnungen");
    }

    private static PhotoWebService running;

    private final MqttBackend backend;
    private final HttpServer http;
    private final HttpsServer https;
    private final SSLContext sslContext;
    private final Map<String, Submission> submissions = new ConcurrentHashMap<>();
    private final List<WebMessage> messages = new CopyOnWriteArrayList<>();
    private final List<String> acknowledgements = new CopyOnWriteArrayList<>();
    private final List<String> subjects = new CopyOnWriteArrayList<>(Arrays.asList(
            "Fragen zur Rechnungseinreichung", "Fragen zum Versicherungsschutz", "Fragen zur App"));
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** One mobileInvoice request and what was uploaded for it. */
    public static final class Submission {
        public final String correlationId;
        public final String deviceToken;
        public final String vsnr;
        /** The test e-mail address the app sends along (null when it sends none). */
        public final String eMail;
        public final long sentTime = System.currentTimeMillis();
        final byte[] aesKey;
        public final List<Item> items = new ArrayList<>();
        /** Described values the insurer gives the submission's items, folders or documents. */
        public final List<MetaInfo> metaInfos = new CopyOnWriteArrayList<>();
        /** Something in the submission the app has not had yet: set at upload and when metadata is queued, cleared by getMessages. */
        final AtomicBoolean infoNew = new AtomicBoolean(true);

        Submission(String correlationId, String deviceToken, String vsnr, String eMail, byte[] aesKey) {
            this.correlationId = correlationId;
            this.deviceToken = deviceToken;
            this.vsnr = vsnr;
            this.eMail = eMail;
            this.aesKey = aesKey;
        }

        public Item item(String itemId) {
            for (Item item : items) {
                if (item.itemId.equals(itemId)) {
                    return item;
                }
            }
            return null;
        }
    }

    /** An invoice entry: type 0 barcode (eA, eP), 1 photo group (parts and their uploads), 2 key values (infoType, pairs). */
    public static final class Item {
        public final String itemId;
        public final int type;
        public int infoType;
        public String eA, eP;
        public final List<String> partIds = new ArrayList<>();
        public final Map<String, String> keyValues = new LinkedHashMap<>();
        /** Decrypted upload content by part id. */
        public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

        Item(String itemId, int type) {
            this.itemId = itemId;
            this.type = type;
        }
    }

    /**
     * A described value the insurer gives a submission's item (referenceType 1, reference its item
     * id), folder (5) or supporting document (6): type 0 text, 1 number, 2 date (yyyy-MM-dd), 3
     * amount in euros.
     */
    public static final class MetaInfo {
        public final int referenceType, type;
        public final String reference, key, description, value;

        MetaInfo(int referenceType, String reference, int type, String key, String description, String value) {
            this.referenceType = referenceType;
            this.reference = reference;
            this.type = type;
            this.key = key;
            this.description = description;
            this.value = value;
        }
    }

    /**
     * A message the insurer queued for getMessages, in its context: type 0 the submission or info
     * message, 1 an item, 2 a letter of the group the context names, 4 a part.
     */
    public static final class WebMessage {
        public final int id, contextType;
        public final String deviceToken, address, context, subject, text, fileName, contentType;
        public final byte[] attachment;
        public final Date sent = new Date();
        public volatile boolean acknowledged;

        WebMessage(int id, String deviceToken, String address, int contextType, String context, String subject, String text,
                   String fileName, String contentType, byte[] attachment) {
            this.id = id;
            this.deviceToken = deviceToken;
            this.address = address;
            this.contextType = contextType;
            this.context = context;
            this.subject = subject;
            this.text = text;
            this.fileName = fileName;
            this.contentType = contentType;
            this.attachment = attachment;
        }
    }

    /** Starts the mailbox backend (for the keys) and this service once per JVM; later calls return the running one. */
    public static synchronized PhotoWebService start() throws Exception {
        if (running == null) {
            MqttBackend.stopPrevious("standin-PhotoWebService");
            PhotoWebService service = new PhotoWebService(MqttBackend.start());
            service.trustStandInCertificate();
            running = service;
            MqttBackend.keepUntilInterrupted("standin-PhotoWebService", () -> {
                service.http.stop(0);
                service.https.stop(0);
            });
        }
        return running;
    }

    private PhotoWebService(MqttBackend backend) throws Exception {
        this.backend = backend;
        sslContext = selfSignedContext();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.start();
        }
    }

    /** Makes HttpsURLConnection in this JVM trust the stand-in certificate (for localhost and 127.0.0.1). */
    public void trustStandInCertificate() {
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    private static SSLContext selfSignedContext() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=localhost");
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 86_400_000L), new Date(now + 365 * 86_400_000L), name, keys.getPublic());
        builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[]{
                new GeneralName(GeneralName.dNSName, "localhost"), new GeneralName(GeneralName.iPAddress, "127.0.0.1")}));
        X509Certificate certificate = new JcaX509CertificateConverter()
                .getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        char[] password = "standin".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("standin", keys.getPrivate(), password, new Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("standin", certificate);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(exchange.getRequestBody());
            String operation = path.substring(path.lastIndexOf('/') + 1);
            switch (operation) {
                case "mobileInvoice":
                    json(exchange, mobileInvoice(new JSONObject(new String(body, StandardCharsets.UTF_8))));
                    return;
                case "uploadDocument":
                    json(exchange, uploadDocument(exchange.getRequestHeaders().getFirst("Content-Type"), body));
                    return;
                case "getMessages":
                    getMessages(exchange, form(body));
                    return;
                case "getCallbackConfig":
                    json(exchange, callbackConfig(form(body)));
                    return;
                case "acknowledgeMessages":
                    json(exchange, acknowledge(form(body)));
                    return;
                case "oauth_test":
                    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                    boolean valid = authorization != null && backend.isAccessToken(authorization.replaceFirst("^Bearer ", ""));
                    send(exchange, valid ? 200 : 401, "text/plain", (valid ? "OK" : "Unauthorized").getBytes(StandardCharsets.UTF_8));
                    return;
                default:
                    staticContent(exchange, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void staticContent(HttpExchange exchange, String path) throws Exception {
        String title = PAGES.get(path);
        if (title != null) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>Test Insurance</p></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("resources/keys/" + MqttBackend.PROVIDER_ID)) {
            send(exchange, 200, "text/plain", backend.providerPublicKey().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("resources/languages/") && path.endsWith(".xml")) {
            // "<apiKey>_1_<languageName>.xml", as the SDK's LanguageUtils names it
            String name = path.substring(path.lastIndexOf('_') + 1, path.length() - 4);
            send(exchange, 200, "text/xml; charset=utf-8", MqttBackend.languageFile(name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ operations

    private JSONObject mobileInvoice(JSONObject request) throws Exception {
        byte[] aesKey;
        try {
            aesKey = backend.decryptForProvider(request.getString("encryptedKey"));
        } catch (Exception e) {
            return reply(MqttBackend.FAILED, "encrypted key cannot be read");
        }
        Submission submission = new Submission(UUID.randomUUID().toString().replace("-", ""), request.optString("deviceToken"),
                request.optString("VSNR"), request.optString("eMail", null), aesKey);
        JSONArray itemIds = new JSONArray();
        JSONArray invoices = request.optJSONArray("invoices");
        for (int i = 0; invoices != null && i < invoices.length(); i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            String itemId = "I" + ids.incrementAndGet();
            if (invoice.has("directSettlement")) {
                Item item = new Item(itemId, 0);
                item.eP = invoice.optString("eP");
                if (invoice.has("eA")) {
                    item.eA = new String(backend.decryptForProvider(invoice.getString("eA")), StandardCharsets.UTF_8);
                }
                submission.items.add(item);
                itemIds.put(itemId);
            } else if (invoice.has("kvPairs")) {
                Item item = new Item(itemId, 2);
                item.infoType = invoice.optInt("infoType");
                JSONArray pairs = invoice.getJSONArray("kvPairs");
                for (int j = 0; j < pairs.length(); j++) {
                    JSONObject pair = pairs.getJSONObject(j);
                    byte[] value = MqttBackend.aes(Cipher.DECRYPT_MODE, aesKey, MqttBackend.b64(pair.getString("value")));
                    item.keyValues.put(pair.getString("key"), new String(value, StandardCharsets.UTF_8));
                }
                submission.items.add(item);
                itemIds.put(new JSONObject().put("itemID", itemId));
            } else {
                Item item = new Item(itemId, 1);
                JSONArray partIds = new JSONArray();
                for (int j = 0; j < invoice.optInt("noOfParts"); j++) {
                    String partId = "P" + ids.incrementAndGet();
                    item.partIds.add(partId);
                    partIds.put(partId);
                }
                submission.items.add(item);
                itemIds.put(new JSONObject().put("itemID", itemId).put("partID", partIds));
            }
        }
        submissions.put(submission.correlationId, submission);
        return reply(MqttBackend.OK, "OK").put("correlationID", submission.correlationId).put("itemID", itemIds);
    }

    /** multipart/related: a JSON part (Content-Id 0) naming the item and part, then the encrypted photo (Content-Id 1). */
    private JSONObject uploadDocument(String contentType, byte[] body) throws Exception {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, byte[]> parts = multipart(body, boundary);
        JSONObject json = new JSONObject(new String(parts.get("0"), StandardCharsets.UTF_8));
        Submission submission = submissions.get(json.optString("correlationID"));
        JSONObject part = json.getJSONArray("documentPart").getJSONObject(0);
        Item item = submission == null ? null : submission.item(part.optString("itemID"));
        if (item == null || !item.partIds.contains(part.optString("partID"))) {
            return reply(MqttBackend.FAILED, "unknown submission, item or part");
        }
        byte[] content = MqttBackend.aes(Cipher.DECRYPT_MODE, submission.aesKey, parts.get(part.optString("contentId", "1")));
        item.uploads.put(part.getString("partID"), content);
        return reply(MqttBackend.OK, "OK");
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            int next = indexOf(body, delimiter, from);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), from);
            String headers = new String(body, from, headersEnd - from, StandardCharsets.US_ASCII);
            String id = headers.replaceFirst("(?s).*Content-Id: *([^\r\n]+).*", "$1").trim();
            parts.put(id, Arrays.copyOfRange(body, headersEnd + 4, next));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The device's unacknowledged messages and the infos of its submissions with something new; a zip with a "json" entry when attachments go along. */
    private void getMessages(HttpExchange exchange, Map<String, List<String>> form) throws Exception {
        String deviceToken = first(form, "deviceToken");
        MqttBackend.Registration registration = backend.registrationByDeviceToken(deviceToken);
        JSONArray list = new JSONArray();
        Map<String, byte[]> attachments = new LinkedHashMap<>();
        for (WebMessage message : messages) {
            if (message.acknowledged || !message.deviceToken.equals(deviceToken)) {
                continue;
            }
            // Encrypted for the app's key from its mailbox registration; plain when the device has none.
            byte[] key = MqttBackend.randomBytes(32), iv = MqttBackend.randomBytes(16);
            boolean encrypted = registration != null;
            JSONObject json = new JSONObject()
                    .put("ID", message.id)
                    .put("sentTS", germanTime(message.sent))
                    .put("batchTS", germanTime(message.sent))
                    .put("addressType", message.address == null ? 0 : 1)
                    .put("address", message.address == null ? "" : message.address)
                    .put("subject", encrypted ? MqttBackend.b64(aes(key, iv, message.subject.getBytes(StandardCharsets.UTF_8))) : message.subject)
                    .put("shortMsg", message.subject)
                    .put("detailedMsg", encrypted ? MqttBackend.b64(aes(key, iv, message.text.getBytes(StandardCharsets.UTF_8))) : message.text)
                    .put("highImportance", false)
                    .put("type", 0)
                    .put("contextIdentifierType", message.contextType)
                    .put("contextIdentifier", message.context)
                    .put("encrypted", encrypted);
            if (encrypted) {
                json.put("encryptedKey", MqttBackend.b64(MqttBackend.rsa(Cipher.ENCRYPT_MODE, registration.appPublicKey, key)))
                        .put("initializationVector", MqttBackend.b64(iv));
            }
            if (message.attachment != null) {
                String contentId = "A" + message.id;
                attachments.put(contentId, encrypted ? aes(key, iv, message.attachment) : message.attachment);
                json.put("attachments", new JSONArray().put(new JSONObject()
                        .put("contentId", contentId).put("fileName", message.fileName).put("contentType", message.contentType)));
            }
            list.put(json);
        }
        JSONArray submissionInfo = new JSONArray();
        for (Submission submission : submissions.values()) {
            if (submission.deviceToken.equals(deviceToken) && submission.infoNew.getAndSet(false)) {
                JSONArray initialItems = new JSONArray();
                for (Item item : submission.items) {
                    initialItems.put(new JSONObject().put("itemID", item.itemId).put("type", item.type)
                            .put("docNoOfParts", item.partIds.size()).put("docNoOfStreams", 1)
                            .put("docInfoType", item.infoType).put("partID", new JSONArray(item.partIds)));
                }
                // the metainfos' values and descriptions encrypted as the messages are, with one key named by ID 1
                byte[] key = MqttBackend.randomBytes(32), iv = MqttBackend.randomBytes(16);
                boolean encrypted = registration != null;
                JSONArray metaInfos = new JSONArray();
                for (MetaInfo meta : submission.metaInfos) {
                    metaInfos.put(new JSONObject().put("referenceType", meta.referenceType).put("reference", meta.reference)
                            .put("sequenceNo", metaInfos.length()).put("type", meta.type).put("importance", 0).put("key", meta.key)
                            .put("value", encrypted ? MqttBackend.b64(aes(key, iv, meta.value.getBytes(StandardCharsets.UTF_8))) : meta.value)
                            .put("description", encrypted ? MqttBackend.b64(aes(key, iv, meta.description.getBytes(StandardCharsets.UTF_8))) : meta.description)
                            .put("hidden", false).put("encrypted", encrypted).put("encryptedKeyID", 1));
                }
                JSONObject info = new JSONObject().put("batchCorrelationID", submission.correlationId)
                        .put("batchTS", germanTime(new Date(submission.sentTime))).put("initialItem", initialItems).put("metaInfo", metaInfos);
                if (encrypted && metaInfos.length() > 0) {
                    info.put("encryptedKey", new JSONArray().put(new JSONObject().put("ID", 1)
                            .put("value", MqttBackend.b64(MqttBackend.rsa(Cipher.ENCRYPT_MODE, registration.appPublicKey, key)))
                            .put("initializationVector", MqttBackend.b64(iv))));
                }
                submissionInfo.put(info);
            }
        }
        JSONObject response = reply(MqttBackend.OK, "OK").put("messages", list).put("submissionInfo", submissionInfo);
        if (attachments.isEmpty()) {
            json(exchange, response);
            return;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("json"));
            out.write(response.toString().getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, byte[]> attachment : attachments.entrySet()) {
                out.putNextEntry(new ZipEntry(attachment.getKey()));
                out.write(attachment.getValue());
            }
        }
        send(exchange, 200, "application/zip", zip.toByteArray());
    }

    /** The callback subjects and the next business days (Mon-Fri, 08:00-18:00 German time), given in GMT as "dd.MM.yyyy HH:mm". */
    private JSONObject callbackConfig(Map<String, List<String>> form) throws Exception {
        int days = Integer.parseInt(first(form, "numberOfDays") == null ? "5" : first(form, "numberOfDays"));
        SimpleDateFormat gmt = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"), Locale.GERMANY);
        JSONArray businessDays = new JSONArray();
        while (businessDays.length() < days) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
                Calendar start = (Calendar) day.clone(), end = (Calendar) day.clone();
                start.set(Calendar.HOUR_OF_DAY, 8);
                end.set(Calendar.HOUR_OF_DAY, 18);
                for (Calendar c : new Calendar[]{start, end}) {
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                }
                businessDays.put(new JSONObject().put("startTS", gmt.format(start.getTime())).put("endTS", gmt.format(end.getTime())));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return reply(MqttBackend.OK, "OK").put("subjectList", new JSONArray(subjects)).put("businessDays", businessDays);
    }

    private JSONObject acknowledge(Map<String, List<String>> form) throws Exception {
        String deviceToken = first(form, "deviceToken");
        int unknown = 0;
        for (String id : form.getOrDefault("msgID", new ArrayList<>())) {
            WebMessage message = message(id);
            if (message == null || !message.deviceToken.equals(deviceToken)) {
                unknown++;
                continue;
            }
            message.acknowledged = true;
            acknowledgements.add(id);
        }
        return unknown == 0 ? reply(MqttBackend.OK, "OK") : reply(MqttBackend.FAILED, unknown + " unknown message ids");
    }

    // ------------------------------------------------------------------ what the tests read and set

    /** Queues a message for the device (its mailbox deviceToken); correlationId links it to a submission, null makes it an info message. */
    public int queueMessage(String deviceToken, String correlationId, String subject, String text,
                            String fileName, String contentType, byte[] attachment) {
        return queueMessage(deviceToken, correlationId, 0, null, subject, text, fileName, contentType, attachment);
    }

    /** Queues a message in a context (see WebMessage), e.g. type 2 and a letter group's id for a letter of that group. */
    public int queueMessage(String deviceToken, String correlationId, int contextType, String context, String subject, String text,
                            String fileName, String contentType, byte[] attachment) {
        WebMessage message = new WebMessage(ids.incrementAndGet(), deviceToken, correlationId, contextType, context, subject, text,
                fileName, contentType, attachment);
        messages.add(message);
        return message.id;
    }

    /** Queues the insurer's answer to a submission for the device that sent it. */
    public int replyToSubmission(String correlationId, String subject, String text, String fileName, String contentType, byte[] attachment) {
        return queueMessage(submissions.get(correlationId).deviceToken, correlationId, subject, text, fileName, contentType, attachment);
    }

    /** Gives an item, folder or document of the submission a described value (see MetaInfo), sent with its info on the next fetch. */
    public void addMetaInfo(String correlationId, int referenceType, String reference, int type, String key, String description, String value) {
        Submission submission = submissions.get(correlationId);
        submission.metaInfos.add(new MetaInfo(referenceType, reference, type, key, description, value));
        submission.infoNew.set(true);
    }

    public Submission submission(String correlationId) {
        return submissions.get(correlationId);
    }

    public List<Submission> submissions() {
        return new ArrayList<>(submissions.values());
    }

    public WebMessage message(String id) {
        for (WebMessage message : messages) {
            if (String.valueOf(message.id).equals(id)) {
                return message;
            }
        }
        return null;
    }

    /** Message ids acknowledged, in order. */
    public List<String> acknowledgements() {
        return new ArrayList<>(acknowledgements);
    }

    public void setCallbackSubjects(List<String> subjects) {
        this.subjects.clear();
        this.subjects.addAll(subjects);
    }

    // ------------------------------------------------------------------ plumbing

    private static JSONObject reply(int code, String message) throws Exception {
        return new JSONObject().put("returnCode", code).put("returnMessage", message);
    }

    /** AES-256/CBC/PKCS#7 with the given IV, as the photo SDK's decryptWithAES reads it. */
    private static byte[] aes(byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /** "yyyy-MM-dd HH:mm:ss" in German time, as the photo SDK's DateUtils reads server stamps. */
    private static String germanTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        return format.format(date);
    }

    private static Map<String, List<String>> form(byte[] body) throws Exception {
        Map<String, List<String>> form = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.computeIfAbsent(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), k -> new ArrayList<>())
                        .add(URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
