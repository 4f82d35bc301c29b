/*
 * Builds MedicalCaseEntryConverter objects for dependency injection from a single provider of a
 * MetaDTO to Meta ModelConverter. get() calls provideInstance(), which resolves that provider and
 * constructs a new converter each time. create() wraps a provider in a new factory.
 * newMedicalCaseEntryConverter() takes the meta converter directly.
 */
package com.ibm.ega.medicalcase.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalCaseEntryConverter_Factory implements Factory<MedicalCaseEntryConverter> {
  /**
   * Resolved on every get(), so the converter receives whatever instance the provider returns at
   * that time.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public MedicalCaseEntryConverter_Factory(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public MedicalCaseEntryConverter get() {
    return provideInstance(metaConverterProvider);
  }

  /**
   * A null provider throws a NullPointerException here, not at construction of the factory.
   */
  public static MedicalCaseEntryConverter provideInstance(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new MedicalCaseEntryConverter(metaConverterProvider.get());
  }

  public static MedicalCaseEntryConverter_Factory create(
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new MedicalCaseEntryConverter_Factory(metaConverterProvider);
  }

  public static MedicalCaseEntryConverter newMedicalCaseEntryConverter(
      ModelConverter<MetaDTO, Meta> metaConverter) {
    return new MedicalCaseEntryConverter(metaConverter);
  }
}
