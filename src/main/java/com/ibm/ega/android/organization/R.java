package com.ibm.ega.android.organization;

public final class R {
    private R() {}
}
