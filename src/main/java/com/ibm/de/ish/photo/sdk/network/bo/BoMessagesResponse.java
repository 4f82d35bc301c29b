package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This Class is used to parse json response from the backend for "getMessages" responses.
 */
public class BoMessagesResponse extends BoBaseResponse implements Serializable {
    /**
     * The key "messages" fills messages2. Both lists are null when their key is missing, so check
     * them before iterating.
     */
    @SerializedName("messages")
    private ArrayList<BoMessage2> messages2;
    @SerializedName("submissionInfo")
    private ArrayList<BoSubmissionInfo> submissionInfos;

    public ArrayList<BoMessage2> getMessages2() {
        return messages2;
    }

    public ArrayList<BoSubmissionInfo> getSubmissionInfos() {
        return submissionInfos;
    }

}
