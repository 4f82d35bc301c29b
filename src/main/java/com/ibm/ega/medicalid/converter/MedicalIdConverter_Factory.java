/*
 * Supplies MedicalIdConverter instances whose only dependency is a converter from MetaDTO to Meta,
 * read from an injected Provider. get() and the static provideInstance build a fresh converter on
 * each call. create wraps a Provider in a factory, and newMedicalIdConverter skips providers when
 * the meta converter is already at hand.
 */
package com.ibm.ega.medicalid.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalIdConverter_Factory implements Factory<MedicalIdConverter> {
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public MedicalIdConverter_Factory(Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public MedicalIdConverter get() {
    return provideInstance(metaConverterProvider);
  }

  public static MedicalIdConverter provideInstance(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    // The meta converter is fetched from the provider on every call; whether that yields one
    // shared object depends on the provider passed in, which DaggerMedicalIdComponent wraps in
    // DoubleCheck.
    return new MedicalIdConverter(metaConverterProvider.get());
  }

  public static MedicalIdConverter_Factory create(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new MedicalIdConverter_Factory(metaConverterProvider);
  }

  public static MedicalIdConverter newMedicalIdConverter(ModelConverter<MetaDTO, Meta> metaConverter) {
    return new MedicalIdConverter(metaConverter);
  }
}
