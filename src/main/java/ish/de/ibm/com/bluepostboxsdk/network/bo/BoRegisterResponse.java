package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.model.AuthenticationData;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation registration response which gets received from the server.
 */
public class BoRegisterResponse extends BoBaseResponse implements Serializable {

    /**
     * Each field below is filled from the named JSON key and stays null when that key is missing.
     */
    @SerializedName("registrationCorrelationID")
    private String registrationCorrelationID;

    @SerializedName("clientKey")
    private String clientKey;

    @SerializedName("clientID")
    private String clientID;

    /**
     * The key ends in "ForApp"; the field keeps that name so the JSON still maps.
     */
    @SerializedName("registrationDataHashForApp")
    private String registrationDataHashForApp;

    @SerializedName("publicKey")
    private String publicKey;

    @SerializedName("privateKey")
    private String privateKey;

    /**
     * "accessToken" is parsed as an AuthenticationData object, so the JSON value must be an
     * object, not a string.
     */
    @SerializedName("accessToken")
    private AuthenticationData authenticationData;

    /**
     * @return registration id sent to the server for the current request
     */
    public String getRegistrationCorrelationID() {
        return this.registrationCorrelationID;
    }

    /**
     * @return The client key received from the server
     */
    public String getClientKey() {
        return this.clientKey;
    }

    /**
     * @return The client id which will be used for further requests
     */
    public String getClientID() {
        return this.clientID;
    }

    /**
     * @return The hash of the registration parameters which is used to identify the registration
     */
    public String getRegistrationDataHashForApp() {
        return this.registrationDataHashForApp;
    }

    /**
     * @return The public key for encryption purposes
     */
    public String getPublicKey() {
        return this.publicKey;
    }

    /**
     * @return The private key for encryption purposes
     */
    public String getPrivateKey() {
        return this.privateKey;
    }

    /**
     * @return Authentication data received with the registration
     */
    public AuthenticationData getAuthenticationData() {
        return this.authenticationData;
    }
}
