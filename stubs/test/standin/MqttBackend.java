/*
 * Stand-in for the secure-mailbox backend that the bluepostboxsdk talks to over MQTT: an embedded
 * MQTT broker (Moquette) on this machine plus a responder that answers the request topics the SDK
 * publishes, on the SDK's response topics ("<request>/response/<appIdentifier>").
 * Not the real service: it keeps what it is told in memory, for tests and the README's start.
 */
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MqttBackend {

    /** The port that env.properties (bpb_urls) names. */
    public static final int PORT = 1883;

    private static MqttBackend running;

    private final Server broker = new Server();
    private MqttClient responder;
    private final JSONArray providers = new JSONArray();
    /** Replies leave from here: Paho must not publish from inside its own message callback. */
    private final ExecutorService replies = Executors.newSingleThreadExecutor();

    /** Starts the broker and the responder once per JVM; later calls return the running one. */
    public static synchronized MqttBackend start() throws Exception {
        if (running == null) {
            MqttBackend backend = new MqttBackend();
            backend.open();
            running = backend;
        }
        return running;
    }

    private MqttBackend() throws Exception {
        providers.put(new JSONObject()
                .put("providerID", "1")
                .put("displayName", "Test Insurance")
                .put("fullName", "Test Insurance (stand-in backend)")
                .put("type", 1)
                .put("encryptedMasterKey", false)
                .put("supportedLanguages", new JSONArray().put("Deutsch"))
                .put("supportedCountries", new JSONArray().put("DE"))
                .put("requiresTwoStep", false)
                .put("requiresPassword", false));
    }

    private void open() throws Exception {
        if (portFree()) {
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(PORT));
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("websocket_port", "disabled");
            broker.startServer(new MemoryConfig(p));
        }
        responder = new MqttClient("tcp://127.0.0.1:" + PORT, "standin-backend", new MemoryPersistence());
        responder.connect();
        answer("/providers", request -> new JSONObject()
                .put("returnCode", 0)
                .put("providers", providers)
                .put("defaultProviderID", providers.getJSONObject(0).getString("providerID"))
                .put("checksum", sha256(providers.toString())));
    }

    private static boolean portFree() {
        try (ServerSocket ignored = new ServerSocket(PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    interface Handler {
        JSONObject handle(JSONObject request) throws Exception;
    }

    private void answer(String topic, Handler handler) throws MqttException {
        IMqttMessageListener listener = (t, message) -> {
            JSONObject request = new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8));
            JSONObject response = handler.handle(request);
            String replyTopic = topic + "/response/" + request.getString("appIdentifier");
            replies.execute(() -> {
                try {
                    responder.publish(replyTopic, new MqttMessage(response.toString().getBytes(StandardCharsets.UTF_8)));
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            });
        };
        responder.subscribe(topic, 1, listener);
    }

    static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
