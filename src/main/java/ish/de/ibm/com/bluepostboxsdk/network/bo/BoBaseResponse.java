package ish.de.ibm.com.bluepostboxsdk.network.bo;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;

import java.io.Serializable;

/**
 * This is a base class for all back-of-the-house representation of objects that are received as a
 * response from the server
 */
public class BoBaseResponse implements Serializable {

    /**
     * A missing key leaves 0, so a response without "returnCode" reads as code 0.
     */
    @SerializedName("returnCode")
    private int returnCode;

    @SerializedName("returnMessage")
    private String returnMessage;

    /**
     * @return return code which needs to be sent to the callback objects in case the server
     * responded with an error.
     */
    public int getReturnCode() {
        return this.returnCode;
    }

    /**
     * @return the return message received with the response from the server
     */
    public String getReturnMessage() {
        return this.returnMessage;
    }

    /**
     * @param returnCode The return code which was received with the response of the server.
     * @return true in case the {@code returnCode} is 13, the code for a required upgrade
     */
    public static boolean isUpgradeRequired(int returnCode) {
        // Only 13 returns true; every other code, including 0, returns false. Static, so it needs
        // only the code, not a response.
        return returnCode == BackendConstants.RETURN_CODE_UPGRADE_REQUIRED;
    }
}
