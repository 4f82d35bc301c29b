/*
 * Supplies a ModelConverter from MetaDTO to Meta to the Dagger graph by asking
 * KvConnectModule.ProviderModule for one with a CommunicationProvider. Control runs from get()
 * through provideInstance, which resolves the CommunicationProvider, to proxyProvideMetaConverter,
 * which calls the module and rejects a null result.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  /**
   * Module whose provideMetaConverter builds the converter; it is kept so that every get() can
   * call it again.
   */
  private final KvConnectModule.ProviderModule module;

  /**
   * Resolved on every get(), not at construction.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideMetaConverterFactory(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    // No converter is cached here, so each call goes back to the module.
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideMetaConverterFactory create(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new KvConnectModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(KvConnectModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null from the module ends in a NullPointerException with this message, so null is never
    // handed to an injection site.
    return Preconditions.checkNotNull(instance.provideMetaConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
