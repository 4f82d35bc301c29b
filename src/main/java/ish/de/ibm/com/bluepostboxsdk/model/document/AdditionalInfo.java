/*
 * Describes one key/value entry together with its provider, client, context and root-context
 * identifiers, an index, a format type, an importance and a list of Caption objects, most of them
 * bound to JSON keys through Gson annotations. Beside these fields it carries id, receivedDataID,
 * extraData and updateTime, which have no annotation and are set through setters. A separate
 * caption map keyed by Integer starts empty and is handed out directly, so callers fill it in
 * place. isManuallyUpdated derives a flag from extraData alone.
 */
package ish.de.ibm.com.bluepostboxsdk.model.document;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdditionalInfo implements Serializable {
    private int id;
    private int receivedDataID;

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;
    @SerializedName("providerID")
    private String providerID;
    @SerializedName("contextID")
    private String contextID;
    @SerializedName("contextType")
    private int contextType;
    @SerializedName("contextRootID")
    private String contextRootID;
    @SerializedName("contextRootType")
    private int contextRootType;
    @SerializedName("index")
    private int index;
    @SerializedName("formatType")
    private int formatType;
    @SerializedName("captions")
    private ArrayList<Caption> captions;
    @SerializedName("importance")
    private int importance;
    @SerializedName("clientID")
    private String clientID;
    /**
     * Package-private and created with the object, so it is never null. Nothing here copies the
     * captions list into it, so the list and the map stay independent until a caller fills the
     * map.
     */
    Map<Integer, Caption> captionsMap = new HashMap<>();

    private String extraData;
    private long updateTime;


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getReceivedDataID() {
        return receivedDataID;
    }


    public void setReceivedDataID(int receivedDataID) {
        this.receivedDataID = receivedDataID;
    }


    public String getKey() {
        return key;
    }


    public void setKey(String key) {
        this.key = key;
    }


    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public String getProviderID() {
        return providerID;
    }


    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }


    public String getContextID() {
        return contextID;
    }


    public void setContextID(String contextID) {
        this.contextID = contextID;
    }


    public int getContextType() {
        return contextType;
    }


    public void setContextType(int contextType) {
        this.contextType = contextType;
    }


    public String getContextRootID() {
        return contextRootID;
    }


    public void setContextRootID(String contextRootID) {
        this.contextRootID = contextRootID;
    }


    public int getContextRootType() {
        return contextRootType;
    }


    public void setContextRootType(int contextRootType) {
        this.contextRootType = contextRootType;
    }


    public int getIndex() {
        return index;
    }


    public void setIndex(int index) {
        this.index = index;
    }


    public int getFormatType() {
        return formatType;
    }


    public void setFormatType(int formatType) {
        this.formatType = formatType;
    }


    public ArrayList<Caption> getCaptions() {
        return captions;
    }


    /**
     * Stores the given list reference as it is; a null argument leaves captions null, and
     * getCaptions then returns null.
     */
    public void setCaptions(ArrayList<Caption> captions) {
        this.captions = captions;
    }


    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }


    public String getClientID() {
        return clientID;
    }


    public void setClientID(String clientID) {
        this.clientID = clientID;
    }


    /**
     * Returns the live map rather than a copy, so puts and removes by the caller change this
     * object's state.
     */
    public Map<Integer, Caption> getCaptionsMap() {
        return this.captionsMap;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }


    public String getExtraData() {
        return extraData;
    }


    /**
     * Compares with the constant on the left, so a null extraData yields false instead of
     * throwing. Any other text, including a difference only in case, also yields false.
     */
    public boolean isManuallyUpdated() {
        return "BP_FOLLOW_ON_COMPLETED_MANUALLY".equals(extraData);
    }


    public long getUpdateTime() {
        return updateTime;
    }


    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;

    }
}
