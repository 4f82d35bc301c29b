package com.galvotro.fotoappsdk;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

/**
 * The JSON a plugin action hands back to JavaScript: {"messageType": "SUCCESS"|"ERROR",
 * "message": ..., "data": [...]}. Fields left null are omitted.
 */
public abstract class ResponseWrapper {

    public enum MessageType {
        SUCCESS, ERROR
    }

    protected MessageType messageType;
    protected String message;
    protected JsonArray data;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
