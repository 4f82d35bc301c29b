/*
 * Supplies a CertificateService for dependency injection by passing a
 * CommunicationProvider.Configuration to the held ProviderModule's provideCertificateService
 * method. The configuration comes from a provider resolved on each get, so the service is built
 * from the configuration current at that call. The same configuration type also feeds the
 * OkHttpClient factory. The module's result is checked for null before being returned.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.models.meta.CertificateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideCertificateServiceFactory implements Factory<CertificateService> {
  private final CommunicationModule.ProviderModule module;

  /**
   * This is resolved lazily on each build, not captured when the factory is constructed.
   */
  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideCertificateServiceFactory(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CertificateService get() {
    return provideInstance(module, configurationProvider);
  }

  public static CertificateService provideInstance(CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    // Each call resolves the configuration once and hands it to the module.
    return proxyProvideCertificateService(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideCertificateServiceFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideCertificateServiceFactory(module, configurationProvider);
  }

  public static CertificateService proxyProvideCertificateService(
      CommunicationModule.ProviderModule instance, CommunicationProvider.Configuration configuration) {
    // A null service causes checkNotNull to throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCertificateService(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
