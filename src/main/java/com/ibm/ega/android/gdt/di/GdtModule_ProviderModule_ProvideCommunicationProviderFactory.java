/*
 * Supplies the CommunicationProvider for the GDT graph by asking GdtModule.ProviderModule to build
 * one from the current GdtProvider.Configuration. get() resolves the configuration through its
 * provider and hands module and configuration to proxyProvideCommunicationProvider, which makes
 * the module call and the null check. create() is how DaggerGdtComponent obtains this factory
 * before wrapping it in DoubleCheck.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final GdtModule.ProviderModule module;

  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvideCommunicationProviderFactory(GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    // The configuration is read on each call; in DaggerGdtComponent that provider returns the
    // builder's configuration object.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideCommunicationProviderFactory create(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    // A null result from the module becomes a NullPointerException carrying the given message, so
    // callers never receive null.
    return Preconditions.checkNotNull(
        instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
