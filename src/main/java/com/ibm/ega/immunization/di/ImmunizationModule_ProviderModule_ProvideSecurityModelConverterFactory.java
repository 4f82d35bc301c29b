/*
 * Produces a converter from SecurityDTO to SymmetricKey by resolving a CommunicationProvider and
 * passing it to ImmunizationModule.ProviderModule.provideSecurityModelConverter. get goes through
 * provideInstance, which performs the resolution, to the proxy method, which makes the module call
 * and throws if the module returns null. No converter is retained, so each get asks the module
 * again.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {

  private final ImmunizationModule.ProviderModule module;

  /**
   * Resolved on every get; its value is passed straight to the module.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory(
  ImmunizationModule.ProviderModule module,
  Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // If the provider's get throws, the exception propagates and the module method is never
    // reached.
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory create(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  /**
   * Lets code that already has a resolved CommunicationProvider reach the module without this
   * factory. A null converter raises a NullPointerException.
   */
  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(ImmunizationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
