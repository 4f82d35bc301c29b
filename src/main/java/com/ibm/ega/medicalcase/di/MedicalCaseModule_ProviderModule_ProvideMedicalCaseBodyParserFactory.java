/*
 * Supplies a BodyParser for MedicalCaseDTO by resolving a CommunicationProvider and passing it to
 * the module's provideMedicalCaseBodyParser method. Each get asks the module for a parser again,
 * and the null check on the module's result keeps null from reaching callers.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseBodyParserFactory
    implements Factory<BodyParser<MedicalCaseDTO>> {
  private final MedicalCaseModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public MedicalCaseModule_ProviderModule_ProvideMedicalCaseBodyParserFactory(
      MedicalCaseModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<MedicalCaseDTO> get() {
    return provideInstance(module, communicationProvider);
  }

  public static BodyParser<MedicalCaseDTO> provideInstance(
      MedicalCaseModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // The communication provider is resolved only when a parser is requested, not when the factory
    // is created.
    return proxyProvideMedicalCaseBodyParser(module, communicationProvider.get());
  }

  public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseBodyParserFactory create(
      MedicalCaseModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseBodyParserFactory(
        module, communicationProvider);
  }

  /**
   * Can be called without a factory when the module and communication provider are already at
   * hand; throws a NullPointerException if the module returns null.
   */
  public static BodyParser<MedicalCaseDTO> proxyProvideMedicalCaseBodyParser(
      MedicalCaseModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseBodyParser(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
