package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the deregister response.
 */
public class BoDeregisterResponse extends BoBaseResponse implements Serializable {

    /**
     * Filled from the JSON key "registrationCorrelationID", although the field and getter say
     * deregistration.
     */
    @SerializedName("registrationCorrelationID")
    private String deregistrationCorrelationID;

    /**
     * @return The id of the deregistration which is used to track the deregistration process
     */
    public String getDeregistrationCorrelationID() {
        return deregistrationCorrelationID;
    }
}
