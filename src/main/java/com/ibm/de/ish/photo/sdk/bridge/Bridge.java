/*
 * Shared base for the bridge singletons, giving them guards to call before doing work: an
 * initialization check against AppContext, a connectivity check, and the rule that a local ID of
 * -1 marks an item not yet stored.
 */
package com.ibm.de.ish.photo.sdk.bridge;

import com.ibm.de.ish.photo.sdk.AppContext;
import com.ibm.de.ish.photo.sdk.connection.SDKConnectionStatus;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

/**
 * This class is parent class for the bridge classes.
 * It present methods that need to be reused from its children.
 */

public class Bridge {

    public boolean checkSDKInitialization() {
        // True only when a context is set and both the API key and app version are non-null and
        // non-empty.
        return (AppContext.getContext() != null
                && !StrUtils.isNullOrEmpty(AppContext.getApiKey())
                && !StrUtils.isNullOrEmpty(AppContext.getAppVersion()));
    }

    public void checkSDKInit() throws PhotoSdkException {
        if (!this.checkSDKInitialization()) {
            // Subclasses call this at the start of background work so that use before setup fails
            // with an initialisation error.
            throw PhotoSdkException.initialisationException();
        }
    }

    public void checkInternetConnectionStatus() throws PhotoSdkException {
        // Both a live connection and a reachable server are required; either one missing raises
        // the no-connection error.
        if (!(SDKConnectionStatus.getInstance().hasInternetConnectionActive() && SDKConnectionStatus.getInstance().isServerUp())) {
            throw PhotoSdkException.noInternetConnectionException();
        }
    }

    public boolean isNewItem(long localID) {
        // -1 is the sentinel callers pass for a new item, as in saveBarcode creating a new
        // submission.
        return localID == -1;
    }
}
