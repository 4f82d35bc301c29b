/*
 * Supplies CodingPlainConverter objects for dependency injection. Every get call builds a new
 * converter, while create returns the single stateless factory held in INSTANCE.
 */
package com.ibm.ega.android.communication.converter.coding;

import dagger.internal.Factory;

public final class CodingPlainConverter_Factory implements Factory<CodingPlainConverter> {
  /**
   * A single instance is enough because nothing differs between calls. Callers of create share it,
   * but each get still yields a distinct converter.
   */
  private static final CodingPlainConverter_Factory INSTANCE = new CodingPlainConverter_Factory();

  @Override
  public CodingPlainConverter get() {
    return provideInstance();
  }

  public static CodingPlainConverter provideInstance() {
    return new CodingPlainConverter();
  }

  public static CodingPlainConverter_Factory create() {
    return INSTANCE;
  }

  /**
   * This is a direct constructor path that skips the Factory interface. Its result matches
   * provideInstance.
   */
  public static CodingPlainConverter newCodingPlainConverter() {
    return new CodingPlainConverter();
  }
}
