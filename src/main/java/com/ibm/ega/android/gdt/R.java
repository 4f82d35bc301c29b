package com.ibm.ega.android.gdt;

public final class R {

  private R() {
    // static wrapper only
  }

}
