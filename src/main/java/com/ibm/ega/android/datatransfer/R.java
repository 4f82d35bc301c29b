package com.ibm.ega.android.datatransfer;

/** @exclude */
@SuppressWarnings("all")
public final class R {

  private R() { }
}
