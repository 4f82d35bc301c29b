/*
 * Gson request body that carries the provider, client, registration hash and correlation id for an
 * access token request. It extends BoBaseRequestParams, so each instance also serializes the
 * shared SDK, app and device fields that the base class captured during construction.
 */
package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

/**
 * This is a back-of-the-house representation of the access token request which gets sent to the server.
 */
public class BoAccessTokenRequest extends BoBaseRequestParams {

    @SerializedName("providerID")
    protected String providerID;

    @SerializedName("clientID")
    protected String clientID;

    @SerializedName("registrationDataHash")
    protected String registrationDataHash;

    @SerializedName("correlationID")
    protected String correlationID;

    /**
     * The base class field initializers run before this body, so the shared fields are already set
     * when these four are assigned.
     */
    public BoAccessTokenRequest(String providerID, String clientID, String registrationDataHash, String
            correlationID) {
        this.providerID = providerID;
        this.clientID = clientID;
        this.registrationDataHash = registrationDataHash;
        this.correlationID = correlationID;
    }
}
