package com.ibm.ega.android.anamnesis;

public final class R {

    private R() {
    }
}
