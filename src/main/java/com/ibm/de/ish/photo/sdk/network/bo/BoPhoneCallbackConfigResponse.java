package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;
import com.ibm.de.ish.photo.sdk.model.BusinessDay;

import java.util.ArrayList;

/**
 * This Class is used to parse json response from the backend for "getCallbackConfig" responses
 */
public class BoPhoneCallbackConfigResponse extends BoBaseResponse {

    @SerializedName("subjectList")
    protected ArrayList<String> subjectList;
    /**
     * The key is the plural "businessDays". Both lists are null when absent, and each element must
     * match the BusinessDay fields for Gson.
     */
    @SerializedName("businessDays")
    protected ArrayList<BusinessDay> businessDay;

    public ArrayList<String> getSubjectList() {
        return subjectList;
    }

    public ArrayList<BusinessDay> getBusinessDay() {
        return businessDay;
    }

}
