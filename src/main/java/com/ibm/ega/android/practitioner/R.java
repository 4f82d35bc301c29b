package com.ibm.ega.android.practitioner;

public final class R {
  private R() {
  }

}
