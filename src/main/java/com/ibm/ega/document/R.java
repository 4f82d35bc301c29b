package com.ibm.ega.document;

/** @suppress */
public final class R {
  /**
   * We don't want people to create an instance of this object.
   */
  private R() {}
}
