package com.ibm.ega.android.timeline;

public final class R {
  private R() {
  }
}
