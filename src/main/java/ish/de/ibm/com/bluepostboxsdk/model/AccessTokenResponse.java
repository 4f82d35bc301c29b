/*
 * Holds a server reply carrying an access token, its expiry, a correlation ID, a return code and a
 * message, mapped from JSON by Gson through the SerializedName keys. It has no setters, so its
 * fields are filled only by deserialization and then read through the getters.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponse {

    @SerializedName("accessToken")
    private AuthenticationData mAccessToken;

    @SerializedName("accessTokenExpiryDate")
    private String mExpiryDate;

    @SerializedName("correlationID")
    private String mCorrelationID;

    @SerializedName("returnCode")
    private int mReturnCode;

    @SerializedName("returnMessage")
    private String mReturnMessage;

    public AuthenticationData getAccessToken() {
        return mAccessToken;
    }

    public String getAccessTokenExpiryDate() {
        return mExpiryDate;
    }

    public String getCorrelationID() {
        return mCorrelationID;
    }

    public int getReturnCode() {
        return mReturnCode;
    }

    public String getReturnMessage() {
        return mReturnMessage;
    }
}
