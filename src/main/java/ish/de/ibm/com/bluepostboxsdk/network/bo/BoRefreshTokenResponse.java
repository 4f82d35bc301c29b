package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.model.AuthenticationData;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the response of the refresh token that gets sent
 * from the server.
 */
public class BoRefreshTokenResponse extends BoBaseResponse implements Serializable {

    /**
     * The JSON key "accessToken" must hold an object, since it is parsed into AuthenticationData;
     * a plain string value fails Gson parsing.
     */
    @SerializedName("accessToken")
    private AuthenticationData authenticationData;

    @SerializedName("correlationID")
    private String correlationID;

    /**
     * @return The authentication data that includes the new access token which needs to be updated
     */
    public AuthenticationData getAuthenticationData() {
        return this.authenticationData;
    }

    /**
     * The correlationID of the refresh token request received from the server.
     *
     * @return {@code String} correlationID
     */
    public String getCorrelationID() {
        return this.correlationID;
    }
}
