package ish.de.ibm.com.bluepostboxsdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * OAuth token set sent by the server under "accessToken" in the register, refresh token and
 * access token responses. expiresIn is in seconds.
 */
public class AuthenticationData implements Serializable {

    @SerializedName(value = "access_token", alternate = {"accessToken"})
    private String accessToken;
    @SerializedName(value = "refresh_token", alternate = {"refreshToken"})
    private String refreshToken;
    @SerializedName(value = "expires_in", alternate = {"expiresIn"})
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
