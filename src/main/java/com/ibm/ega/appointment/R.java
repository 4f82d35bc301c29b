package com.ibm.ega.appointment;

public final class R {
  private R() {
  }
}
