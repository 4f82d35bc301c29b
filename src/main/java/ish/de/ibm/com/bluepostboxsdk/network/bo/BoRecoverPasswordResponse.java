package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the result from the server to the recover password request.
 */
public class BoRecoverPasswordResponse extends BoBaseResponse implements Serializable {

    /**
     * The JSON key is "correlationID" but the field and getter spell it correlationId.
     */
    @SerializedName("correlationID")
    private String correlationId;

    /**
     * Null when the server omits the key.
     */
    @SerializedName("masterKey")
    private String masterKey;

    /**
     * @return The id of the request
     */
    public String getCorrelationId() {
        return this.correlationId;
    }

    /**
     * @return The required master key for the password recovery
     */
    public String getMasterKey() {
        return this.masterKey;
    }
}
