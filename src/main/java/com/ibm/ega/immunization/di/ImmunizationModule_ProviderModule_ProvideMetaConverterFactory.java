/*
 * Obtains a converter between MetaDTO and Meta by resolving a CommunicationProvider and passing it
 * to ImmunizationModule.ProviderModule.provideMetaConverter. get leads through provideInstance,
 * which resolves the provider, to the proxy method, which calls the module and fails on a null
 * result. The factory holds only the module and the provider and keeps no converter between calls.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {

  private final ImmunizationModule.ProviderModule module;

  /**
   * Resolved on each get and passed to the module unchanged.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ImmunizationModule_ProviderModule_ProvideMetaConverterFactory(
  ImmunizationModule.ProviderModule module,
  Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideMetaConverterFactory create(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  /**
   * Callers that already hold a CommunicationProvider can use this directly. A null converter from
   * the module raises a NullPointerException.
   */
  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(ImmunizationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(instance.provideMetaConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
