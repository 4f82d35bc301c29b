package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.model.document.ServerData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This is a back-of-the-house representation of the server data list response.
 */
public class BoServerDataListResponse implements Serializable {

    /**
     * Does not extend BoBaseResponse, so there is no return code; the list is null when the key is
     * missing.
     */
    @SerializedName("serverData")
    private ArrayList<ServerData> serverDataList;

    public ArrayList<ServerData> getServerDataList() {
        return this.serverDataList;
    }
}
