package com.ibm.ega.android.medication;

/**
 * Wrapper for referencing resources in this module.
 */
public final class R {
    private R(){}
}
