/*
 * Supplies the Dagger graph with a ModelConverter that turns a SecurityDTO into a SymmetricKey,
 * obtained from KvConnectModule.ProviderModule given a CommunicationProvider. A call to get() goes
 * to provideInstance, which takes the CommunicationProvider from its Provider, and then to
 * proxyProvideSecurityModelConverter, which calls the module and checks the result for null.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph can use it wherever a Provider of this converter is
 * needed.
 */
public final class KvConnectModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Not resolved in the constructor; provideInstance calls its get() each time.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideSecurityModelConverterFactory(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  /**
   * Wraps the arguments in a new factory without resolving anything.
   */
  public static KvConnectModule_ProviderModule_ProvideSecurityModelConverterFactory create(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new KvConnectModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(KvConnectModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Returns the module's converter unchanged, or throws NullPointerException with this message
    // when it is null.
    return Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
