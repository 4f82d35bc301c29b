package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of one registration that the server reports as
 * deregistered in the sync data response.
 */
public class BoDeregistration implements Serializable {

    @SerializedName("providerID")
    private String providerID;

    @SerializedName("clientID")
    private String clientID;

    public String getProviderID() {
        return this.providerID;
    }

    public String getClientID() {
        return this.clientID;
    }
}
