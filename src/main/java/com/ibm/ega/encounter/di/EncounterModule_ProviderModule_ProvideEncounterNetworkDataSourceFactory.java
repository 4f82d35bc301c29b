/*
 * Builds an EncounterNetworkDataSource from three injected inputs: a CommunicationProvider, the
 * encounter URL String and an EncounterConverter. get() hands the stored providers to
 * provideInstance, which resolves each one and passes the values to
 * proxyProvideEncounterNetworkDataSource. There the module builds the data source and a null
 * result is rejected. The factory keeps no result, so repeated get() calls resolve all three
 * inputs and call the module again.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.encounter.converter.EncounterConverter;
import com.ibm.ega.encounter.data.repositories.encounter.EncounterNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory implements Factory<EncounterNetworkDataSource> {
  private final EncounterModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> encounterUrlProvider;

  private final Provider<EncounterConverter> encounterConverterProvider;

  public EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory(
      EncounterModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> encounterUrlProvider,
      Provider<EncounterConverter> encounterConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.encounterUrlProvider = encounterUrlProvider;
    this.encounterConverterProvider = encounterConverterProvider;
  }

  @Override
  public EncounterNetworkDataSource get() {
    return provideInstance(module, communicationProvider, encounterUrlProvider, encounterConverterProvider);
  }

  /**
   * Static form of get(), usable with any module and providers without a factory instance.
   */
  public static EncounterNetworkDataSource provideInstance(EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> encounterUrlProvider,
      Provider<EncounterConverter> encounterConverterProvider) {
    // The three providers are resolved left to right in argument order before the module is
    // called; if any of them throws, the module method is never reached.
    return proxyProvideEncounterNetworkDataSource(module, communicationProvider.get(), encounterUrlProvider.get(), encounterConverterProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory create(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> encounterUrlProvider,
      Provider<EncounterConverter> encounterConverterProvider) {
    return new EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory(module, communicationProvider, encounterUrlProvider, encounterConverterProvider);
  }

  public static EncounterNetworkDataSource proxyProvideEncounterNetworkDataSource(
      EncounterModule.ProviderModule module,
      CommunicationProvider communicationProvider, String encounterUrl,
      EncounterConverter encounterConverter) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideEncounterNetworkDataSource(communicationProvider, encounterUrl, encounterConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
