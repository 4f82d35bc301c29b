/*
 * Collects the messages for one context identifier, adding a public unread flag to the sent time
 * inherited from BaseHistory.
 */
package com.ibm.de.ish.photo.sdk.model;

import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;

import java.util.ArrayList;
import java.util.List;

public class BriefsGroup extends BaseHistory {
    private String contextIdentifier;
    /**
     * Starts as an empty list rather than null. setBriefMessages stores whatever reference it
     * receives, null included, without copying it.
     */
    private List<BoMessage2> briefMessages = new ArrayList<>();
    public boolean hasUnreadMessages;

    public void setContextIdentifier(String contextIdentifier) {
        this.contextIdentifier = contextIdentifier;
    }

    public String getContextIdentifier() {
        return contextIdentifier;
    }

    public void setBriefMessages(List<BoMessage2> briefMessages) {
        this.briefMessages = briefMessages;
    }

    public List<BoMessage2> getBriefMessages() {
        return briefMessages;
    }
}
