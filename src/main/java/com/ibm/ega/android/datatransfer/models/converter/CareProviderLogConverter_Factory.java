/*
 * Supplies CareProviderLogConverter objects for dependency injection. With no constructor
 * arguments, one static INSTANCE serves every create() call, while get() and
 * newCareProviderLogConverter each return a freshly built converter.
 */
package com.ibm.ega.android.datatransfer.models.converter;

import dagger.internal.Factory;

public final class CareProviderLogConverter_Factory implements Factory<CareProviderLogConverter> {
  private static final CareProviderLogConverter_Factory INSTANCE = new CareProviderLogConverter_Factory();

  @Override
  public CareProviderLogConverter get() {
    return provideInstance();
  }

  public static CareProviderLogConverter provideInstance() {
    return new CareProviderLogConverter();
  }

  public static CareProviderLogConverter_Factory create() {
    return INSTANCE;
  }

  public static CareProviderLogConverter newCareProviderLogConverter() {
    return new CareProviderLogConverter();
  }
}
