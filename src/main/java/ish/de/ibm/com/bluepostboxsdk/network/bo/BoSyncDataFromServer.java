package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.model.document.AdditionalInfo;

import java.io.Serializable;
import java.util.List;

/**
 * This is a back-of-the-house representation of the sync data response which gets received from the server
 * in order to check which documents need to be updated.
 */
public class BoSyncDataFromServer implements Serializable {

    /**
     * Null when the key is missing; callers must check before iterating.
     */
    @SerializedName("syncList")
    private List<BoSyncData> syncList;

    @SerializedName("deregisterList")
    private List<BoDeregistration> deregisterList;

    @SerializedName("additionalInfos")
    private List<AdditionalInfo> additionalInfos;

    /**
     * Starts as UNKNOWN because the default constructor runs the initializer; it changes only
     * through setSyncType().
     */
    private SyncType syncType = SyncType.UNKNOWN;

    /**
     * Declared as Object, so whoever reads it must know the runtime type to cast it.
     */
    private Object syncData;

    /**
     * @return the list of the server data entities that are to be synced
     */
    public List<BoSyncData> getSyncList() {
        return this.syncList;
    }

    /**
     * @return the list of the client data entities that are to be deregistered
     */
    public List<BoDeregistration> getDeregisterList() {
        return this.deregisterList;
    }

    /**
     * @return List of all additionalInfos added to the response
     */
    public List<AdditionalInfo> getAdditionalInfos() {
        return this.additionalInfos;
    }

    /**
     * @param syncType The type of the sync
     */
    public void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }

    /**
     * @return The type of the sync, see {@link SyncType}
     */
    public SyncType getSyncType() {
        return this.syncType;
    }

    /**
     * @param syncData The data which needs to be synced
     */
    public void setSyncData(Object syncData) {
        this.syncData = syncData;
    }

    /**
     * @return The data which needs to be synced
     */
    public Object getSyncData() {
        return this.syncData;
    }
}
