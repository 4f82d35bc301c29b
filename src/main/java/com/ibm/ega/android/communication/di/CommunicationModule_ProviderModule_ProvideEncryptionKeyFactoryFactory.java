/*
 * Builds an EncryptionKeyFactory for Dagger from the communication configuration, leaving the
 * actual construction to the module's provideEncryptionKeyFactory. Each get resolves the
 * configuration provider and passes the result through the static helpers, so no instance is
 * cached here.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.encryption.engine.EncryptionKeyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory implements Factory<EncryptionKeyFactory> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Read once per get call; only an upstream provider that returns the same object makes the
   * configuration shared.
   */
  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public EncryptionKeyFactory get() {
    return provideInstance(module, configurationProvider);
  }

  public static EncryptionKeyFactory provideInstance(CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    // The configuration is fetched before the module is invoked, so a failure inside the
    // configuration provider surfaces before any key factory work starts.
    return proxyProvideEncryptionKeyFactory(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory(module, configurationProvider);
  }

  public static EncryptionKeyFactory proxyProvideEncryptionKeyFactory(
      CommunicationModule.ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // Rejects a null module result with a NullPointerException instead of returning it.
    return Preconditions.checkNotNull(instance.provideEncryptionKeyFactory(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
