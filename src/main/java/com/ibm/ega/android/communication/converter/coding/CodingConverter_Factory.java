/*
 * Supplies CodingConverter objects for dependency injection. Both get and the static methods build
 * a fresh converter on every call, and create always hands back one shared factory.
 */
package com.ibm.ega.android.communication.converter.coding;

import dagger.internal.Factory;

public final class CodingConverter_Factory implements Factory<CodingConverter> {
  /**
   * The factory keeps no state, so this one object serves every caller of create. It is a shared
   * factory, not a cached converter.
   */
  private static final CodingConverter_Factory INSTANCE = new CodingConverter_Factory();

  @Override
  public CodingConverter get() {
    return provideInstance();
  }

  public static CodingConverter provideInstance() {
    return new CodingConverter();
  }

  public static CodingConverter_Factory create() {
    return INSTANCE;
  }

  /**
   * This builds the same thing as provideInstance, for callers that want a converter without going
   * through the Factory interface.
   */
  public static CodingConverter newCodingConverter() {
    return new CodingConverter();
  }
}
