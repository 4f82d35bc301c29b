package com.ibm.ega.android.inbox;

public final class R {
    private R() { }
}
