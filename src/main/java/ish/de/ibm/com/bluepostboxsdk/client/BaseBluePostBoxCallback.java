/*
 * Success delivers a Response wrapping the typed value; failure delivers a BluePostBoxError.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;

public interface BaseBluePostBoxCallback<T> {
    void onSuccess(Response<T> response);

    void onFailure(BluePostBoxError error);
}
