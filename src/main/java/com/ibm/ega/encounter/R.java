package com.ibm.ega.encounter;

public final class R {

  private R() {
  }
}
