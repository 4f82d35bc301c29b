/*
 * Supplies CareProviderResponseConverter objects for dependency injection, each built with a
 * ModelConverter from MetaDTO to Meta taken from the held provider. get() delegates to
 * provideInstance, create() wraps a provider in a new factory, and
 * newCareProviderResponseConverter accepts a converter the caller already holds.
 */
package com.ibm.ega.android.datatransfer.models.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CareProviderResponseConverter_Factory implements Factory<CareProviderResponseConverter> {
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public CareProviderResponseConverter_Factory(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public CareProviderResponseConverter get() {
    return provideInstance(metaConverterProvider);
  }

  public static CareProviderResponseConverter provideInstance(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    // The meta converter is requested anew for every response converter built, so any sharing
    // comes from the provider passed to create().
    return new CareProviderResponseConverter(metaConverterProvider.get());
  }

  public static CareProviderResponseConverter_Factory create(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new CareProviderResponseConverter_Factory(metaConverterProvider);
  }

  public static CareProviderResponseConverter newCareProviderResponseConverter(
      ModelConverter<MetaDTO, Meta> metaConverter) {
    return new CareProviderResponseConverter(metaConverter);
  }
}
