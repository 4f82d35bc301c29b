/*
 * Supplies the ModelConverter from MetaDTO to Meta, which ClaimModule.ProviderModule builds from a
 * CommunicationProvider. get passes the module and the communication provider to provideInstance,
 * which resolves the provider and calls the proxy. The proxy invokes provideMetaConverter and
 * refuses a null converter. Each get repeats these steps, so nothing is shared between calls
 * unless the module or provider shares it.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ModelConverter}.
 */
public final class ClaimModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final ClaimModule.ProviderModule module;

  /**
   * Resolved on every get, so the module receives whatever CommunicationProvider the binding
   * returns at that moment.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ClaimModule_ProviderModule_ProvideMetaConverterFactory(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // The provider is resolved before the module is called; if that resolution throws,
    // provideMetaConverter is never reached.
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideMetaConverterFactory create(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ClaimModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  /**
   * A null converter from the module raises a NullPointerException with the message below.
   */
  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideMetaConverter(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
