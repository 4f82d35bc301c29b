/*
 * Supplies CareProviderConverter objects for dependency injection; since the converter takes no
 * dependencies, create() hands out one shared factory INSTANCE, yet get() still builds a new
 * converter on every call.
 */
package com.ibm.ega.android.datatransfer.models.converter;

import dagger.internal.Factory;

public final class CareProviderConverter_Factory implements Factory<CareProviderConverter> {
  private static final CareProviderConverter_Factory INSTANCE = new CareProviderConverter_Factory();

  @Override
  public CareProviderConverter get() {
    return provideInstance();
  }

  public static CareProviderConverter provideInstance() {
    return new CareProviderConverter();
  }

  public static CareProviderConverter_Factory create() {
    return INSTANCE;
  }

  public static CareProviderConverter newCareProviderConverter() {
    return new CareProviderConverter();
  }
}
