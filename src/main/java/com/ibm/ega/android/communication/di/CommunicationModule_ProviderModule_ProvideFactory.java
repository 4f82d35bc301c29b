/*
 * Supplies an EgaMaintenanceInteractor built from the communication configuration by the module
 * method named provide. The chain of get, provideInstance and proxyProvide resolves the
 * configuration provider and passes the value on, without caching the interactor.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideFactory implements Factory<EgaMaintenanceInteractor> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Shared across calls to get; only the configuration it returns is passed on to the module.
   */
  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideFactory(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public EgaMaintenanceInteractor get() {
    return provideInstance(module, configurationProvider);
  }

  /**
   * Static, so callers holding just the module and a configuration provider can obtain an
   * interactor without creating this factory.
   */
  public static EgaMaintenanceInteractor provideInstance(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return proxyProvide(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideFactory(module, configurationProvider);
  }

  public static EgaMaintenanceInteractor proxyProvide(CommunicationModule.ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // If the module's provide method returns null, this throws a NullPointerException with the
    // given message.
    return Preconditions.checkNotNull(instance.provide(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
