/*
 * Sync kinds; BoSyncDataFromServer starts at UNKNOWN until setSyncType is called.
 */
package ish.de.ibm.com.bluepostboxsdk.network.bo;

public enum SyncType {
    UNKNOWN, DATA_SYNC, DEREGISTER_SYNC, FOLLOW_ON_SYNC
}
