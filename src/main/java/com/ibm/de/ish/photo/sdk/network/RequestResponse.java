package com.ibm.de.ish.photo.sdk.network;

import java.util.HashMap;

/**
 * A web service reply: its JSON text and, for a zip reply, the other zip entries by name.
 */
public class RequestResponse {
    private String json;
    private HashMap<String, byte[]> attachments = new HashMap<>();

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public HashMap<String, byte[]> getAttachments() {
        return attachments;
    }

    public void setAttachments(HashMap<String, byte[]> attachments) {
        this.attachments = attachments;
    }
}
