package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

/**
 * This is a back-of-the-house representation of the response that contains the public and private keys
 * from the server.
 */
public class BoProviderKeysResponse extends BoBaseResponse {

    /**
     * Not declared Serializable here, but it is Serializable through BoBaseResponse.
     */
    @SerializedName("publicKey")
    private String publicKey;

    /**
     * The private key is kept as a plain String and returned as is.
     */
    @SerializedName("privateKey")
    private String privateKey;

    @SerializedName("registrationCorrelationID")
    private String registrationCorrelationID;

    /**
     * @return the public key received from the server that belongs to the required provider id.
     */
    public String getPublicKey() {
        return this.publicKey;
    }

    /**
     * @return The private key received from the server.
     */
    public String getPrivateKey() {
        return this.privateKey;
    }

    /**
     * @return The registration id sent to the server for the current registration
     */
    public String getRegistrationCorrelationID() {
        return this.registrationCorrelationID;
    }
}
