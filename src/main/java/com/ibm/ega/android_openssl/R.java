package com.ibm.ega.android_openssl;

public final class R {
  private R() {
  }
}
