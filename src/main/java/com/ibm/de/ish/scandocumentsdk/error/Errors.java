/*
 * Holds the error code and message for a failed SDK initialization.
 */
package com.ibm.de.ish.scandocumentsdk.error;

/**
 * Custom error messages
 */
public class Errors {

    //ERROR CODES
    public static final int INITIALIZATION_FAILED_ERROR_CODE = 5001;
    public static final String INITIALIZATION_ERROR_MESSAGE = "Scan Document SDK was not properly initialised.";
}
