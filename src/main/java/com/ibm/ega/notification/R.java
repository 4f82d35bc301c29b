package com.ibm.ega.notification;

public final class R {
    private R() {
    }
}
