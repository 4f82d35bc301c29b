package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This Class is used to parse json response from the backend for responses with field returnCode and returnMessage.
 */
public class BoBaseResponse implements Serializable {
    /**
     * If returnCode is absent from the JSON it stays 0, which BoMobileInvoiceResponse treats as
     * success.
     */
    @SerializedName("returnCode")
    protected int returnCode;
    @SerializedName("returnMessage")
    protected String returnMessage;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}
