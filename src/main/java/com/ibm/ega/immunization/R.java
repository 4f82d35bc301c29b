package com.ibm.ega.immunization;

public final class R {
    private R() {
        //Not used
    }
}
