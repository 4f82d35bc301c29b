package com.ibm.ega;

public final class R {

    private R() {
    }
}
