/*
 * Produces the encryption URL string by reading the communication configuration and asking the
 * module's provideEncryptionUrl to derive it. get, provideInstance and proxyProvideEncryptionUrl
 * form a straight chain, and the static methods can be used without constructing the factory.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory implements Factory<String> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    // Resolved on every call, so if that provider returns a new configuration, the next get can
    // yield a different URL.
    return proxyProvideEncryptionUrl(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideEncryptionUrl(CommunicationModule.ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // Empty strings pass this check; only a null URL throws a NullPointerException.
    return Preconditions.checkNotNull(instance.provideEncryptionUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
