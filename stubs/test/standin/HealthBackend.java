/*
 * Stand-in for the health-record backend that the com.ibm.ega SDK modules call
 * (https://<service>.<Environment.baseUrl()>/api/...) and for its sign-in, the Keycloak realm under
 * Environment.identityProviderUrl() (https://sso.<base>/auth/realms/records-<env>/): one HTTPS
 * server on 127.0.0.1:443 that keeps what it is sent.
 * - Sign-in: protocol/openid-connect/auth (redirect to the insurer's broker, with a session
 *   cookie), broker/<tag>/login (redirect carrying the state), broker/<tag>/endpoint (what the
 *   WebView loads with the insurer's code: redirect to ega://login#...&code=...),
 *   protocol/openid-connect/token (authorization_code and refresh_token grants; signed JWTs that
 *   carry the nonce of the sign-in), and the realm itself (the maintenance probe).
 * - The remote log (RemoteLogger, mobile-analytics-proxy.<env>.internal.example): kept like the rest.
 * - The insurer's authorisation page for a data request (auth(-test).insurer.example/.../oauth, the
 *   app's JWT in the Authorization header): redirect to its redirect_uri with a new code.
 * - The static web content (health-records.example, no token): the legal and help pages
 *   (r/<tag>-agb, r/<tag>-datenschutz, imprint, faq).
 * - The server's own content, what no user sends, from stubs/test/standin/health-content.json (by
 *   "<service>/<path>": JSON as the service answers it, a string a page), kept in the store from the
 *   start and again after clear(): the terms (static-content <tag>/agb.json, datenschutz.json), the
 *   pages, each insurer's part of the configuration (its data pools), the data-pool subscriptions of a
 *   new user (none granted), the anamnesis questionnaire, the drug database (abda-service medications/<pzn>) and the
 *   catalogues: medication forms, vaccines, vaccination groups and recommendations, check-ups, appointment specialities
 *   and types, document types and origins, care providers.
 * - Resource services: one store keyed by "<service>/<path below /api/>". POST to a collection
 *   stores under a new id (201, Location; a multipart form keeps its JSON part as the item and its file
 *   part at "<item>/content", file i also at "<item>/content?index=i", its listed attachment i's location),
 *   PUT stores at its path (keeping the item's id), PATCH with a list of ids marks those items
 *   below the collection read (the notification service), GET returns what is stored at the
 *   path (a JSON item in the JSON type the request accepts) or else the list of what is stored below it (filtered by query values that name a plain
 *   field, paged by limit and pageToken with x-total-count and X-Page-Next-Token), DELETE removes
 *   the path, or what matches its query below it; GET <collection>/search (nothing kept below it) lists what is kept below
 *   the collection that holds each query value as a plain field (<name>Id: or in a reference <name>Ref) (claims/ambulant, claims/dental and
 *   claims/medications: the one match, 404 when none); POST <collection>/batchDelete removes the listed ids;
 *   POST of a JSON list to a collection keeps the list as the collection's state (the subscriptions).
 *   Requests need an access token this server issued (401 otherwise, so the SDK refreshes).
 * - Specific answers: ega-configuration-backend "configuration" (feature toggles; what was PUT
 *   there, else every feature the SDK knows with the insurer's part kept at configuration/<provider>), user-profile-backend "userprofile" (the profile kept
 *   there, with the parts kept below it such as extendedCoreData), a service's ".../consent" and its
 *   "history", medical-id-backend "medical-id" (404 while none is kept there), the realm's "consent"
 *   (third-party app consents; DELETE revokes), "userprofile/services/<name>/consent" (200 once the service was registered by a POST to
 *   userprofile/services/<name>, else 404), and that POST for kvconnect (a certificate request)
 *   answers with the user's KV-Connect address, and its DELETE is done (204) also for a service not registered; the medical ID
 *   is not found (404) until something is kept there, nor is the user's one anamnesis
 *   response, which GET "anamnesis" answers once posted there, and "anamnesis/progress" the share of the
 *   questionnaire's questions it answers; abda-service "search?searchValue=" the drugs whose name holds the value
 *   (or whose PZN it is); timeline-backend "timelines" the user's medications, appointments, documents,
 *   KV-Connect documents and immunizations kept at their services as timeline entries (type, timelineObject in the
 *   form of the type's timeline DTO, reference) and the entries the insurer's side delivered (kept at timelines/<id>: encounters,
 *   one per reference), of the typeFilters queried, newest first; medical-case-backend keeps a
 *   case's entries in the case: POST medical-cases/<id>/entries adds one, PUT and DELETE (<id>/)entries?egaObjectType=&objectId=
 *   change or remove the matching ones, GET medical-cases/search?objectId=&egaObjectType= lists the cases holding one; consent-backend
 *   "consent(s)?consentType=<type>" (the user's consent of that type: 200 with it once POSTed, else
 *   404; DELETE revokes it, 204); composition-tracking-backend "composition/tracking/<plan id>" is
 *   the list of the plan's trackings (those kept there whose compositionReference names the plan; DELETE removes them); inbox-backend's DELETE
 *   inbox/documents/<id> also removes the KV-Connect mail kept at inbox/<id> (one inbox); immunization-backend's POST
 *   immunizations/status answers each vaccine given, and procedure-backend's POST procedures/status each
 *   check-up's activity definition, with status UNKNOWN (no schedule here); careprovider-communication-backend's
 *   POST careproviders/<id> (the insurance number sealed for that hospital) the list of results kept below careproviders/<id>/results.
 *   The realm's required actions (login-actions/required-action) follow that profile: CANCELLATION for an account in
 *   cancellation, else the first of the user's "requiredActions" kept there (as a realm keeps them
 *   per user), else CONTRACT_AGREEMENT and DEPOSIT_KEYS until a key pair is deposited.
 * The host names reach 127.0.0.1 through the hosts file src/test/resources/standin/health-hosts
 * (-Djdk.net.hosts.file); the certificate, made once into target/standin, is trusted through
 * javax.net.ssl.trustStore, which start() sets.
 */
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class HealthBackend {

    public static final int PORT = 443;
    /** The environments served: Environment.Test and Environment.Dev. */
    public static final String[] BASES = {"test.sandbox-health.example", "dev.sandbox-health.example"};
    /** RemoteLogger's endpoints for the same environments (POST mobile-analytics with an x-api-key). */
    public static final String[] LOGGING_HOSTS = {"mobile-analytics-proxy.test.internal.example", "mobile-analytics-proxy.dev.internal.example"};
    /** The insurer's authorisation hosts (AuthorizeActivity's fixed URLs). */
    public static final String[] INSURER_HOSTS = {"auth.insurer.example", "auth-test.insurer.example"};
    /** The static web content (legal and help pages), the same for every environment. */
    public static final String[] WEB_HOSTS = {"health-records.example"};
    /** The server's own content (what no user sends), by "<service>/<path>": JSON as the service answers it, pages as text. */
    public static final File CONTENT = new File("stubs/test/standin/health-content.json");
    public static final File DIR = new File("target/standin");
    public static final File KEY_STORE = new File(DIR, "health-backend.p12");
    public static final File TRUST_STORE = new File(DIR, "health-truststore.p12");
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final long TOKEN_LIFETIME_S = 300;
    /** Every EgaFeature the SDK knows, on by default as in a sandbox insurer's configuration. */
    public static final String[] FEATURES = {"TIMELINE", "APP2APP", "BASICDATA", "PRACTITIONER_SEARCH",
            "IMMUNIZATION_RECOMMENDATIONS", "IMMUNIZATION_STATUS", "CHECKUP_RECOMMENDATIONS", "CHECKUP_STATUS",
            "MEDICAL_ID", "MEDICATION_ACTIVE_MEDICATION", "MEDICATION_REMINDERS", "MEDICATION_REMINDERS_SNOOZE",
            "MEDICATION_INTERACTIONS", "DX_EPA_EGA", "DOCUMENT", "IMMUNIZATION", "MEDICATION_DISPENSE",
            "MEDICATION_PLAN", "PROCEDURE", "AMBULANT_CLAIM", "HOSPITAL_CLAIM", "DENTAL_CLAIM",
            "DISABILITY_CONDITION", "DISABILITY_CONDITION_APPOINTMENT_SUGGESTION", "APPOINTMENT", "CAREPROVIDERS",
            "CLAIMS", "GDT", "KV_CONNECT", "INSURANCE_INTERFACE", "PRACTITIONER_LIST", "PRACTITIONER_LIST_GENERATION",
            "CHECKUP", "MEDICATION", "EMERGENCY_ID", "DATA_SUBSCRIPTION", "PRACTITIONER_CONNECTION", "MEDICAL_CASE"};

    /** Resources that are one object, not a collection: before anything is kept there they are not found. */
    private static final String[] SINGLE_RESOURCES = {"medical-id-backend/medical-id", "anamnesis-backend/anamnesis/questionnaire"};
    /** The services whose items the timeline lists, by the timeline type they are listed as. */
    private static final String[][] TIMELINE_SOURCES = {{"MEDICATION_DISPENSE", "medication-backend/medications"},
            {"APPOINTMENT", "appointment-backend/appointments"}, {"DOCUMENT", "document-backend/documents"},
            {"KV_CONNECT_WRAPPER", "document-backend/kvconnect/documents"}, {"IMMUNIZATION", "immunization-backend/immunizations"}};
    /**
     * The timeline object's fields (as its DTO names them) that a medication dispense and an immunization keep elsewhere,
     * by their path in the item: each field is encrypted on its own with the item's key, so it is moved as it is.
     */
    private static final Map<String, String[]> TIMELINE_FIELDS = new LinkedHashMap<>();

    static {
        TIMELINE_FIELDS.put("MEDICATION_DISPENSE", new String[]{"name", "medication.code.text", "form", "medication.form.text",
                "manufacturer", "medication.manufacturer.name", "quantity", "quantity.value", "authoredOn", "authorizingPrescription.0.authoredOn",
                "whenHandedOver", "whenHandedOver", "authorizingPrescriptionRequesterAgentName", "authorizingPrescription.0.requester.agent.name.0.text"});
        TIMELINE_FIELDS.put("IMMUNIZATION", new String[]{"vaccineCode", "vaccineCode", "date", "date", "reason", "explanation.reason.0.text",
                "note", "note.0.text", "lotNumber", "lotNumber", "practitionerActor", "practitioner.0.actor.name.0.text"});
    }

    private static HealthBackend running;

    private final HttpsServer server;
    private final SSLContext sslContext;
    private final PrivateKey signingKey;
    /** What the services were sent, by "<service>/<path>", in the order it came. */
    private final Map<String, Kept> store = new LinkedHashMap<>();
    /** The server's own content, loaded from CONTENT at start: kept in the store from the start and after each clear. */
    private final Map<String, Kept> content = new LinkedHashMap<>();
    /** Sign-in sessions by session id and by state; issued codes, access and refresh tokens. */
    private final Map<String, Login> logins = new ConcurrentHashMap<>();
    private final Map<String, Login> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Login> accessTokenLogins = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    /** A stored body and its content type. */
    public static final class Kept {
        public final byte[] body;
        public final String contentType;

        Kept(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** One sign-in: the client's nonce and the insurer (kc_idp_hint), then the signed-in subject. */
    private static final class Login {
        final String id = UUID.randomUUID().toString(), state = UUID.randomUUID().toString();
        final String realmUrl, clientId, nonce, hint;
        String subject;
        boolean agreed;

        Login(String realmUrl, String clientId, String nonce, String hint) {
            this.realmUrl = realmUrl;
            this.clientId = clientId;
            this.nonce = nonce;
            this.hint = hint;
        }
    }

    public static synchronized HealthBackend start() throws Exception {
        if (running == null) {
            MqttBackend.stopPrevious("standin-HealthBackend");
            HealthBackend backend = new HealthBackend();
            running = backend;
            MqttBackend.keepUntilInterrupted("standin-HealthBackend", () -> backend.server.stop(0));
        }
        return running;
    }

    private HealthBackend() throws Exception {
        KeyStore keys = keyStore();
        signingKey = (PrivateKey) keys.getKey("standin", PASSWORD);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(TRUST_STORE)) {
            trusted.load(in, PASSWORD);
        }
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        // The SDK's OkHttp clients take the platform's default trust, which reads this setting.
        System.setProperty("javax.net.ssl.trustStore", TRUST_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        JSONObject json = new JSONObject(new String(Files.readAllBytes(CONTENT.toPath()), StandardCharsets.UTF_8));
        for (java.util.Iterator<String> names = json.keys(); names.hasNext(); ) {
            String key = names.next();
            Object value = json.get(key);
            content.put(key, value instanceof String ? new Kept(((String) value).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8")
                    : new Kept(value.toString().getBytes(StandardCharsets.UTF_8), "application/json"));
        }
        store.putAll(content);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's key and certificate (for the served host names), made once and kept in target/standin. */
    private static KeyStore keyStore() throws Exception {
        List<String> hosts = new ArrayList<>(Arrays.asList(LOGGING_HOSTS));
        hosts.addAll(Arrays.asList(INSURER_HOSTS));
        hosts.addAll(Arrays.asList(WEB_HOSTS));
        for (String base : BASES) {
            hosts.add(base);
            hosts.add("*." + base);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        if (KEY_STORE.isFile() && TRUST_STORE.isFile()) {
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                store.load(in, PASSWORD);
            }
            X509Certificate certificate = (X509Certificate) store.getCertificate("standin");
            if (certificate != null && certificate.getNotAfter().getTime() > System.currentTimeMillis() + 86_400_000L
                    && certificate.getSubjectAlternativeNames().size() == hosts.size()) {
                return store;
            }
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=health-backend stand-in");
        List<GeneralName> names = new ArrayList<>();
        for (String host : hosts) {
            names.add(new GeneralName(GeneralName.dNSName, host));
        }
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 86_400_000L), new Date(now + 365 * 86_400_000L), name, keys.getPublic());
        builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(names.toArray(new GeneralName[0])));
        X509Certificate certificate = new JcaX509CertificateConverter()
                .getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        store.load(null, null);
        store.setKeyEntry("standin", keys.getPrivate(), PASSWORD, new Certificate[]{certificate});
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("standin", certificate);
        DIR.mkdirs();
        try (OutputStream out = new FileOutputStream(KEY_STORE)) {
            store.store(out, PASSWORD);
        }
        try (OutputStream out = new FileOutputStream(TRUST_STORE)) {
            trusted.store(out, PASSWORD);
        }
        return store;
    }

    // ------------------------------------------------------------------ for tests and the start

    /** What is kept at "<service>/<path>" (path below /api/, no slashes around), or null. */
    public synchronized String stored(String service, String path) {
        Kept kept = store.get(service + "/" + path);
        return kept == null ? null : kept.text();
    }

    /** The JSON kept directly below "<service>/<collection>", in the order it came. */
    public synchronized List<JSONObject> listed(String service, String collection) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        for (Kept kept : children(service + "/" + collection)) {
            items.add(new JSONObject(kept.text()));
        }
        return items;
    }

    /** Forgets all that is kept (sign-in sessions stay), as for a newly registered person; the server's own content stays. */
    public synchronized void clear() {
        store.clear();
        store.putAll(content);
    }

    /** Keeps JSON at "<service>/<path>", as a PUT from the insurer's side would (core data, terms, keys). */
    public synchronized void put(String service, String path, String json) {
        store.put(service + "/" + path, new Kept(json.getBytes(StandardCharsets.UTF_8), "application/json"));
    }

    /** Removes what is kept at "<service>/<path>" and below it, as a DELETE would. */
    public synchronized void remove(String service, String path) {
        store.keySet().removeIf(key -> key.equals(service + "/" + path) || key.startsWith(service + "/" + path + "/"));
    }

    /**
     * Does the browser's part of the sign-in page: loads url with the cookies the SDK got and
     * returns where the server redirects to (for broker/<tag>/endpoint: ega://login#...code=...).
     */
    public String redirectOf(String url, List<String> cookies) throws IOException {
        return redirectOf(url, cookies, new LinkedHashMap<>());
    }

    /** The same, with the request headers the page is loaded with. */
    public String redirectOf(String url, List<String> cookies, Map<String, String> headers) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        connection.setInstanceFollowRedirects(false);
        headers.forEach(connection::addRequestProperty);
        for (String cookie : cookies) {
            connection.addRequestProperty("Cookie", cookie.split(";", 2)[0]);
        }
        try {
            return connection.getHeaderField("Location");
        } finally {
            connection.disconnect();
        }
    }

    /** Does the web view's part for a page of the served hosts (the legal and help pages): its text, or null when it isn't there. */
    public String page(String url) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : null) {
            return in == null ? null : new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String service = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("/+$", "");
            byte[] body = readAll(exchange.getRequestBody());
            if (Arrays.asList(INSURER_HOSTS).contains(host)) {
                // The insured person signs in at the insurer and consents; it returns a code to the app.
                Map<String, String> params = form(query(exchange));
                String jwt = exchange.getRequestHeaders().getFirst("Authorization");
                boolean valid = jwt != null && jwt.split("\\.").length == 3 && params.containsKey("redirect_uri");
                redirect(exchange, valid ? params.get("redirect_uri") + "?code=" + UUID.randomUUID() : "ega://error?error=access_denied");
                return;
            }
            if (service.equals("sso")) {
                keycloak(exchange, host, path, form(new String(body, StandardCharsets.UTF_8) + "&" + query(exchange)));
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Long expiry = authorization == null ? null : accessTokens.get(authorization.replaceFirst("^Bearer ", ""));
            boolean open = service.equals("static-content") || Arrays.asList(WEB_HOSTS).contains(host)
                    || service.equals("mobile-analytics-proxy") && exchange.getRequestHeaders().getFirst("x-api-key") != null;
            if (!open && (expiry == null || expiry < System.currentTimeMillis())) {
                send(exchange, 401, "application/json", error("invalid_token", "Missing or expired access token"));
                return;
            }
            Login login = authorization == null ? null : accessTokenLogins.get(authorization.replaceFirst("^Bearer ", ""));
            resource(exchange, service, path.replaceFirst("^api(/|$)", ""), body, login);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", error("server_error", String.valueOf(e)));
        }
    }

    // ------------------------------------------------------------------ sign-in (Keycloak realm)

    private void keycloak(HttpExchange exchange, String host, String path, Map<String, String> params) throws Exception {
        // auth/realms/<realm>/<rest>
        String[] parts = path.split("/", 4);
        if (parts.length < 3 || !parts[0].equals("auth") || !parts[1].equals("realms")) {
            send(exchange, 404, "application/json", error("not_found", path));
            return;
        }
        String realmUrl = "https://" + host + "/auth/realms/" + parts[2] + "/";
        String rest = parts.length > 3 ? parts[3] : "";
        if (rest.isEmpty()) {
            // The realm itself: the maintenance probe expects 200.
            send(exchange, 200, "application/json", new JSONObject().put("realm", parts[2]).toString().getBytes(StandardCharsets.UTF_8));
        } else if (rest.equals("protocol/openid-connect/auth")) {
            Login login = new Login(realmUrl, params.get("client_id"), params.get("nonce"), params.get("kc_idp_hint"));
            logins.put(login.id, login);
            logins.put(login.state, login);
            exchange.getResponseHeaders().add("Set-Cookie", "KC_RESTART=" + login.id + "; Path=/auth/realms/" + parts[2] + "/; HttpOnly");
            redirect(exchange, realmUrl + "broker/" + enc(login.hint) + "/login?client_id=" + enc(login.clientId) + "&session_code=" + login.id);
        } else if (rest.matches("broker/[^/]+/login")) {
            Login login = logins.get(cookie(exchange.getRequestHeaders(), "KC_RESTART"));
            if (login == null || !login.id.equals(params.get("session_code"))) {
                redirect(exchange, "ega://login#error=invalid_session");
                return;
            }
            // On to the insurer's own sign-in, which comes back to broker/<tag>/endpoint with this state.
            redirect(exchange, realmUrl + "broker/" + enc(login.hint) + "/authorize?client_id=" + enc(login.clientId) + "&state=" + login.state);
        } else if (rest.matches("broker/[^/]+/endpoint")) {
            Login login = logins.get(params.getOrDefault("state", ""));
            String insurerCode = params.get("code");
            if (login == null || insurerCode == null || insurerCode.isEmpty()) {
                redirect(exchange, "ega://login#error=invalid_request");
                return;
            }
            // The insurer's code names the insured person; the same code gives the same user.
            login.subject = UUID.nameUUIDFromBytes((login.hint + "/" + insurerCode).getBytes(StandardCharsets.UTF_8)).toString();
            afterSignIn(exchange, realmUrl, login);
        } else if (rest.equals("login-actions/required-action")) {
            // The app's answer to a required action: accepted terms, or the key pair to deposit.
            Login login = logins.get(params.getOrDefault("session_code", ""));
            if (login == null || login.subject == null) {
                redirect(exchange, "ega://login#error=invalid_session");
                return;
            }
            login.agreed |= "true".equals(params.get("accepted"));
            if (params.get("publickey") != null && params.get("privatekey") != null) {
                put("user-profile-backend", "userprofile/encryptionKeyPair", new JSONObject()
                        .put("publicKey", new JSONObject().put("key", params.get("publickey")).put("format", "PKCS1"))
                        .put("privateKey", new JSONObject().put("key", params.get("privatekey")).put("format", "PKCS8")).toString());
            }
            afterSignIn(exchange, realmUrl, login);
        } else if (rest.equals("protocol/openid-connect/token")) {
            token(exchange, realmUrl, params);
        } else if (rest.equals("consent")) {
            // The consents the user gave third-party apps (DELETE revokes them), kept like a resource.
            resource(exchange, "sso", rest, new byte[0], null);
        } else {
            send(exchange, 404, "application/json", error("not_found", rest));
        }
    }

    /**
     * The realm's required actions, from what the user-profile service keeps: an account in
     * cancellation (accountStatus CANCELLATION) must decide first (with an action token); then the
     * actions the realm keeps for the user ("requiredActions"); a user
     * without a deposited key pair agrees to the contract, then deposits the keys. Else the code.
     */
    private void afterSignIn(HttpExchange exchange, String realmUrl, Login login) throws Exception {
        Kept kept = store.get("user-profile-backend/userprofile");
        JSONObject profile = kept == null ? new JSONObject() : new JSONObject(kept.text());
        boolean keys = store.containsKey("user-profile-backend/userprofile/encryptionKeyPair");
        JSONArray userActions = profile.optJSONArray("requiredActions");
        String action = "CANCELLATION".equals(profile.optString("accountStatus")) ? "CANCELLATION"
                : userActions != null && userActions.length() > 0 ? userActions.getString(0) : keys ? null : login.agreed ? "DEPOSIT_KEYS" : "CONTRACT_AGREEMENT";
        if (action == null) {
            String code = UUID.randomUUID().toString();
            codes.put(code, login);
            redirect(exchange, "ega://login#state=" + login.state + "&session_state=" + login.id + "&code=" + code);
            return;
        }
        String uri = realmUrl + "login-actions/required-action?session_code=" + login.id;
        String token = action.equals("CANCELLATION") ? "&actionToken=" + enc(tokens(realmUrl, login).getString("access_token")) : "";
        redirect(exchange, "ega://login#state=" + login.state + "&required_action=" + action + "&action_uri=" + enc(uri) + token);
    }

    private void token(HttpExchange exchange, String realmUrl, Map<String, String> params) throws Exception {
        Login login;
        if ("authorization_code".equals(params.get("grant_type"))) {
            login = codes.remove(params.getOrDefault("code", ""));
        } else if ("refresh_token".equals(params.get("grant_type"))) {
            String refreshed = refreshTokens.remove(params.getOrDefault("refresh_token", ""));
            login = refreshed == null ? null : logins.get(refreshed);
        } else {
            send(exchange, 400, "application/json", error("unsupported_grant_type", params.get("grant_type")));
            return;
        }
        if (login == null || !String.valueOf(login.clientId).equals(params.get("client_id"))) {
            send(exchange, 400, "application/json", error("invalid_grant", "Code or refresh token not valid"));
            return;
        }
        send(exchange, 200, "application/json", tokens(realmUrl, login).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An access token (a JWT signed with the server's key) and a refresh token for the login. */
    private JSONObject tokens(String realmUrl, Login login) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject()
                .put("iss", realmUrl.replaceFirst("/$", ""))
                .put("sub", login.subject)
                .put("aud", login.clientId)
                .put("azp", login.clientId)
                .put("typ", "Bearer")
                .put("iat", now)
                .put("exp", now + TOKEN_LIFETIME_S)
                .put("jti", UUID.randomUUID().toString())
                .put("session_state", login.id)
                .put("identity_provider", login.hint);
        if (login.nonce != null) {
            claims.put("nonce", login.nonce);
        }
        String accessToken = jwt(claims);
        accessTokens.put(accessToken, (now + TOKEN_LIFETIME_S) * 1000);
        accessTokenLogins.put(accessToken, login);
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, login.id);
        return new JSONObject()
                .put("access_token", accessToken)
                .put("expires_in", TOKEN_LIFETIME_S)
                .put("refresh_token", refreshToken)
                .put("refresh_expires_in", 1800)
                .put("token_type", "bearer")
                .put("id_token", accessToken)
                .put("session_state", login.id)
                .put("scope", "openid");
    }

    private String jwt(JSONObject claims) throws Exception {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String signed = base64.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signingKey);
        signature.update(signed.getBytes(StandardCharsets.UTF_8));
        return signed + "." + base64.encodeToString(signature.sign());
    }

    // ------------------------------------------------------------------ resource services

    private synchronized void resource(HttpExchange exchange, String service, String path, byte[] body, Login login) throws Exception {
        String key = service + "/" + path;
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String location = "https://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath().replaceFirst("/+$", "");
        String consentType = form(query(exchange)).get("consentType");
        if (service.equals("consent-backend") && path.matches("consents?") && consentType != null) {
            // The user's consent of one type, kept at consent/<type>: given by a POST, revoked by a DELETE.
            String given = service + "/consent/" + consentType;
            if (exchange.getRequestMethod().equals("POST")) {
                store.put(given, new Kept(new JSONObject().put("consentType", consentType).put("text", new String(body, StandardCharsets.UTF_8))
                        .toString().getBytes(StandardCharsets.UTF_8), "application/json"));
            }
            if (exchange.getRequestMethod().equals("DELETE")) {
                store.remove(given);
                send(exchange, 204, null, new byte[0]);
                return;
            }
            Kept kept = store.get(given);
            send(exchange, kept == null ? 404 : 200, "application/json", kept == null ? error("not_found", path) : kept.body);
            return;
        }
        if (key.equals("immunization-backend/immunizations/status")) {
            // The insurer's vaccination schedule is not had here: each vaccine given is answered as of unknown status.
            unknownStatuses(exchange, body, "vaccinationAdministrations", "vaccineCode", "immunizationStatus");
            return;
        }
        if (key.equals("procedure-backend/procedures/status")) {
            // Nor is the insurer's check-up schedule: each check-up's activity definition is answered as of unknown status.
            unknownStatuses(exchange, body, "checkupExaminations", "activityDefinitionCode", "activityDefinitionStatus");
            return;
        }
        if (service.equals("careprovider-communication-backend") && path.matches("careproviders/[^/]+") && store.containsKey(key)
                && exchange.getRequestMethod().equals("POST")) {
            // The insurance number sealed for a hospital: it answers with the results it keeps for the user (kept below
            // careproviders/<id>/results; none, an empty list).
            JSONArray results = new JSONArray();
            for (Kept result : children(key + "/results")) {
                results.put(new JSONObject(result.text()));
            }
            send(exchange, 200, accepted(exchange, new Kept(new byte[0], "application/json")), results.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (service.equals("medical-case-backend") && path.matches("medical-cases/(([^/]+/)?entries|search)")) {
            medicalCaseEntries(exchange, path, body);
            return;
        }
        switch (exchange.getRequestMethod()) {
            case "POST": {
                if (path.endsWith("/batchDelete")) {
                    // A list of {id, revision, deleted} for the collection above.
                    String collection = key.substring(0, key.length() - "/batchDelete".length());
                    JSONArray deletions = new JSONArray(new String(body, StandardCharsets.UTF_8));
                    for (int i = 0; i < deletions.length(); i++) {
                        store.remove(collection + "/" + deletions.getJSONObject(i).optString("id"));
                    }
                    send(exchange, 204, null, new byte[0]);
                    return;
                }
                if (Arrays.asList(SINGLE_RESOURCES).contains(key)) {
                    // One object: what is posted replaces it.
                    Kept before = store.get(key);
                    byte[] kept = withId(body, null, before == null ? 1 : revisionOf(before.body) + 1);
                    store.put(key, new Kept(kept, contentType));
                    send(exchange, 200, contentType, kept);
                    return;
                }
                if (new String(body, StandardCharsets.UTF_8).trim().startsWith("[")) {
                    store.put(key, new Kept(body, contentType));
                    send(exchange, 200, contentType, body);
                    return;
                }
                String id = UUID.randomUUID().toString();
                if (contentType != null && contentType.startsWith("multipart/form-data")) {
                    // A form with the item's JSON and its files: the item is kept as a JSON POST is, the file below it as
                    // content, and each file i (in the order sent) as content?index=i, the location of the item's attachment i.
                    int index = 0;
                    for (Kept part : parts(body, contentType)) {
                        if (String.valueOf(part.contentType).contains("json")) {
                            body = part.body;
                        } else {
                            store.put(key + "/" + id + "/content", part);
                            store.put(key + "/" + id + "/content?index=" + index++, part);
                        }
                    }
                    body = located(body, location + "/" + id + "/content?index=");
                    contentType = "application/json";
                }
                byte[] kept = withId(body, id, 1);
                store.put(key + "/" + id, new Kept(kept, contentType));
                if (service.equals("user-profile-backend") && path.equals("userprofile/services/kvconnect") && login != null) {
                    send(exchange, 201, "text/plain", (login.subject + "@kv-connect.sandbox-health.example").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                exchange.getResponseHeaders().add("Location", location + "/" + id);
                send(exchange, 201, contentType, kept);
                return;
            }
            case "PUT": {
                Kept before = store.get(key);
                int revision = before == null ? 1 : revisionOf(before.body) + 1;
                // The item keeps the id it is kept under (the SDK sends none in the body).
                byte[] kept = withId(body, before == null ? null : idOf(before.body), revision);
                store.put(key, new Kept(kept, contentType));
                exchange.getResponseHeaders().add("Location", location);
                send(exchange, 200, contentType, kept);
                return;
            }
            case "DELETE": {
                // An item, or (with a query such as ?type= or ?filter=) what matches below a collection.
                Map<String, String> query = form(query(exchange));
                boolean found = query.isEmpty() && store.remove(key) != null;
                found |= store.entrySet().removeIf(e -> e.getKey().startsWith(key + "/") && matches(e.getValue(), query));
                if (service.equals("inbox-backend") && path.startsWith("inbox/documents/")) {
                    // One inbox: the delete of its documents also takes a KV-Connect mail (read at inbox/<id>).
                    found |= store.remove(service + "/inbox/" + path.substring("inbox/documents/".length())) != null;
                }
                if (service.equals("composition-tracking-backend") && path.matches("composition/tracking/[^/]+")) {
                    // A plan's trackings (those that name it in their compositionReference), none or many.
                    for (Map.Entry<String, Kept> entry : new ArrayList<>(store.entrySet())) {
                        if (entry.getKey().startsWith(service + "/composition/tracking/")
                                && refersTo(entry.getValue(), "compositionReference", path.substring(path.lastIndexOf('/') + 1))) {
                            store.remove(entry.getKey());
                        }
                    }
                    found = true;
                }
                // A service's deregistration is done as well when it isn't registered (never coupled, or gone with the account).
                found |= service.equals("user-profile-backend") && path.matches("userprofile/services/[^/]+");
                send(exchange, found || !query.isEmpty() ? 204 : 404, null, new byte[0]);
                return;
            }
            case "PATCH": {
                // The notification service's mark-as-read: a list of ids below the collection.
                JSONArray ids = new JSONArray(new String(body, StandardCharsets.UTF_8));
                for (int i = 0; i < ids.length(); i++) {
                    Kept item = store.get(key + "/" + ids.getString(i));
                    if (item != null) {
                        JSONObject read = new JSONObject(item.text()).put("read", true);
                        store.put(key + "/" + ids.getString(i), new Kept(read.toString().getBytes(StandardCharsets.UTF_8), item.contentType));
                    }
                }
                send(exchange, 204, null, new byte[0]);
                return;
            }
            case "HEAD":
            case "GET":
                get(exchange, service, path, key, login);
                return;
            default:
                send(exchange, 405, "application/json", error("method_not_allowed", exchange.getRequestMethod()));
        }
    }

    /**
     * A medical case holds its entries (medicalCaseEntries): POST <case>/entries adds one to the case (201), PUT entries and
     * DELETE (<case>/)entries change or remove those of the queried egaObjectType (and objectId) in every case (or the one),
     * GET search lists the cases that hold such an entry.
     */
    private void medicalCaseEntries(HttpExchange exchange, String path, byte[] body) throws Exception {
        Map<String, String> query = form(query(exchange));
        String method = exchange.getRequestMethod();
        String one = path.matches("medical-cases/[^/]+/entries") ? path.split("/")[1] : null;
        JSONArray found = new JSONArray();
        JSONObject added = null;
        for (Map.Entry<String, Kept> kept : store.entrySet()) {
            String id = kept.getKey().substring(kept.getKey().lastIndexOf('/') + 1);
            if (!kept.getKey().equals("medical-case-backend/medical-cases/" + id) || one != null && !one.equals(id)) {
                continue;
            }
            JSONObject medicalCase = new JSONObject(kept.getValue().text());
            JSONArray entries = medicalCase.optJSONArray("medicalCaseEntries") == null ? new JSONArray() : medicalCase.getJSONArray("medicalCaseEntries");
            JSONArray after = new JSONArray();
            boolean holds = false;
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                boolean match = entry.optString("objectType").equals(query.get("egaObjectType"))
                        && (!query.containsKey("objectId") || entry.optString("objectId").equals(query.get("objectId")));
                holds |= match;
                if (!match || method.equals("GET") || method.equals("POST")) {
                    after.put(entry);
                } else if (method.equals("PUT")) {
                    after.put(new JSONObject(new String(withId(body, entry.optString("id"), revisionOf(entry.toString().getBytes(StandardCharsets.UTF_8)) + 1), StandardCharsets.UTF_8)));
                }
            }
            if (method.equals("GET") && holds) {
                found.put(medicalCase);
            } else if (method.equals("POST")) {
                after.put(added = new JSONObject(new String(withId(body, UUID.randomUUID().toString(), 1), StandardCharsets.UTF_8)));
            }
            if (!method.equals("GET")) {
                kept.setValue(new Kept(medicalCase.put("medicalCaseEntries", after).toString().getBytes(StandardCharsets.UTF_8), kept.getValue().contentType));
            }
        }
        if (method.equals("POST")) {
            send(exchange, added == null ? 404 : 201, "application/json", added == null ? error("not_found", path) : added.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, method.equals("GET") ? 200 : 204, "application/json", method.equals("GET") ? found.toString().getBytes(StandardCharsets.UTF_8) : new byte[0]);
        }
    }

    private void get(HttpExchange exchange, String service, String path, String key, Login login) throws Exception {
        if (service.equals("ega-configuration-backend") && path.equals("configuration") && !store.containsKey(key)) {
            // The insurer is the one the user signed in through (the two tags the app's code names).
            String hint = login == null ? "" : String.valueOf(login.hint);
            JSONObject configuration = new JSONObject()
                    .put("insuranceProvider", hint.equals("centraloauth") ? "CENTRAL" : hint.equals("sample-insurer") ? "SAMPLE" : hint)
                    .put("activeFeatures", new JSONArray(FEATURES))
                    .put("dataPoolConfigurations", new JSONArray())
                    .put("pkv", false)
                    .put("dataPoolSubscription", false);
            // The insurer's own part of it (its data pools), kept below it by the insurance provider.
            Kept insurer = store.get(key + "/" + configuration.getString("insuranceProvider"));
            JSONObject part = insurer == null ? new JSONObject() : new JSONObject(insurer.text());
            for (java.util.Iterator<String> names = part.keys(); names.hasNext(); ) {
                String name = names.next();
                configuration.put(name, part.get(name));
            }
            send(exchange, 200, "application/json", configuration.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (service.equals("user-profile-backend") && path.equals("userprofile")) {
            // The profile with the parts kept below it (extendedCoreData, coreData, encryptionKeyPair).
            JSONObject profile = store.containsKey(key) ? new JSONObject(store.get(key).text()) : new JSONObject();
            for (Map.Entry<String, Kept> entry : store.entrySet()) {
                String below = entry.getKey().startsWith(key + "/") ? entry.getKey().substring(key.length() + 1) : "";
                if (!below.isEmpty() && !below.contains("/") && "application".equals(typeOf(entry.getValue()))) {
                    profile.put(below, new JSONObject(entry.getValue().text()));
                }
            }
            send(exchange, 200, "application/json", profile.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (service.equals("user-profile-backend") && path.matches("userprofile/services/[^/]+/consent") && !store.containsKey(key)) {
            boolean registered = !children(key.substring(0, key.length() - "/consent".length())).isEmpty();
            send(exchange, registered ? 200 : 404, "application/json", registered
                    ? new JSONObject().put("status", "GRANTED").toString().getBytes(StandardCharsets.UTF_8) : error("not_found", path));
            return;
        }
        if (service.equals("anamnesis-backend") && path.matches("anamnesis(/progress)?")) {
            // The user's one questionnaire response, posted to the collection and put at its id, is read at the collection.
            String collection = "anamnesis-backend/anamnesis";
            Kept one = null;
            for (Map.Entry<String, Kept> entry : store.entrySet()) {
                String below = entry.getKey().startsWith(collection + "/") ? entry.getKey().substring(collection.length() + 1) : "";
                one = below.isEmpty() || below.contains("/") || Arrays.asList(SINGLE_RESOURCES).contains(entry.getKey()) ? one : entry.getValue();
            }
            if (path.equals("anamnesis")) {
                send(exchange, one == null ? 404 : 200, "application/json", one == null ? error("not_found", path) : one.body);
                return;
            }
            // Its progress: the share of the questionnaire's questions it answers (their ids are encrypted, so by count).
            JSONObject response = one == null ? new JSONObject() : new JSONObject(one.text());
            int questions = 0;
            JSONArray sections = new JSONObject(store.get(collection + "/questionnaire").text()).getJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                JSONArray forms = sections.getJSONObject(i).optJSONArray("forms");
                for (int j = 0; forms != null && j < forms.length(); j++) {
                    questions += forms.getJSONObject(j).optJSONArray("questions") == null ? 0 : forms.getJSONObject(j).getJSONArray("questions").length();
                }
            }
            JSONArray answers = response.optJSONArray("answers");
            JSONObject progress = new JSONObject().put("progress", answers == null ? 0 : Math.min(1.0, answers.length() / (double) Math.max(1, questions)));
            Object lastUpdate = at(response, "metaInformation.lastUpdate");
            send(exchange, 200, "application/json", (lastUpdate == null ? progress : progress.put("lastUpdate", lastUpdate)).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (service.equals("abda-service") && path.equals("search")) {
            // The drug database: the drugs whose name holds the search value, or whose PZN it is.
            String value = form(query(exchange)).getOrDefault("searchValue", "").toLowerCase(java.util.Locale.ROOT);
            JSONArray found = new JSONArray();
            for (Kept drug : children(service + "/medications")) {
                JSONObject object = new JSONObject(drug.text());
                if (!value.isEmpty() && (object.optString("longName").toLowerCase(java.util.Locale.ROOT).contains(value) || object.optString("pzn").equals(value))) {
                    found.put(object);
                }
            }
            send(exchange, 200, "application/json", found.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        Kept kept = store.getOrDefault(key + "?" + query(exchange), store.get(key));
        if (kept != null) {
            send(exchange, 200, accepted(exchange, kept), kept.body);
            return;
        }
        if (Arrays.asList(SINGLE_RESOURCES).contains(key) || service.equals("health-records")) {
            send(exchange, 404, "application/json", error("not_found", path));
            return;
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.equals("search") && path.contains("/") && children(key).isEmpty()) {
            // A search: what is kept below the collection that holds every queried value (claims by encounterId);
            // an ambulant or dental claim search finds the encounter's one claim, a medication claim search the dispense's (404 when none).
            JSONArray found = new JSONArray();
            Map<String, String> query = form(query(exchange));
            for (Kept item : children(key.substring(0, key.length() - "/search".length()))) {
                JSONObject object = item.text().trim().startsWith("{") ? new JSONObject(item.text()) : new JSONObject();
                // A query <name>Id also finds what names that item in a reference <name>Ref (KV-Connect documents by practitionerId).
                if (query.entrySet().stream().allMatch(q -> q.getValue().equals(object.optString(q.getKey(), null))
                        || object.optJSONObject(q.getKey().replaceFirst("Id$", "Ref")) != null
                        && object.optJSONObject(q.getKey().replaceFirst("Id$", "Ref")).optString("reference").endsWith("/" + q.getValue()))) {
                    found.put(object);
                }
            }
            if (!path.matches("claims/(ambulant|dental|medications)/search")) {
                send(exchange, 200, "application/json", found.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, found.length() == 0 ? 404 : 200, "application/json", found.length() == 0 ? error("not_found", path)
                        : found.get(0).toString().getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if ((path.matches(".*/consent(/history)?") || path.equals("medical-id")) && children(key).isEmpty()) {
            // One thing per user that is not there: a service's consent (activitydefinitions/consent,
            // .../kvconnect/consent, ...) or its history, never given; the medical ID, never made.
            send(exchange, 404, "application/json", error("not_found", path));
            return;
        }
        Map<String, String> query = form(query(exchange));
        boolean trackings = service.equals("composition-tracking-backend") && path.matches("composition/tracking/[^/]+");
        List<Kept> items = new ArrayList<>();
        if (key.equals("timeline-backend/timelines")) {
            items = timeline(query(exchange));
        } else {
            // A plan's trackings are those kept at the tracking service that name the plan in their compositionReference.
            // A list kept below is that resource's own state (the subscriptions), not an item of the collection.
            for (Kept item : children(trackings ? service + "/composition/tracking" : key)) {
                if (matches(item, query) && (!trackings || refersTo(item, "compositionReference", last)) && !item.text().trim().startsWith("[")) {
                    items.add(item);
                }
            }
        }
        if (items.isEmpty() && !trackings && (last.matches(".*[\\d.].*") || last.equals("consent"))) {
            // An item or file that is not (or no longer) there; a consent not (or no longer) given.
            send(exchange, 404, "application/json", error("not_found", path));
            return;
        }
        // A collection: what is kept below it, a page of `limit` items from the offset in pageToken.
        int offset = query.getOrDefault("pageToken", "").matches("\\d+") ? Integer.parseInt(query.get("pageToken")) : 0;
        int limit = query.getOrDefault("limit", "").matches("\\d+") ? Integer.parseInt(query.get("limit")) : items.size();
        int end = Math.min(items.size(), offset + limit);
        exchange.getResponseHeaders().set("x-total-count", String.valueOf(items.size()));
        if (end < items.size()) {
            exchange.getResponseHeaders().set("X-Page-Next-Token", String.valueOf(end));
        }
        JSONArray list = new JSONArray();
        for (Kept item : items.subList(Math.min(offset, end), end)) {
            String text = item.text().trim();
            list.put(text.startsWith("{") ? new JSONObject(text) : text.startsWith("[") ? new JSONArray(text) : text);
        }
        send(exchange, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
    }

    private List<Kept> children(String key) {
        List<Kept> items = new ArrayList<>();
        for (Map.Entry<String, Kept> entry : store.entrySet()) {
            if (entry.getKey().startsWith(key + "/") && !entry.getKey().substring(key.length() + 1).contains("/")) {
                items.add(entry.getValue());
            }
        }
        return items;
    }

    /**
     * The timeline: the user's items of the other services as timeline entries ({type, timelineObject, reference}) and the
     * entries delivered to it (kept at timelines/<id>), those of the queried typeFilters (all when none), newest first by their sortDate.
     */
    private List<Kept> timeline(String rawQuery) throws Exception {
        List<String> types = new ArrayList<>();
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith("typeFilters=")) {
                types.add(URLDecoder.decode(pair.substring("typeFilters=".length()), "UTF-8"));
            }
        }
        List<JSONObject> entries = new ArrayList<>();
        for (String[] source : TIMELINE_SOURCES) {
            for (Kept kept : types.isEmpty() || types.contains(source[0]) ? children(source[1]) : new ArrayList<Kept>()) {
                JSONObject item = new JSONObject(kept.text());
                JSONObject object = item;
                String[] fields = TIMELINE_FIELDS.get(source[0]);
                if (fields != null) {
                    object = new JSONObject().put("id", item.opt("id")).put("revision", item.opt("revision")).put("metaInformation", item.opt("metaInformation"));
                    for (int i = 0; i < fields.length; i += 2) {
                        object.putOpt(fields[i], at(item, fields[i + 1]));
                    }
                }
                entries.add(new JSONObject().put("type", source[0]).put("timelineObject", object).put("reference", item.optString("id")));
            }
        }
        // The entries the insurer's side delivered to the timeline service itself (encounters, dental and hospital encounters),
        // one per reference: a later delivery for the same item replaces the earlier one.
        Map<String, JSONObject> delivered = new LinkedHashMap<>();
        for (Kept kept : children("timeline-backend/timelines")) {
            JSONObject entry = new JSONObject(kept.text());
            if (types.isEmpty() || types.contains(entry.optString("type"))) {
                delivered.put(entry.optString("reference"), entry);
            }
        }
        entries.addAll(delivered.values());
        entries.sort(java.util.Comparator.comparing((JSONObject entry) -> {
            Object sortDate = at(entry, "timelineObject.metaInformation.sortDate");
            return sortDate == null ? "" : sortDate.toString();
        }).reversed());
        List<Kept> items = new ArrayList<>();
        for (JSONObject entry : entries) {
            items.add(new Kept(entry.toString().getBytes(StandardCharsets.UTF_8), "application/json"));
        }
        return items;
    }

    /** The value at a dotted path in JSON (a number steps into a list), or null. */
    private static Object at(Object node, String path) {
        for (String step : path.split("\\.")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(step)
                    : node instanceof JSONArray && step.matches("\\d+") ? ((JSONArray) node).opt(Integer.parseInt(step)) : null;
        }
        return node;
    }

    /** Whether a kept JSON object's reference field (e.g. compositionReference) names the item with the id. */
    private static boolean refersTo(Kept kept, String field, String id) throws Exception {
        Object reference = at(kept.text().trim().startsWith("{") ? new JSONObject(kept.text()) : null, field + ".reference");
        return reference != null && String.valueOf(reference).endsWith("/" + id);
    }

    /** Whether a kept JSON object agrees with each query value it has a plain field for (paging values aside). */
    private static boolean matches(Kept kept, Map<String, String> query) {
        String text = kept.text().trim();
        if (query.isEmpty() || !text.startsWith("{")) {
            return true;
        }
        try {
            JSONObject object = new JSONObject(text);
            for (Map.Entry<String, String> entry : query.entrySet()) {
                Object value = object.opt(entry.getKey());
                if (!entry.getKey().matches("limit|pageToken|isEndToken") && (value instanceof String || value instanceof Number
                        || value instanceof Boolean) && !String.valueOf(value).equalsIgnoreCase(entry.getValue())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /** The parts of a multipart body, each with its own content type (application/octet-stream when it names none). */
    private static List<Kept> parts(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<Kept> parts = new ArrayList<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            java.util.regex.Matcher type = java.util.regex.Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(part.substring(0, headersEnd));
            String content = part.substring(headersEnd + 4).replaceFirst("\r\n$", "");
            parts.add(new Kept(content.getBytes(StandardCharsets.ISO_8859_1), type.find() ? type.group(1).trim() : "application/octet-stream"));
        }
        return parts;
    }

    /** A JSON item whose listed attachments each get the location of their file: the prefix and their index. */
    private static byte[] located(byte[] body, String prefix) {
        try {
            JSONObject item = new JSONObject(new String(body, StandardCharsets.UTF_8));
            JSONArray attachments = item.optJSONArray("attachments");
            for (int i = 0; attachments != null && i < attachments.length(); i++) {
                attachments.getJSONObject(i).put("location", prefix + i);
            }
            return item.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return body;
        }
    }

    /**
     * The type a kept JSON item is answered in: the JSON type the request accepts (a service serves its item in the version
     * asked for, e.g. application/json after a PUT in application/vdn.ega.document.V2+json), else the type it was sent in.
     */
    private static String accepted(HttpExchange exchange, Kept kept) {
        String json = "application/([\\w.-]+\\+)?json\\b.*";
        for (String type : String.valueOf(exchange.getRequestHeaders().getFirst("Accept")).split(",")) {
            if (String.valueOf(kept.contentType).matches(json) && type.trim().matches(json)) {
                return type.trim().split(";")[0];
            }
        }
        return kept.contentType;
    }

    private static String typeOf(Kept kept) {
        return kept.contentType == null ? "application" : kept.contentType.split("/", 2)[0];
    }

    /** A JSON object body gets the server's id (when it has one) and revision; other bodies are kept as sent. */
    private static byte[] withId(byte[] body, String id, int revision) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) {
            return body;
        }
        try {
            JSONObject object = new JSONObject(text);
            if (id != null) {
                object.put("id", id);
            }
            object.put("revision", String.valueOf(revision));
            return object.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return body;
        }
    }

    private static String idOf(byte[] body) {
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("id", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static int revisionOf(byte[] body) {
        try {
            return Integer.parseInt(new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("revision", "0"));
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ HTTP helpers

    private static String query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return query == null ? "" : query;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split("=", 2);
                values.putIfAbsent(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return values;
    }

    private static String cookie(Headers headers, String name) {
        List<String> values = headers.get("Cookie");
        if (values != null) {
            for (String value : values) {
                for (String part : value.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair[0].equals(name) && pair.length > 1) {
                        return pair[1];
                    }
                }
            }
        }
        return "";
    }

    private static String enc(String value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    private static byte[] error(String error, String description) {
        try {
            return new JSONObject().put("error", error).put("error_description", description).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().add("Location", URI.create(location).toString());
        send(exchange, 302, null, new byte[0]);
    }

    /** Answers a status request: each distinct code of the request's list (list[].codeField) with status UNKNOWN. */
    private static void unknownStatuses(HttpExchange exchange, byte[] body, String list, String codeField, String statusField) throws Exception {
        JSONArray sent = new JSONObject(new String(body, StandardCharsets.UTF_8)).optJSONArray(list);
        Map<String, JSONObject> statuses = new LinkedHashMap<>();
        for (int i = 0; sent != null && i < sent.length(); i++) {
            JSONObject code = sent.getJSONObject(i).optJSONObject(codeField);
            statuses.putIfAbsent(String.valueOf(code), new JSONObject().put(statusField, "UNKNOWN").put(codeField, code));
        }
        send(exchange, 200, "application/json", new JSONArray(statuses.values()).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        boolean empty = body.length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
