/*
 * Adds a zero success code to the error messages and codes inherited from Errors.
 */
package com.ibm.de.ish.photo.sdk.error;

public class ReturnCodes extends Errors {
    public static final String TAG = ReturnCodes.class.getCanonicalName();

    public static final int RETURN_CODE_SUCCESS = 0;

}
