/*
 * Success responses whose data is always a JSON array. Each constructor fills that array from a
 * different input type: a Gson array, an org.json array, any object, a Boolean, a String, or
 * nothing at all.
 */
package com.galvotro.fotoappsdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;

public class PluginSuccess extends ResponseWrapper {
    //passed as json array
    public PluginSuccess(JsonArray response) {
        this.messageType = MessageType.SUCCESS;
        this.data = response;
    }

    /**
     * The org.json array is turned into Gson's tree by printing it to text and parsing that text
     * again.
     */
    public PluginSuccess(JSONArray response) {
        Gson gson = new GsonBuilder().create();
        this.messageType = MessageType.SUCCESS;
        JsonElement element = gson.fromJson(response.toString(), JsonElement.class);
        this.data = element.getAsJsonArray();
    }

    /**
     * The object is serialized by reflection over its fields and wrapped as the single array
     * element, which is how the model classes' private fields become JSON.
     */
    public PluginSuccess(Object response) {
        Gson gson = new GsonBuilder().create();
        this.messageType = MessageType.SUCCESS;
        JsonElement element = gson.toJsonTree(response);
        JsonArray data = new JsonArray();
        data.add(element);
        this.data = data;
    }

    /**
     * Java picks the constructor from the argument's compile-time type, so a Boolean or String
     * typed as Object goes to the Object constructor and becomes a bare value instead of a
     * response object.
     */
    public PluginSuccess(Boolean response) {
        this.messageType = MessageType.SUCCESS;
        JsonArray data = new JsonArray();
        JsonObject obj = new JsonObject();
        obj.addProperty("response", response);
        data.add(obj);
        this.data = data;
    }

    public PluginSuccess(String response) {
        this.messageType = MessageType.SUCCESS;
        JsonArray data = new JsonArray();
        JsonObject obj = new JsonObject();
        obj.addProperty("response", response);
        data.add(obj);
        this.data = data;
    }

    /**
     * With no argument the single element is a response object holding the text SUCCESS.
     */
    public PluginSuccess() {
        this.messageType = MessageType.SUCCESS;
        JsonArray data = new JsonArray();
        JsonObject obj = new JsonObject();
        obj.addProperty("response", "SUCCESS");
        data.add(obj);
        this.data = data;
    }
}
