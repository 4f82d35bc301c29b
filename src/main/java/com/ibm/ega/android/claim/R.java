package com.ibm.ega.android.claim;

public final class R {

    /**
     * DO NOT USE. This constructor should not be called.
     */
    private R() { }
}
