/*
 * Base class holding the one sent timestamp shared by Submission and BriefsGroup.
 */
package com.ibm.de.ish.photo.sdk.model;

public class BaseHistory {
    private long sentTime;

    public void setSentTime(long sentTimeStamp) {
        this.sentTime = sentTimeStamp;
    }

    public long getSentTime() {
        return sentTime;
    }
}
