/*
 * Creates a VaccineCodeNetworkDataSource from a CommunicationProvider and a String, both resolved
 * from injected providers, by calling
 * ImmunizationModule.ProviderModule.provideVaccineCodeNetworkSource. The path runs from get to
 * provideInstance, which resolves both values in argument order, and then to the proxy method,
 * which makes the module call and rejects null. The instance holds only the module and the two
 * providers and caches no data source.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory implements Factory<VaccineCodeNetworkDataSource> {

  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * The String it supplies is passed on as the url argument without any checks.
   */
  private final Provider<String> urlProvider;

  public ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory(
  ImmunizationModule.ProviderModule module,
  Provider<CommunicationProvider> communicationProvider,
  Provider<String> urlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public VaccineCodeNetworkDataSource get() {
    return provideInstance(module, communicationProvider, urlProvider);
  }

  public static VaccineCodeNetworkDataSource provideInstance(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider) {
    // communicationProvider is read before urlProvider; if either throws, the module method is not
    // called.
    return proxyProvideVaccineCodeNetworkSource(module, communicationProvider.get(), urlProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory create(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider) {
    return new ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory(module, communicationProvider, urlProvider);
  }

  /**
   * Throws a NullPointerException with the message below when the module returns null.
   */
  public static VaccineCodeNetworkDataSource proxyProvideVaccineCodeNetworkSource(ImmunizationModule.ProviderModule instance, CommunicationProvider communicationProvider, String url) {
    return Preconditions.checkNotNull(instance.provideVaccineCodeNetworkSource(communicationProvider, url), "Cannot return null from a non-@Nullable @Provides method");
  }
}
