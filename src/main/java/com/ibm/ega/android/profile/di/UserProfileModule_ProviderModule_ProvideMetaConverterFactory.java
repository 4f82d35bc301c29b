/*
 * Supplies a ModelConverter from MetaDTO to Meta by handing the current CommunicationProvider to
 * the module's provideMetaConverter. get() calls provideInstance, which resolves the
 * CommunicationProvider and passes it on to proxyProvideMetaConverter. That method calls the
 * module and rejects a null converter.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The type parameters are part of the binding, so a consumer has to ask for exactly
 * ModelConverter<MetaDTO, Meta> to be served by this factory.
 */
public final class UserProfileModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final UserProfileModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideMetaConverterFactory(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is fetched anew on each call; no converter is stored between
    // calls.
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideMetaConverterFactory create(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  /**
   * Takes an already resolved CommunicationProvider, so a caller holding the instance needs no
   * Provider wrapper.
   */
  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
      UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null converter from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideMetaConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
