/*
 * Fetches one URL with GET and hands back its body as text, turning every failure into null plus a
 * log line, so callers only need to test for null. One shared instance is created on the first
 * getInstance call under the class lock. It keeps no per-request fields, so concurrent calls each
 * work on their own connection.
 */
package ish.de.ibm.com.bluepostboxsdk.network;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP(S) requests to the static content server (language files, provider public keys).
 */
public class RequestHandler {

    private static final String TAG = RequestHandler.class.getName();
    /**
     * Used for both connecting and reading, so a stalled server is given up after 30 seconds in
     * each phase.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    private static RequestHandler instance;

    private RequestHandler() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and build two
     * instances.
     */
    public static synchronized RequestHandler getInstance() {
        if (instance == null) {
            instance = new RequestHandler();
        }
        return instance;
    }

    /**
     * @return the response body as UTF-8 text, or null when the url is empty, the request fails
     * or the server does not answer with 2xx
     */
    public String sendGETRequest(String url) {
        // Null and empty urls return at once, before any connection or log line.
        if (StrUtils.isNullOrEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Asking for the code sends the request and waits for the status line, so connect and
            // timeout errors surface here as IOException.
            int responseCode = connection.getResponseCode();
            // Only 2xx passes: for example 204 is read as an empty body, while 304 or 404 give
            // null.
            if (responseCode < 200 || responseCode >= 300) {
                LoggingUtil.error(TAG, ".sendGETRequest() " + url + " answered " + responseCode);
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the body, so any
            // length fits as long as memory does.
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                content.write(buffer, 0, read);
            }
            inputStream.close();
            // Always decoded as UTF-8, whatever charset the response declares.
            return content.toString("UTF-8");
        } catch (IOException e) {
            LoggingUtil.error(TAG, ".sendGETRequest() " + url + " failed: " + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early returns, so the connection is released
            // whether or not a body was read.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
