/*
 * Supplies GdtProfileConverter objects for dependency injection, each given a MetaDTO-to-Meta
 * ModelConverter from the held provider. DaggerGdtComponent stores this factory without
 * DoubleCheck and feeds it into the profile network data source factory, while the meta converter
 * provider it receives there is DoubleCheck-wrapped.
 */
package com.ibm.ega.android.gdt.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtProfileConverter_Factory implements Factory<GdtProfileConverter> {
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public GdtProfileConverter_Factory(Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public GdtProfileConverter get() {
    return provideInstance(metaConverterProvider);
  }

  public static GdtProfileConverter provideInstance(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    // Each call builds a new converter, because this factory keeps no instance.
    return new GdtProfileConverter(metaConverterProvider.get());
  }

  public static GdtProfileConverter_Factory create(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new GdtProfileConverter_Factory(metaConverterProvider);
  }

  public static GdtProfileConverter newGdtProfileConverter(
      ModelConverter<MetaDTO, Meta> metaConverter) {
    return new GdtProfileConverter(metaConverter);
  }
}
