/*
 * Supplies ReferenceConverter objects for Dagger. With no dependencies, one stateless INSTANCE
 * answers every create() call, while get() and newReferenceConverter build a new converter each
 * time.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ReferenceConverter_Factory implements Factory<ReferenceConverter> {
  private static final ReferenceConverter_Factory INSTANCE = new ReferenceConverter_Factory();

  @Override
  public ReferenceConverter get() {
    return provideInstance();
  }

  public static ReferenceConverter provideInstance() {
    return new ReferenceConverter();
  }

  public static ReferenceConverter_Factory create() {
    return INSTANCE;
  }

  public static ReferenceConverter newReferenceConverter() {
    return new ReferenceConverter();
  }
}
