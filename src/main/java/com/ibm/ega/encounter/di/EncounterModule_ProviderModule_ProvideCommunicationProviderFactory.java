/*
 * Supplies a CommunicationProvider to the Dagger graph by asking the module's
 * provideCommunicationProvider with the Configuration taken from an injected provider. get() goes
 * through provideInstance, which resolves the Configuration, then through
 * proxyProvideCommunicationProvider, which calls the module and rejects a null result. Nothing is
 * kept here, so every get() resolves the Configuration and calls the module anew.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final EncounterModule.ProviderModule module;

  /**
   * Held as a Provider and resolved only when get() runs, not when the factory is built.
   */
  private final Provider<EncounterProvider.Configuration> configurationProvider;

  public EncounterModule_ProviderModule_ProvideCommunicationProviderFactory(EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  /**
   * Static, so a caller can build the value from a module and a provider without creating a
   * factory.
   */
  public static CommunicationProvider provideInstance(EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideCommunicationProviderFactory create(
      EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    return new EncounterModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(
      EncounterModule.ProviderModule module,
      EncounterProvider.Configuration configuration) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // a null never reaches an injection site.
    return Preconditions.checkNotNull(module.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
