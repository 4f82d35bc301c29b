package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.model.Provider;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the providers response which gets received from
 * the server in order to check which providers exist.
 */
public class BoProvidersResponse extends BoBaseResponse implements Serializable {

    /**
     * Read from the JSON key "providers" into items; the getter returns this array itself, null
     * when the key is missing.
     */
    @SerializedName("providers")
    private Provider[] items;

    @SerializedName("defaultProviderID")
    private String defaultProviderID;

    /**
     * Stored as received from the server; nothing here computes or checks it.
     */
    @SerializedName("checksum")
    private String checksum;

    /**
     * @return All the existing providers in order to select the required provider for starting
     * the registration.
     */
    public Provider[] getProviders() {
        return this.items;
    }

    /**
     * @return The default provider id
     */
    public String getDefaultProviderID() {
        return this.defaultProviderID;
    }

    /**
     * @return Checksum of list of all providers
     */
    public String getChecksum() {
        return this.checksum;
    }
}
