package com.ibm.ega.medicationplanxml;

public final class R {

    private R() {}

}
