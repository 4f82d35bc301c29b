/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey, built from a single
 * CommunicationProvider dependency. get() passes the stored module and provider to
 * provideInstance. That method resolves the CommunicationProvider and calls the module's
 * provideSecurityModelConverter through the proxy method, where a null result raises a
 * NullPointerException.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final PractitionerModule.ProviderModule module;

  /**
   * Resolved anew on each get(). The factory keeps neither the CommunicationProvider nor the
   * converter produced from it.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public PractitionerModule_ProviderModule_ProvideSecurityModelConverterFactory(
      PractitionerModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(
      PractitionerModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  /**
   * Creating the factory resolves nothing. The CommunicationProvider is first requested when get()
   * or provideInstance runs.
   */
  public static PractitionerModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      PractitionerModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new PractitionerModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  /**
   * Usable directly when a CommunicationProvider is already at hand, bypassing the Provider
   * indirection while keeping the null check.
   */
  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      PractitionerModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
