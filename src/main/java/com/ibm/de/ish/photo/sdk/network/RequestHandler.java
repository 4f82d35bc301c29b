package com.ibm.de.ish.photo.sdk.network;

import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides all methods for all available supported request type of the backend.
 */
public class RequestHandler {
    private static final String REQUEST_JSON = "application/json;charset=UTF-8";
    private static final String REQUEST_URLENCODED = "application/x-www-form-urlencoded;charset=UTF-8";
    private static final String TAG = RequestHandler.class.getName();

    /**
     * CR_LF followed by DASHES and the boundary forms the delimiter line that separates the
     * multipart parts.
     */
    private static String DASHES = "--";
    private static String CR_LF = "\r\n";

    /**
     * This Methods makes a "get phonecalldata" request to backend.
     *
     * @param requestContent json string object that will be sent to the backend.
     * @return a json object with all information which are needed for instant callback.
     */
    public static String requestPhoneCallData(String requestContent) throws IOException, JSONException {
        // Only the JSON text is returned; any zip attachments in the response are dropped.
        return makePostRequest(EndpointsUtils.getPhonecallDataEndpoint(), requestContent, REQUEST_URLENCODED).getJson();
    }

    /**
     * This Methods performs a "mobile invoice" request to backend for sending invoice data.
     *
     * @param requestContent json string object that will be sent to the backend.
     * @return the response from the backend as a string
     */
    public static String sendInvoice(JSONObject requestContent) throws IOException, JSONException {
        return makePostRequest(EndpointsUtils.getMobileInvoiceEndpoint(), requestContent.toString(), REQUEST_JSON).getJson();
    }

    /**
     * Uploads a document as a multipart/related request with a json part and a binary part.
     *
     * @param json    infos about what we offer to upload
     * @param content data which will be uploaded
     * @return json as string
     */
    public static synchronized String uploadPhoto(String json, byte[] content) throws IOException {
        // This method is static synchronized, so only one upload runs at a time across all
        // callers. The other request methods are not serialized.
        return makePostRequestMultipartRelated(EndpointsUtils.getUploadDocumentEndpoint(), json, content);
    }

    /**
     * This Methods performs getmessages request to backend
     *
     * @param requestContent json string object that will be sent to the backend.
     * @return json object with all messages
     */
    public static RequestResponse getMessages(String requestContent) throws IOException, JSONException {
        // This returns the whole RequestResponse, so callers get zip attachments as well as the
        // JSON.
        return makePostRequest(EndpointsUtils.getMessagesEndpoint(), requestContent, REQUEST_URLENCODED);
    }

    /**
     * This Methods performs acknowledge_messages request to backend
     *
     * @param requestContent json string object that will be sent to the backend.
     * @return response from server
     */
    public static String acknowledgeMessages(String requestContent) throws IOException, JSONException {
        return makePostRequest(EndpointsUtils.getAcknowledgeMessagesEndpoint(), requestContent, REQUEST_URLENCODED).getJson();
    }

    /**
     * Posts content with the given type and reads the reply. If the reply's Content-Type contains
     * application/zip, the entry named "json" becomes the JSON text and the other entries become
     * attachments keyed by entry name. Otherwise the body is read as text.
     */
    private static RequestResponse makePostRequest(String endpoint, String content, String type) throws IOException, JSONException {
        LoggingUtil.debug(TAG, ".makePostRequest() to url: " + endpoint);
        LoggingUtil.debug(TAG, ".makePostRequest() request content : " + content);
        RequestResponse requestResponse = new RequestResponse();

        HttpsURLConnection httpsUrlConnection = new WebServiceConnect(endpoint, type).connect();

        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpsUrlConnection.getOutputStream());
        try {
            outputStreamWriter.write(content);
            // The body must be written and flushed before the response content type is requested,
            // because that call waits on the server reply.
            outputStreamWriter.flush();

            if (httpsUrlConnection.getContentType().indexOf("application/zip") < 0) {
                InputStream is = httpsUrlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuilder response = new StringBuilder();
                try {
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                        // Each line is re-terminated with '\n', so the text always ends with a newline and
                        // CRLF endings come back as LF. For example, "a\r\nb" becomes "a\nb\n".
                        response.append('\n');
                    }
                } finally {
                    bufferedReader.close();
                }
                requestResponse.setJson(response.toString());
            } else {
                HashMap<String, byte[]> responseData = getContentFromZip(httpsUrlConnection.getInputStream());
                // The zip must hold an entry named exactly "json". Removing it leaves only attachment
                // entries in the map.
                requestResponse.setJson(new String(responseData.get("json")));
                responseData.remove("json");
                requestResponse.setAttachments(responseData);
            }
        } finally {
            outputStreamWriter.close();
        }
        LoggingUtil.debug(TAG, ".makePostRequest() response json: " + requestResponse.getJson());
        return requestResponse;
    }

    /**
     * The body is laid out as CRLF--B, then the JSON part with Content-Id 0, then the binary part
     * with Content-Id 1. Each part ends with CRLF--B, where B is the boundary, and the body ends
     * with a closing "--" after the last delimiter.
     */
    private static String makePostRequestMultipartRelated(String endpoint, String jsonBody, byte[] content) throws IOException {
        LoggingUtil.debug(TAG, ".makePostRequestMultipartRelated() to url: " + endpoint);
        LoggingUtil.debug(TAG, ".makePostRequestMultipartRelated() request content : " + jsonBody);
        LoggingUtil.debug(TAG, ".makePostRequestMultipartRelated() request content length: " + content.length);
        int lastContentid = 0;

        // A random UUID is used as the boundary so that it is unlikely to occur inside the JSON or
        // the binary content.
        String boundary = UUID.randomUUID().toString();

        HttpsURLConnection urlConnection = new WebServiceConnect(endpoint, REQUEST_JSON).connect();
        // This replaces the JSON content type set by WebServiceConnect. start="0" points at the
        // JSON part, whose Content-Id is 0.
        urlConnection.setRequestProperty("Content-Type", "multipart/related; boundary=\"" + boundary + "\"; start=\"" + lastContentid + "\"; type=\"application/json\"");
        DataOutputStream request = null;
        try {
            request = new DataOutputStream(urlConnection.getOutputStream());
            request.writeBytes(CR_LF + DASHES + boundary);

            write(String.valueOf(lastContentid), boundary, "application/json", jsonBody.getBytes(), request);
            // The pre-increment gives the binary part Content-Id 1, after the JSON part's 0.
            write(String.valueOf(++lastContentid), boundary, "application/binary", content, request);
            request.writeBytes(DASHES);

            request.flush();
        } finally {
            // The stream is closed even if a write fails. The response is read only after the
            // whole request body has been sent.
            if (request != null) {
                request.close();
            }
        }

        BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
        String line;
        StringBuilder response = new StringBuilder();
        try {
            while ((line = responseStreamReader.readLine()) != null) {
                response.append(line);
                response.append('\n');
            }
        } finally {
            responseStreamReader.close();
        }
        LoggingUtil.debug(TAG, ".makePostRequestMultipartRelated() response: " + response.toString());
        return response.toString();
    }

    /**
     * Writes one part: its headers, a blank line, the raw bytes, then the delimiter that closes
     * this part. writeBytes keeps only the low byte of each char, so header values must be ASCII.
     */
    private static void write(String id, String boundary, String type, byte[] content, DataOutputStream request) throws IOException {
        request.writeBytes(CR_LF);
        request.writeBytes("Content-Type: " + type);
        request.writeBytes(CR_LF);
        request.writeBytes("Content-Transfer-Encoding: binary");
        request.writeBytes(CR_LF);
        request.writeBytes("Content-Id: " + id);
        request.writeBytes(CR_LF);
        request.writeBytes(CR_LF);
        request.write(content);
        request.writeBytes(CR_LF + DASHES + boundary);
    }

    /**
     * Loads every entry fully into memory, keyed by entry name. A repeated name keeps the last
     * entry, and an empty zip gives an empty map.
     */
    private static HashMap<String, byte[]> getContentFromZip(InputStream stream) throws IOException, JSONException {
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(stream);
            HashMap<String, byte[]> fileData = new HashMap<>();
            ZipEntry entry;

            byte[] buffer = new byte[1024];
            int count;
            entry = zipInputStream.getNextEntry();
            while (entry != null) {
                // read each entry into memory, keyed by its name
                String fileName = entry.getName();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream(2048);

                // read returns -1 at the end of the current entry, not of the whole stream, so
                // each entry is drained separately.
                while ((count = zipInputStream.read(buffer, 0, 1024)) > -1) {
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                zipInputStream.closeEntry();

                fileData.put(fileName, outputStream.toByteArray());

                entry = zipInputStream.getNextEntry();
            }
            return fileData;
        } finally {
            if (zipInputStream != null) {
                // Closing the zip stream also closes the connection's input stream it wraps.
                zipInputStream.close();
            }
        }
    }

}
