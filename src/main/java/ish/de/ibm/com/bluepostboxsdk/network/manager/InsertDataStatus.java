package ish.de.ibm.com.bluepostboxsdk.network.manager;

public enum InsertDataStatus {
    /**
     * UNKNOWN is the value InsertReceivedDataResponse starts with.
     */
    UNKNOWN,
    SUCCESS, // all data was inserted in Postbox
    FAIL, // no data was inserted in Postbox
    INCOMPLETE,
    COMPLETE_WITH_ERRORS // some of the data was inserted and some not in Postbox
}
