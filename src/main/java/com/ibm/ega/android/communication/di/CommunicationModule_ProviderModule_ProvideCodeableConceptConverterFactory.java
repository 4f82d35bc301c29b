/*
 * Supplies a ModelConverter from CodeableConceptDTO to CodeableConcept by passing a
 * CodingConverter to the held ProviderModule's provideCodeableConceptConverter method. The
 * CodingConverter comes from a provider resolved on each get. If that provider is backed by
 * CodingConverter_Factory, every build gets a freshly constructed CodingConverter, since that
 * factory creates a new one per call. A null result from the module is rejected with an exception.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory implements Factory<ModelConverter<CodeableConceptDTO, CodeableConcept>> {
  private final CommunicationModule.ProviderModule module;

  /**
   * This depends on the concrete CodingConverter class, not on the ModelConverter of CodingDTO to
   * Coding that the neighbouring coding converter factory supplies.
   */
  private final Provider<CodingConverter> codingConverterProvider;

  public CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory(
      CommunicationModule.ProviderModule module,
      Provider<CodingConverter> codingConverterProvider) {
    this.module = module;
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public ModelConverter<CodeableConceptDTO, CodeableConcept> get() {
    return provideInstance(module, codingConverterProvider);
  }

  public static ModelConverter<CodeableConceptDTO, CodeableConcept> provideInstance(
      CommunicationModule.ProviderModule module,
      Provider<CodingConverter> codingConverterProvider) {
    // The coding converter is resolved first and then handed to the module, once per call.
    return proxyProvideCodeableConceptConverter(module, codingConverterProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CodingConverter> codingConverterProvider) {
    return new CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory(module, codingConverterProvider);
  }

  public static ModelConverter<CodeableConceptDTO, CodeableConcept> proxyProvideCodeableConceptConverter(
      CommunicationModule.ProviderModule instance, CodingConverter codingConverter) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCodeableConceptConverter(codingConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
