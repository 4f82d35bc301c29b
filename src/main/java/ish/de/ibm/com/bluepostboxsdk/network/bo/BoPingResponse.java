package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is a back-of-the-house representation of the ping response which gets received from the server
 * for the ping request.
 */
public class BoPingResponse extends BoBaseResponse implements Serializable {

    @SerializedName("correlationID")
    private String correlationID;

    @SerializedName("sdkLatestVersion")
    private String sdkLatestVersion;

    /**
     * A missing key gives false, so no update is reported.
     */
    @SerializedName("mustUpdate")
    private boolean mustUpdate;

    /**
     * @return ping request id for which the response was received
     */
    public String getCorrelationID() {
        return this.correlationID;
    }

    /**
     * @return The latest version of the BluePostBoxSDK
     */
    public String getSdkLatestVersion() {
        return this.sdkLatestVersion;
    }

    /**
     * @return Should the client-side app update the SDK
     */
    public boolean getMustUpdate() {
        // Named get rather than is, so callers must use getMustUpdate().
        return this.mustUpdate;
    }
}
