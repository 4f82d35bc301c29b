/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey for Dagger, built by
 * ProviderModule.provideSecurityModelConverter from a CommunicationProvider. The factory stores
 * the module and an unresolved Provider of CommunicationProvider. get() routes through
 * provideInstance, which resolves the Provider, and then through the proxy method, which calls the
 * module and throws NullPointerException on a null converter.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.di.AnamnesisModule.ProviderModule;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory
    implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ProviderModule module;

  /**
   * Queried once per get(); the factory itself never keeps the resolved CommunicationProvider.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory(
        module, communicationProvider);
  }

  /**
   * Static and Provider-free, so a caller already holding a CommunicationProvider can obtain the
   * converter without building a factory.
   */
  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideSecurityModelConverter(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
