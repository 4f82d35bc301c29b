package com.ibm.ega.android.medicalid;

/**
 * Wrapper for referencing resources in this module.
 */
public final class R {
    private R(){}
}
