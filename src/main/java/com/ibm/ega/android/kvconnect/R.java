package com.ibm.ega.android.kvconnect;

public final class R {
  private R() {
  }
}
