package com.ibm.ega.android.condition;

/** @exclude */
@SuppressWarnings("all")
public final class R {

  private R() { }
}
