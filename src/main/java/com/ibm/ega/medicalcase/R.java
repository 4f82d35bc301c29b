package com.ibm.ega.medicalcase;

public final class R {
  private R() {}
}
