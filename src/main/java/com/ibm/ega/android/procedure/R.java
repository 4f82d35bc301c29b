package com.ibm.ega.android.procedure;

public final class R {

  private R() {
  }
}
