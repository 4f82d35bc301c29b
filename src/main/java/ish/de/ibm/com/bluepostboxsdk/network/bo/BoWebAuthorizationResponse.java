package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the web authorization response which gets sent from the server.
 */
public class BoWebAuthorizationResponse extends BoBaseResponse implements Serializable {

    /**
     * Null when the server omits "correlationID".
     */
    @SerializedName("correlationID")
    private String correlationID;

    /**
     * @return correlation id of the response
     */
    public String getCorrelationID() {
        return this.correlationID;
    }
}
