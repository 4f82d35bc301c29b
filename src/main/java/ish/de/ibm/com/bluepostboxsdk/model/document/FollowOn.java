/*
 * Groups AdditionalInfo entries under a follow-on number. The entries are keyed by Integer in a
 * map that the constructor creates and the getter returns live, so callers add entries directly.
 */
package ish.de.ibm.com.bluepostboxsdk.model.document;

import java.util.HashMap;

public class FollowOn {

    private HashMap<Integer, AdditionalInfo> additionalInfosMap;
    private int followOnNumber;

    public FollowOn(int followOnNumber) {
        this.followOnNumber = followOnNumber;
        this.additionalInfosMap = new HashMap<>();
    }


    public HashMap<Integer, AdditionalInfo> getAdditionalInfosMap() {
        return additionalInfosMap;
    }


    public int getFollowOnNumber() {
        return followOnNumber;
    }


    public void setFollowOnNumber(int followOnNumber) {
        this.followOnNumber = followOnNumber;
    }
}
