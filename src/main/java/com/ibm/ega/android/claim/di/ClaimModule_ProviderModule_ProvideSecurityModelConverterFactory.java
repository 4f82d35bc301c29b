/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey to Dagger by delegating to the
 * ClaimModule.ProviderModule it holds. get() runs provideInstance, which takes a
 * CommunicationProvider from its provider at that moment and hands it, with the module, to the
 * proxy method. The proxy method rejects a null result. create() builds the factory from a module
 * and a provider.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory(ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(
      ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is fetched on each call rather than at construction, so every
    // get() passes whatever instance the provider returns then.
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
