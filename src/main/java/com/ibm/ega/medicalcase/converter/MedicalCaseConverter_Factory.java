/*
 * Builds MedicalCaseConverter objects for dependency injection from a MedicalCaseEntryConverter
 * provider and a MetaDTO to Meta ModelConverter provider. create() captures the providers, and
 * get() delegates to provideInstance(), which resolves each provider once and passes the results
 * to the converter constructor. newMedicalCaseConverter() takes already resolved converters.
 */
package com.ibm.ega.medicalcase.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalCaseConverter_Factory implements Factory<MedicalCaseConverter> {
  /**
   * The entry converter comes from its own provider, so it can itself be produced by
   * MedicalCaseEntryConverter_Factory, which implements Provider through Factory.
   */
  private final Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider;

  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public MedicalCaseConverter_Factory(
      Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.medicalCaseEntryConverterProvider = medicalCaseEntryConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public MedicalCaseConverter get() {
    return provideInstance(medicalCaseEntryConverterProvider, metaConverterProvider);
  }

  /**
   * The entry converter is resolved before the meta converter. A new MedicalCaseConverter results
   * on every call.
   */
  public static MedicalCaseConverter provideInstance(
      Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new MedicalCaseConverter(medicalCaseEntryConverterProvider.get(), metaConverterProvider.get());
  }

  /**
   * Stores the providers without calling them; nothing is built until get().
   */
  public static MedicalCaseConverter_Factory create(
      Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new MedicalCaseConverter_Factory(medicalCaseEntryConverterProvider, metaConverterProvider);
  }

  public static MedicalCaseConverter newMedicalCaseConverter(
      MedicalCaseEntryConverter medicalCaseEntryConverter,
      ModelConverter<MetaDTO, Meta> metaConverter) {
    return new MedicalCaseConverter(medicalCaseEntryConverter, metaConverter);
  }
}
