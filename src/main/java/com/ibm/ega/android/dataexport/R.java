package com.ibm.ega.android.dataexport;

/** @exclude */
@SuppressWarnings("all")
public final class R {

  private R() { }
}
