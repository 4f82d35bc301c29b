package com.ibm.de.ish.photo.sdk.network;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens the HTTPS connection for one POST call to the web service. The connection is returned
 * unconnected, so the caller can still set request properties; it connects when the body is
 * written.
 */
public class WebServiceConnect {
    private final String endpoint;
    private final String contentType;

    public WebServiceConnect(String endpoint, String contentType) {
        this.endpoint = endpoint;
        this.contentType = contentType;
    }

    public HttpsURLConnection connect() throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }
}
