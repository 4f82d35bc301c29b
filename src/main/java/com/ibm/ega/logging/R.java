package com.ibm.ega.logging;

public final class R {
  private R() {}
}
