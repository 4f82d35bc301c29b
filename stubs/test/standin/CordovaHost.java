/*
 * Stand-in for the Cordova app shell around the plugins: an activity that hosts them as Cordova's
 * CordovaActivity does (Cordova's own CordovaInterfaceImpl, ConfigXmlParser on res/xml/config.xml
 * and PluginManager), with a minimal CordovaWebView in place of the WebView. The web app is not
 * part of the project: exec() is what the JavaScript bridge calls for cordova.exec(...), and the
 * results that the WebView would hand to JavaScript are printed and kept for the caller to read.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.ICordovaCookieManager;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CordovaHost extends AppCompatActivity {

    public final CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(this);
    public final WebView webView = new WebView();
    public final ConfigXmlParser config = new ConfigXmlParser();
    public PluginManager pluginManager;
    private int nextCallbackId = 1;

    /** Created, started and resumed, as Android brings up the app's activity. */
    public static CordovaHost create() {
        return Robolectric.buildActivity(CordovaHost.class).setup().get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config.parse(this);
        pluginManager = new PluginManager(webView, cordova, config.getPluginEntries());
        pluginManager.init();
        cordova.onCordovaInit(pluginManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pluginManager.onResume(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        cordova.onActivityResult(requestCode, resultCode, intent);
    }

    /** cordova.exec(success, error, service, action, args) as the bridge passes it on: args is JSON array text. */
    public void exec(String service, String action, String callbackId, String args) {
        pluginManager.exec(service, action, callbackId, args);
    }

    /** exec with a fresh callback id, then the plugin's first answer (running the main looper meanwhile). */
    public PluginResult call(String service, String action, String args) throws InterruptedException {
        String callbackId = service + nextCallbackId++;
        exec(service, action, callbackId, args);
        return await(callbackId, 30000);
    }

    /** Runs the main looper until a result for callbackId has arrived; returns the first one. */
    public PluginResult await(String callbackId, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<PluginResult> got = webView.results(callbackId);
            if (!got.isEmpty()) {
                return got.get(0);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no result for " + callbackId);
    }

    /** The WebView's part that PluginManager and CallbackContext use. */
    public class WebView implements CordovaWebView {
        private final Map<String, List<PluginResult>> results = new HashMap<>();

        public synchronized List<PluginResult> results(String callbackId) {
            return new ArrayList<>(results.getOrDefault(callbackId, new ArrayList<>()));
        }

        @Override
        public synchronized void sendPluginResult(PluginResult result, String callbackId) {
            String message = result.getMessage();
            System.out.println(callbackId + " " + PluginResult.StatusMessages[result.getStatus()] + " "
                    + (message.length() > 300 ? message.substring(0, 300) + "…" : message));
            results.computeIfAbsent(callbackId, k -> new ArrayList<>()).add(result);
        }

        @Override public Context getContext() { return CordovaHost.this; }
        @Override public PluginManager getPluginManager() { return pluginManager; }
        @Override public CordovaPreferences getPreferences() { return config.getPreferences(); }
        @Override public void init(CordovaInterface cordova, List<PluginEntry> entries, CordovaPreferences prefs) { }
        @Override public boolean isInitialized() { return true; }
        @Override public View getView() { return null; }
        @Override public void loadUrlIntoView(String url, boolean recreatePlugins) { }
        @Override public void stopLoading() { }
        @Override public boolean canGoBack() { return false; }
        @Override public void clearCache() { }
        @Override public void clearCache(boolean b) { }
        @Override public void clearHistory() { }
        @Override public boolean backHistory() { return false; }
        @Override public void handlePause(boolean keepRunning) { }
        @Override public void onNewIntent(Intent intent) { }
        @Override public void handleResume(boolean keepRunning) { }
        @Override public void handleStart() { }
        @Override public void handleStop() { }
        @Override public void handleDestroy() { }
        @Override public void sendJavascript(String statememt) { }
        @Override public void showWebPage(String url, boolean openExternal, boolean clearHistory, Map<String, Object> params) { }
        @Override public boolean isCustomViewShowing() { return false; }
        @Override public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) { }
        @Override public void hideCustomView() { }
        @Override public CordovaResourceApi getResourceApi() { return null; }
        @Override public void setButtonPlumbedToJs(int keyCode, boolean override) { }
        @Override public boolean isButtonPlumbedToJs(int keyCode) { return false; }
        @Override public CordovaWebViewEngine getEngine() { return null; }
        @Override public ICordovaCookieManager getCookieManager() { return null; }
        @Override public String getUrl() { return null; }
        @Override public void loadUrl(String url) { }
        @Override public Object postMessage(String id, Object data) { return null; }
    }
}
