/*
 * Supplies a CommunicationProvider built by
 * LoggingModule.ProviderModule.provideCommunicationProvider from a LoggingProvider.Configuration
 * resolved through an injected provider. get runs provideInstance, which resolves the
 * configuration, and then the proxy method, which calls the module and throws on a null result.
 * Nothing is cached, so each get calls the module again.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.logging.LoggingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {

  private final LoggingModule.ProviderModule module;

  /**
   * Resolved once per get and passed to the module unchanged.
   */
  private final Provider<LoggingProvider.Configuration> configurationProvider;

  public LoggingModule_ProviderModule_ProvideCommunicationProviderFactory(
  LoggingModule.ProviderModule module,
  Provider<LoggingProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(LoggingModule.ProviderModule module, Provider<LoggingProvider.Configuration> configurationProvider) {
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static LoggingModule_ProviderModule_ProvideCommunicationProviderFactory create(LoggingModule.ProviderModule module, Provider<LoggingProvider.Configuration> configurationProvider) {
    return new LoggingModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  /**
   * Can be used with a configuration already in hand. A null CommunicationProvider from the module
   * becomes a NullPointerException with the message below.
   */
  public static CommunicationProvider proxyProvideCommunicationProvider(LoggingModule.ProviderModule instance, LoggingProvider.Configuration configuration) {
    return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
