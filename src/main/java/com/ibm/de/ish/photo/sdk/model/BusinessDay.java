package com.ibm.de.ish.photo.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * One business day of the phone callback service from the "getCallbackConfig" response. Start and
 * end are GMT times as "dd.MM.yyyy HH:mm".
 */
public class BusinessDay {
    @SerializedName("startTS")
    private String startTS;
    @SerializedName("endTS")
    private String endTS;

    public String getStartTS() {
        return startTS;
    }

    public String getEndTS() {
        return endTS;
    }
}
