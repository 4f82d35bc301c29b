/*
 * Supplies the GdtConsentNetworkDataSource by passing a base URL and a CommunicationProvider, each
 * taken from its own provider, to GdtModule.ProviderModule.provideGdtConsentNetworkDataSource.
 * get() goes through provideInstance, which resolves both providers, URL first. It then calls the
 * static proxy method, which makes the module call and rejects a null result. In
 * DaggerGdtComponent the URL provider is the revoke consent URL provider, and the result is
 * wrapped in DoubleCheck.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory implements Factory<GdtConsentNetworkDataSource> {
  private final GdtModule.ProviderModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  public GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory(GdtModule.ProviderModule module,
      Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public GdtConsentNetworkDataSource get() {
    return provideInstance(module, baseUrlProvider, communicationProvider);
  }

  public static GdtConsentNetworkDataSource provideInstance(GdtModule.ProviderModule module,
      Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideGdtConsentNetworkDataSource(module, baseUrlProvider.get(), communicationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory create(
      GdtModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider) {
    return new GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory(module, baseUrlProvider, communicationProvider);
  }

  public static GdtConsentNetworkDataSource proxyProvideGdtConsentNetworkDataSource(
      GdtModule.ProviderModule instance, String baseUrl, CommunicationProvider communicationProvider) {
    // If the module returns null, this throws a NullPointerException with the given message, so
    // the data source handed out is never null.
    return Preconditions.checkNotNull(
        instance.provideGdtConsentNetworkDataSource(baseUrl, communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
