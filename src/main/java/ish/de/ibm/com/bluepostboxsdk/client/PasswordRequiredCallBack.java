/*
 * A two-way outcome listener: an error comes with the required case, while the not-required case
 * carries nothing.
 */
package ish.de.ibm.com.bluepostboxsdk.client;

import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;

public interface PasswordRequiredCallBack {
    void passwordIsRequired(BluePostBoxError bluePostBoxError);

    void passwordIsNotRequired();
}
