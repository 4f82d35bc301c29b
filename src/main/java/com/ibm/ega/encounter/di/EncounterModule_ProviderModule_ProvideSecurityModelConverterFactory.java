/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey, built by the module's
 * provideSecurityModelConverter from a CommunicationProvider. get() delegates to provideInstance,
 * which resolves the CommunicationProvider and passes it to proxyProvideSecurityModelConverter.
 * That method calls the module and throws on a null result. No converter is held, so each get()
 * resolves the CommunicationProvider and asks the module again.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger matches the full generic type, so only requests for exactly ModelConverter<SecurityDTO,
 * SymmetricKey> are served by this factory.
 */
public final class EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final EncounterModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  /**
   * Callers that already hold a CommunicationProvider can call this directly and skip resolving a
   * provider.
   */
  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      EncounterModule.ProviderModule module, CommunicationProvider communicationProvider) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
