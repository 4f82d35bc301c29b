/*
 * Supplies a ModelConverter from CodeableConceptDTO to CodeableConcept by passing a
 * CodingConverter to UserProfileModule.ProviderModule.provideCodeableConceptConverter.
 * Construction stores the module and the provider. Each get call resolves the CodingConverter,
 * calls the module, and rejects null. The factory keeps nothing between calls.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideCodeableConceptConverterFactory implements Factory<ModelConverter<CodeableConceptDTO, CodeableConcept>> {
  private final UserProfileModule.ProviderModule module;

  /**
   * The codeable-concept converter is built on top of a CodingConverter, so that type must be
   * available in the graph.
   */
  private final Provider<CodingConverter> codingConverterProvider;

  public UserProfileModule_ProviderModule_ProvideCodeableConceptConverterFactory(
      UserProfileModule.ProviderModule module, Provider<CodingConverter> codingConverterProvider) {
    this.module = module;
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public ModelConverter<CodeableConceptDTO, CodeableConcept> get() {
    return provideInstance(module, codingConverterProvider);
  }

  public static ModelConverter<CodeableConceptDTO, CodeableConcept> provideInstance(
      UserProfileModule.ProviderModule module, Provider<CodingConverter> codingConverterProvider) {
    // The CodingConverter is pulled from its Provider on every call, and the module receives that
    // resolved instance rather than the Provider.
    return proxyProvideCodeableConceptConverter(module, codingConverterProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideCodeableConceptConverterFactory create(
      UserProfileModule.ProviderModule module, Provider<CodingConverter> codingConverterProvider) {
    return new UserProfileModule_ProviderModule_ProvideCodeableConceptConverterFactory(module, codingConverterProvider);
  }

  public static ModelConverter<CodeableConceptDTO, CodeableConcept> proxyProvideCodeableConceptConverter(
      UserProfileModule.ProviderModule instance, CodingConverter codingConverter) {
    // A null converter from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideCodeableConceptConverter(codingConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
