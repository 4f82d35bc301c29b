package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the changing App Identifier
 * response that is sent from the server to the client.
 */
public class BoChangeAppIdentifierResponse extends BoBaseResponse implements Serializable {

    /**
     * Filled from the JSON keys below; either stays null when the server omits its key.
     */
    @SerializedName("correlationID")
    private String correlationID;

    /**
     * Kept as a plain string, unlike the object-valued "accessToken" in the refresh and register
     * responses.
     */
    @SerializedName("accessToken")
    private String accessToken;

    /**
     * @return correlation id of the response
     */
    public String getCorrelationID() {
        return this.correlationID;
    }

    /**
     * @return The token which was received from the server
     */
    public String getAccessToken() {
        return this.accessToken;
    }
}
